/*
 * Three backup periods, each bound to its own fixed file name.
 */
package com.meldaren.masareef.model

enum class BACKUP_TYPE(val fileName: String) {
    DAILY("daily_backup.masareef"),
    WEEKLY("weekly_backup.masareef"),
    MONTHLY("monthly_backup.masareef")
}

/*
 * Builds the daily, weekly and monthly slots, each named by its BACKUP_TYPE fileName with time and
 * count 0.
 */
@file:JvmName("BackupVersionKt")

package com.meldaren.masareef.model

fun dataBackups(): List<BackupVersion> =
    arrayListOf(
        BackupVersion(BACKUP_TYPE.DAILY.fileName, 0),
        BackupVersion(BACKUP_TYPE.WEEKLY.fileName, 0),
        BackupVersion(BACKUP_TYPE.MONTHLY.fileName, 0)
    )

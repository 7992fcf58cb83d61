/*
 * Defines the rows of the reminders settings list, with section headers mixed in among the items.
 * Headers carry -1 for the icon and color, and -1 marks a missing resource in every column. The
 * four daily reminder rows use 0 as their icon instead.
 */
package com.meldaren.masareef.model

import com.meldaren.masareef.R

enum class RemindersData(val iconResource: Int, val stringResource: Int, val iconColorResource: Int, val hintResource: Int) {
    DAILY_HEADER(-1, R.string.daily_reminders, -1, -1),
    REMINDER1(0, R.string.daily_reminders1, -1, -1),
    REMINDER2(0, R.string.daily_reminders2, -1, -1),
    REMINDER3(0, R.string.daily_reminders3, -1, -1),
    REMINDER4(0, R.string.daily_reminders4, -1, -1),
    /**
     * This header's title is the empty string resource, not a section name.
     */
    TRANSACTIONS_HEADER(-1, R.string.empty, -1, -1),
    TRANSACTIONS_REMINDERS(R.drawable.baseline_notifications_active_white_36dp, R.string.transactions_alerts, R.color.colorMainGreenDark, -1),
    REPORTS_HEADER(-1, R.string.reports, -1, -1),
    DAILY_REPORT(R.drawable.ic_baseline_save, R.string.daily_report, R.color.colorPallet7, -1),
    WEEKLY_REPORT(R.drawable.ic_baseline_save, R.string.weekly_report_reminder, R.color.colorPallet7, -1),
    MONTHLY_REPORT(R.drawable.ic_baseline_save, R.string.monthly_report_reminder, R.color.colorPallet7, -1),

}

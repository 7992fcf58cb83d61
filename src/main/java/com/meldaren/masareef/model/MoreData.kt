/*
 * Lists the rows of the More screen in declaration order, which values() returns. The purchase and
 * offer items come first, then sections each opened by a _HEADER entry. Each entry holds icon,
 * label, icon color and hint resource ids. Headers hold -1 for icon, color and hint, with the
 * empty string label. DEVELOPER_OPTIONS is the only entry with a hint id, and every other entry
 * uses -1.
 */
package com.meldaren.masareef.model

import com.meldaren.masareef.R

enum class MoreData (val iconResource: Int, val stringResource: Int, val iconColorResource: Int, val hintResource: Int) {
    PURCHASE(R.drawable.purchase, R.string.paid_version, R.color.colorPallet4, -1),
    OFFER(R.drawable.free_offer, R.string.free_offer, R.color.colorYellow, -1),
    DEVELOPER_OPTIONS_HEADER(-1, R.string.empty,-1,-1),
    DEVELOPER_OPTIONS(R.drawable.outline_error_white_36dp, R.string.developer_options, R.color.colorRed, R.string.developer_options_hint),
    TRANSACTIONS_HEADER(-1, R.string.empty,-1,-1),
    TRANSACTIONS_CATEGORIES(R.drawable.ic_bk_category_manager, R.string.categories, R.color.colorMainGreenDark, -1),
    TRANSACTIONS_CONTACTS(R.drawable.baseline_group_white_36dp, R.string.contacts, R.color.colorBlue, -1),
    REPEATED_HEADER(-1, R.string.empty,-1,-1),
    DEBTS(R.drawable.debts_icon, R.string.title_debts, R.color.color_red, -1),
    TRANSACTIONS_REPEATED(R.drawable.baseline_repeat_white_36dp, R.string.repeated_transactions, R.color.colorDarkPurple, -1),
    /**
     * Apart from APP, this is the only non-header entry with -1 for its icon color.
     */
    FINANCIAL_GOALS(R.drawable.ic_goals, R.string.financial_goals, -1, -1),
    CURRENCY_HEADER(-1, R.string.empty,-1,-1),
    CURRENCY_RATES(R.drawable.ic_currency_rates, R.string.currencies_rates, R.color.colorPallet7, -1),
    PIN_HEADER(-1, R.string.empty,-1,-1),
    PIN_CODE(R.drawable.baseline_lock_white_36dp, R.string.pin_code, R.color.colorPallet8, -1),
    BACKUP_HEADER(-1, R.string.empty,-1,-1),
    SYNC_DATA(R.drawable.baseline_backup_white_36dp, R.string.data_backup, R.color.colorMainGreenDark, -1),
    NIGHT_HEADER(-1, R.string.empty,-1,-1),
    NIGHT_MODE(R.drawable.baseline_nights_stay_white_36dp, R.string.night_mode, R.color.colorSuperDarkPurple, -1),
    ALERTS_HEADER(-1, R.string.empty,-1,-1),
    ALERTS(R.drawable.baseline_notifications_active_white_36dp, R.string.app_alerts, R.color.colorPallet3, -1),
    SHARE_HEADER(-1, R.string.empty,-1,-1),
    SHARE_APP(R.drawable.baseline_share_white_36dp, R.string.share, R.color.colorPallet7, -1),
    /**
     * Like the headers, it has no icon, color or hint, but it carries the app name label and opens
     * the final group of entries.
     */
    APP(-1, R.string.masareef_app, -1,-1),
    RATE_US(R.drawable.baseline_star_rate_white_36dp, R.string.rate, R.color.colorYellow, -1),
    /**
     * This and the next two entries use a transparent icon color.
     */
    YOUTUBE(R.drawable.ic_youtube, R.string.follow_youtube, R.color.colorTransparent,-1),
    FOLLOW_FB(R.drawable.fb_icon, R.string.fb_follow, R.color.colorTransparent,-1),
    FOLLOW_TWITTER(R.drawable.twitter_icon, R.string.follow_twitter, R.color.colorTransparent,-1),
    REPORT_ISSUE(R.drawable.baseline_bug_report_white_36dp, R.string.report_issue, R.color.colorPallet4, -1),
    SUGGEST(R.drawable.baseline_note_add_white_36dp, R.string.suggest, R.color.colorPallet8, -1),
}

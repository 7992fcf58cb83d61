/*
 * Lists the rows of a home settings screen in declaration order, which is the order values()
 * returns. Each entry holds icon, label, icon color and hint resource ids. Entries named with
 * _HEADER start sections and hold -1 for icon, color and hint. Items hold -1 for any color or hint
 * they lack.
 */
package com.meldaren.masareef.model

import com.meldaren.masareef.R

enum class HomeSettings(val iconResource: Int, val stringResource: Int, val iconColorResource: Int, val hintResource: Int) {
    CALENDAR_HEADER(-1, R.string.empty,-1, -1),
    FIRST_DAY_OF_MONTH(R.drawable.baseline_calendar_today_white_36dp, R.string.first_day_of_month, R.color.colorMainGreen, -1),
    FIRST_DAY_OF_WEEK(R.drawable.baseline_calendar_today_white_36dp, R.string.first_day_of_week, R.color.colorYellow, -1),
    DEFAULT_HEADER(-1, R.string.empty, -1,-1),
    DEFAULT_SCREEN(R.drawable.masareef_icon2, R.string.default_tab, -1,-1),
    NUMBER_FORMAT_HEADER(-1, R.string.empty,-1,-1),
    NUMBER_FORMAT(R.drawable.number_formate_icon, R.string.number_format, -1, R.string.number_format_hint),
    TOGGLE_HEADER(-1, R.string.empty,-1,-1),
    EXCLUDE_DEBTS(R.drawable.debts_icon, R.string.exclude_debts, -1, -1),
    CURRENT_BALANCE(R.drawable.wallet_icon, R.string.current_balance, R.color.colorDarkGray, -1),
    PRIORITIES_HEADER(-1, R.string.empty,-1,-1),
    SHOW_PRIORITIES(R.drawable.smile_emoji, R.string.show_priorities_transactions, R.color.colorBlack, R.string.show_priorities_hint),
    /**
     * This is the only header here whose label is not the empty string.
     */
    REMOVE_ADS_HEADER(-1, R.string.remove_ads,-1,-1),
    PURCHASE(R.drawable.purchase, R.string.paid_version, R.color.colorPallet4, -1),
    OFFER(R.drawable.free_offer, R.string.free_offer, R.color.colorYellow, -1),
    DUMMY_HEADER(-1, R.string.empty,-1,-1),
}

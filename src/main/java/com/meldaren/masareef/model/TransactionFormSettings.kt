/*
 * Defines the rows of the new transaction settings list. Header rows with -1 for the icon and
 * color sit between the four setting rows, and each setting row carries an icon, a label and an
 * icon color. No row uses a hint resource.
 */
package com.meldaren.masareef.model

import com.meldaren.masareef.R

enum class TransactionFormSettings(val iconResource: Int, val stringResource: Int, val iconColorResource: Int, val hintResource: Int) {
    HEADER1(-1, R.string.new_transaction_settings, -1, -1),
    HEADER2(-1, R.string.empty, -1, -1),
    SET_WALLET(R.drawable.baseline_account_balance_wallet_white_24, R.string.set_wallet, R.color.colorMainGreen, -1),
    HEADER3(-1, R.string.empty, -1, -1),
    SHOW_KEYBOARD(R.drawable.baseline_keyboard_white_24dp, R.string.show_keyboard, R.color.colorBlack, -1),
    HEADER4(-1, R.string.empty, -1, -1),
    SHOW_ALL_DATA(R.drawable.baseline_ballot_white_24dp, R.string.show_all_data, R.color.colorPallet7, -1),
    HEADER5(-1, R.string.empty, -1, -1),
    SHOW_EXPANDABLE_CATEGORIES(R.drawable.baseline_arrow_drop_down, R.string.show_expandable_categories, R.color.colorPallet8, -1),
    HEADER٦(-1, R.string.empty, -1, -1),
}

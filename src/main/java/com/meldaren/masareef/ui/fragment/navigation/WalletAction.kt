/*
 * Lists the wallet actions in declaration order, which values() returns, each with an icon
 * drawable, a label string and an icon tint color. -1 marks a missing resource: the four headers
 * have no icon or tint and use the empty string, and the first three actions have no tint.
 */
package com.meldaren.masareef.ui.fragment.navigation

import com.meldaren.masareef.R

enum class WalletAction(val iconResource: Int, val stringResource: Int, val iconColorResource: Int) {
    BALANCE_HEADER(-1, R.string.empty, -1),
    WITHDRAW_MONEY(R.drawable.icon_withdrawal, R.string.withdraw_money, -1),
    ADD_CREDIT(R.drawable.ic_category_salary, R.string.add_credit_to_wallet, -1),
    TRANSFER(R.drawable.balance_transfer, R.string.transfer_b_wallets, -1),
    TRANSACTIONS_HEADER(-1, R.string.empty, -1),
    MOVE_TRANSACTIONS(
        R.drawable.baseline_account_balance_wallet_white_24,
        R.string.move_transactions,
        R.color.colorMainGreen
    ),
    SHOW_TRANSACTIONS(R.drawable.ic_dns_white, R.string.show_transactions, R.color.colorDarkGray),
    MAIN_HEADER(-1, R.string.empty, -1),
    EDIT(R.drawable.ic_baseline_edit, R.string.edit, R.color.colorYellow),
    BOTTOM_HEADER(-1, R.string.empty, -1);
}

/*
 * Names four kinds of pair: debts, expense wallets, income wallets, average.
 */
package com.meldaren.masareef.ui.viewmodels

enum class PairType{
    DEBTS,
    EXPENSES_WALLETS,
    INCOME_WALLETS,
    AVERAGE

}

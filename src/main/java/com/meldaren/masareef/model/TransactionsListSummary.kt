/*
 * Holds mutable money totals, balances and two string-keyed tables of pairs, all defaulting to
 * zero, empty or null, so an instance can start empty and be filled in later.
 */
package com.meldaren.masareef.model

import java.util.Date
import java.util.Hashtable

/**
 * Only these constructor properties count in the generated equals, hashCode, toString and copy;
 * the properties declared in the body are left out.
 */
data class TransactionsListSummary(
    var totalExpenses: Double = 0.0,
    var totalIncome: Double = 0.0,
    var allWalletsPreviousBalance: Double = 0.0,
    var selectedWalletPreviousBalance: Double = 0.0,
    var allWalletsCurrentBalance: Double = 0.0,
    var selectedWalletsCurrentBalance: Double = 0.0,
    var categoriesExpenses: Hashtable<String, Pair<Int, Double>> = Hashtable(),
    var categoriesIncome: Hashtable<String, Pair<Int, Double>> = Hashtable(),
    var selected: Int = 0
) {
    var startDate: Date? = null
    var endDate: Date? = null
    var monthName: String = ""
    var receivedDebts: Double = 0.0
    var paidDebts: Double = 0.0
    var notAffectingReceivedDebts: Double = 0.0
    var notAffectingPaidDebts: Double = 0.0
    var totalNotAffectingIncome: Double = 0.0
    var totalNotAffectingExpenses: Double = 0.0
}

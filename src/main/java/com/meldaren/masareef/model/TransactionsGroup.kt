/*
 * Groups transactions under one date along with a currency and expense and income totals. Every
 * field can be changed after the group is created.
 */
package com.meldaren.masareef.model

import com.meldaren.masareef.data.database.entities.MasareefTransaction
import java.util.Date

data class TransactionsGroup(
    var primaryValue: Date,
    var currency: String,
    var expenses: Double,
    var income: Double,
    var listOfTransactions: MutableList<MasareefTransaction>
)

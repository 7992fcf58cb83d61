package com.meldaren.masareef.ui.viewmodels

import java.util.Hashtable

/**
 * categories maps a category name to its category id and total. A Hashtable rejects null keys and
 * values, so neither names nor their entries may be null.
 */
data class PieChartItem(val comparableValue: ComparableValue, val categories: Hashtable<String, Pair<Int, Double>>)

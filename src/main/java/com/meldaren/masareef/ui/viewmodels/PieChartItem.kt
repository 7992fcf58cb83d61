package com.meldaren.masareef.ui.viewmodels

import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import java.util.Hashtable

/**
 * A Hashtable rejects null keys and values, so neither categories nor their lists may be null.
 */
data class PieChartItem(val comparableValue: ComparableValue, val categories: Hashtable<Category, List<MasareefTransaction>>)

/*
 * Bundles an optional header and a pair type with mutable comparable values.
 */
package com.meldaren.masareef.ui.viewmodels

data class PairValues(
    val header: String?,
    val pairType: PairType,
    val dataArray: MutableList<ComparableValue>
)

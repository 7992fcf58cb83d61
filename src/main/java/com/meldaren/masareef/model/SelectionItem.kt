/*
 * Holds one choice in a selectable list: a title, an optional description and a flag that changes
 * when the item is picked.
 */
package com.meldaren.masareef.model

data class SelectionItem(
    val title: String,
    val description: String?,
    var isSelected: Boolean = false
)

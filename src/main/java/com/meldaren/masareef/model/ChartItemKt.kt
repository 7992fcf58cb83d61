/*
 * Defines the integer chart kinds, numbered 0 to 4 in order.
 */
@file:JvmName("ChartItemKt")

package com.meldaren.masareef.model

const val HORIZONTAL_BAR = 0
const val BAR = 1
const val MULTI_BAR = 2
const val MULTI_LINE = 3
const val AVERAGE = 4

/*
 * Integer codes grouped by ad network, ad format, ad shape and item kind. Values repeat across
 * groups, ADMOB, NATIVE_AD and SQUARE_AD are all 1, so compare a code only within its own group.
 */
@file:JvmName("NetworkAdKt")

package com.meldaren.masareef.model.ads

const val ADMOB = 1
const val AVERAGE_AMOUNT = 6
const val NATIVE_AD = 1
const val BANNER_AD = 2
const val SQUARE_AD = 1
const val RECTANGLE_AD = 2

const val BAR_CHART = 3
const val MULTI_BAR_CHART = 4
const val MULTI_LINE_CHART = 5
const val CATEGORIES_SUMMARY = 7
const val PRIORITIES_SUMMARY = 8
const val PERIODS_SUMMARY = 9
const val PIE_CHART_VALUE = 10
const val PAIR_VALUES = 11
const val ACTION = 12
const val BALANCE = 13

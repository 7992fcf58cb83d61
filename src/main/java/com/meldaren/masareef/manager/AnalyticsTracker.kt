/*
 * Records user actions as a Crashlytics "last_action" custom key and reports them to both the
 * app's HitBuilders tracker and Firebase Analytics, with every call running on a Context. The
 * action, view, list and tab loggers set that key and then pass through sendEvent, which decides
 * which of the two sinks gets the event. logTransaction builds its own richer Firebase bundle and
 * an optional tracker hit. sendEvent and logTransaction both need the application object to be
 * MasareefApp, which supplies the tracker and the FirebaseAnalytics instance.
 */
@file:JvmName("AnalyticsTracker")

package com.meldaren.masareef.manager

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.util.convertCurrency
import app.util.DateUtils.formatDayMonthYear
import app.util.getMasareefApp
import app.util.CategoryUtils.involvesTransfer
import app.util.CategoryUtils.matchesCategoryGroup
import java.util.Date

/**
 * A null detail becomes "" in the log, but the string template writes it as "null" in the custom
 * key. The "share" action is always sent with content type "app", whatever detail is.
 */
fun Context.logAction(action: String, detail: String?) {
    Log.d(action, detail ?: "")
    FirebaseCrashlytics.getInstance().setCustomKey("last_action", "$action  $detail")
    if (action == "share") {
        sendEvent(action, "", "", "app")
    } else {
        sendEvent(action, "", "", detail ?: "")
    }
}

/**
 * Empty id, name or contentType strings are left out of the bundle rather than sent as empty
 * params. "origin" is always added, and a null or false nightMode both give "day".
 */
fun Context.sendEvent(eventType: String, id: String, name: String, contentType: String) {
    val bundle = Bundle()
    if (id.isNotEmpty()) {
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id)
    }
    if (name.isNotEmpty()) {
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
    }
    if (contentType.isNotEmpty()) {
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
    }
    bundle.putString("origin", if (UserDataManager.getUser().nightMode == true) "night" else "day")
    // The cast throws ClassCastException if the application class is not MasareefApp.
    val masareefApp = applicationContext as MasareefApp
    if (eventType == FirebaseAnalytics.Event.VIEW_ITEM || eventType == FirebaseAnalytics.Event.VIEW_ITEM_LIST) {
        // The screen name joins both values, so name "Budget" with contentType "home" becomes
        // "Budget from home".
        masareefApp.getTracker().setScreenName(name + " from " + contentType)
        masareefApp.getTracker().send(HitBuilders.ScreenViewBuilder().build())
    } else {
        masareefApp.getTracker().send(HitBuilders.EventBuilder()
                .setCategory(eventType)
                .setAction(contentType)
                .setLabel(name)
                .build())
    }
    // View events reach only the tracker, so the bundle is used only for the other events sent to
    // Firebase here.
    if (eventType != FirebaseAnalytics.Event.VIEW_ITEM && eventType != FirebaseAnalytics.Event.VIEW_ITEM_LIST) {
        masareefApp.firebaseAnalytics.logEvent(eventType, bundle)
    }
}

fun Context.logViewItem(name: String, from: String) {
    FirebaseCrashlytics.getInstance().setCustomKey("last_action", "show  $name $from")
    sendEvent(FirebaseAnalytics.Event.VIEW_ITEM, "", name, from)
}

fun Context.logViewItemList(name: String, from: String) {
    FirebaseCrashlytics.getInstance().setCustomKey("last_action", "show_list  $name $from")
    sendEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, "", name, from)
}

fun Context.logTabSelected(tabName: String) {
    FirebaseCrashlytics.getInstance().setCustomKey("last_action", "tab_selected  $tabName")
    sendEvent("select_tab", "", "", tabName)
}

/**
 * The event name is chosen in this order. A nonzero uid always gives "update_transaction". For a
 * new transaction outside transfer categories, the name is "income" or "spend". For a transfer, a
 * positive amount gives "get_debt" and zero or negative gives "pay_debt", so a new transfer of -50
 * logs "pay_debt".
 */
fun Context.logTransaction(transaction: MasareefTransaction, dept: Dept?, repeating: Boolean) {
    val masareefApp = getMasareefApp()
    // A null amount counts as 0.0 and a null currency as "USD". The result is converted to USD and
    // then made positive, so -20 USD reports 20.
    val amount = Math.abs(convertCurrency(masareefApp, transaction.amount ?: 0.0, transaction.currency_id ?: "USD", "USD"))
    val analyticsEventName: String
    FirebaseCrashlytics.getInstance().setCustomKey("last_action", "add transaction ${dept?.uid}")
    val params = Bundle()
    analyticsEventName = if (transaction.uid != 0L) {
        "update_transaction"
    } else if (!involvesTransfer(transaction.category_id ?: 0, transaction.parent_category_id)) {
        if (matchesCategoryGroup(transaction.category_id ?: 0, transaction.parent_category_id, transaction.category_type_id))
            "income"
        else
            "spend"
    } else {
        if ((transaction.amount ?: 0.0) > 0)
            "get_debt"
        else
            "pay_debt"
    }
    params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, transaction.parent_category_name)
    params.putString(FirebaseAnalytics.Param.ITEM_NAME, if (transaction.new_dept) "new loan" else "transaction")
    params.putString("group_id", transaction.category_type_id.toString())
    params.putFloat(FirebaseAnalytics.Param.PRICE, amount.toFloat())
    params.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
    params.putString(FirebaseAnalytics.Param.MEDIUM, transaction.currency_id)
    params.putInt("priority", transaction.priority)
    params.putBoolean("with_contact", transaction.contact_id.let { it != null && it != 0L })
    params.putString("source", if (transaction.isRepeated) "automatic" else "manual")
    params.putString("term", if (repeating) "repeating" else "not repeating")
    // Dates are added unless dept_id is exactly 0, so a null dept_id still adds them. A missing
    // dept sends today's date for both the start and the end.
    if (transaction.dept_id == null || transaction.dept_id != 0L) {
        val departures = dept?.start_date ?: Date()
        params.putString("start_date", formatDayMonthYear(departures))
        val arrivals = dept?.end_date ?: Date()
        params.putString("end_date", formatDayMonthYear(arrivals))
    }
    getMasareefApp().firebaseAnalytics.logEvent(analyticsEventName, params)
    // Only new transactions (uid 0) reach the tracker. setValue truncates the amount, so 12.75 is
    // sent as 12.
    if (transaction.uid == 0L) {
        getMasareefApp().getTracker().send(HitBuilders.EventBuilder()
                .setCategory("transaction")
                .setAction(analyticsEventName)
                .setLabel(transaction.category_name)
                .setValue(amount.toLong())
                .build())
    }
}

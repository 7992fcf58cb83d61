/*
 * Shared Android helpers for the app: hiding the soft keyboard, checking network and notification
 * state, detecting a rooted device, showing custom toasts and alert dialogs, converting and
 * formatting amounts, and prompting the user to enable backups. Currency rates come from the app
 * object's currenciesRates, and the current user's localCurrenciesRates JSON overrides them per
 * currency. Format precision and the backup prompt state come from UserDataManager.getUser(). The
 * backup prompt also writes a user flag and persists it with UserDataManager.save().
 */
package app.util

import com.meldaren.masareef.manager.logAction
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.data.DataBackupActivity
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import com.meldaren.masareef.ui.fragment.navigation.BudgetsFragment
import com.meldaren.masareef.ui.fragment.navigation.TransactionsFragment
import app.ui.dialog.AlertDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * When nothing in the activity has focus, a new View is created only so there is some view to take
 * a window token from.
 */
fun hideKeyboard(activity: Activity?) {
    if (activity != null) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        var view = activity.currentFocus
        if (view == null) view = View(activity)
        imm.hideSoftInputFromWindow(view!!.windowToken, 0)
    }
}

fun hideKeyboard(view: View?) {
    if (view != null) {
        val imm = view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * No active network gives false. With checkForWifiOnly, only Wi-Fi counts; otherwise Wi-Fi or
 * mobile gives true and any other network type gives false. answer is never reassigned.
 */
fun Context.isNetworkAvailable(checkForWifiOnly: Boolean): Boolean {
    val answer = false
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNW = cm.activeNetworkInfo
    if (activeNW == null)
        return answer
    if (checkForWifiOnly && activeNW.type != ConnectivityManager.TYPE_WIFI)
        return answer
    return if (activeNW.type == ConnectivityManager.TYPE_WIFI) true else activeNW.type == ConnectivityManager.TYPE_MOBILE
}

/**
 * An empty list gives true. The loop stops at the first non-null element.
 */
fun List<*>.areAllNull(): Boolean {

    for (obj in this) {
        if (obj != null)
            return false
    }
    return true
}

fun isDeviceRooted(): Boolean {
    // The checks run left to right and short-circuit, so the su process is only launched when the
    // build tags and file checks both come back negative.
    return isTestBuild() || hasSuperuserApk() || canRunSuBinary()

}

fun isTestBuild(): Boolean {
    // Build.TAGS can be null, which is treated as not a test build.
    val buildTags = Build.TAGS
    return buildTags?.contains("test-keys") ?: false
}

fun hasSuperuserApk(): Boolean {
    val paths = arrayOf("/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su")
    // Any single existing path is enough to return true.
    for (path in paths) {
        if (File(path).exists())
            return true
    }

    return false
}

fun canRunSuBinary(): Boolean {
    var process: Process? = null
    try {
        // Any line printed by which counts as finding su. No output, or any Throwable (including
        // exec failing), gives false. The finally block destroys the process on every path.
        process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
        val `in` = BufferedReader(InputStreamReader(process!!.inputStream))
        val output = `in`.readLine()
        return output != null
    } catch (t: Throwable) {
        return false
    } finally {
        process?.destroy()
    }
}

/**
 * Centres the toast horizontally at the bottom of the screen, with zero offsets.
 */
fun Context.showBottomToast(message: String) = showToast(message, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)

/**
 * The toast uses the inflated custom layout instead of the default look, puts the message into its
 * txtvw TextView and always shows for the short duration.
 */
fun Context.showToast(message: String, gravity: Int) {
    val toast = Toast(this)
    toast.setGravity(gravity, 0, 0)
    val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val layout = inflater.inflate(R.layout.layout_toast_background, null, false)
    val txtvw = layout.findViewById<TextView>(R.id.txtvw)
    txtvw.text = message

    toast.view = layout
    toast.duration = Toast.LENGTH_SHORT
    toast.show()
}

fun Context.isAlwaysFinishActivitiesEnabled(): Boolean {
    try {
        // A missing setting defaults to 0, so only a stored value of 1 counts as enabled.
        // Exceptions are printed, sent to Crashlytics and give false.
        val alwaysFinishActivitiesInt = Settings.Global.getInt(contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0)
        return alwaysFinishActivitiesInt == 1
    } catch (e: Exception) {
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    return false
}

fun showFillRedFieldsMessage(activity: BaseActivity?) = showStringMessage(activity, R.string.fill_red_fields)

/**
 * A null activity resolves to an empty string here, and showMessage then does nothing.
 */
fun showStringMessage(activity: BaseActivity?, msgRes: Int) = showMessage(activity, activity?.getString(msgRes) ?: "")

fun showMessage(activity: BaseActivity?, message: String) {
    activity?.let { showMessageDialog(activity, message, false) }
}

/**
 * Shows a dialog with the message and a continue button. showAd is passed on as forceShowAd.
 * Nothing happens when activity is null.
 */
fun showMessageDialog(activity: BaseActivity?, message: String, showAd: Boolean) {
    activity?.let {
        AlertDialogFragment.createWithTextRes(message, R.string.continue_w).apply {
            forceShowAd = showAd
        }.show(activity.supportFragmentManager, AlertDialogFragment.toString())
    }
}

/**
 * Prefers the application context. If that is not a MasareefApp, the context itself is cast, and
 * the cast throws when it is not one either.
 */
fun Context.getMasareefApp(): MasareefApp = applicationContext as? MasareefApp ?: this as MasareefApp

/** The property form of getMasareefApp; its own JVM name keeps the two apart. */
val Context.masareefApp: MasareefApp
    @JvmName("masareefApp") get() = getMasareefApp()

fun Context.areNotificationsFullyEnabled(): Boolean {
    val notificationsManager = NotificationManagerCompat.from(this)
    val isNotificationsEnabled = notificationsManager.areNotificationsEnabled()
    var areChannelsEnabled = true
    // On Android O and above, a single channel with IMPORTANCE_NONE makes the result false even
    // while app notifications are on. Below O, only the app-level switch counts.
    if (isNotificationsEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channels = notificationsManager.notificationChannels
        if (channels.firstOrNull { it.importance == NotificationManager.IMPORTANCE_NONE } != null) {
            areChannelsEnabled = false
        }
    }
    return isNotificationsEnabled && areChannelsEnabled
}

/**
 * Converts through the common rate base as amount / fromRate * toRate. For example, 100 with
 * fromRate 4 and toRate 2 gives 50. Equal currency codes return the amount unchanged as a Float.
 * Any exception, such as a missing rate or unparsable local JSON, is swallowed and the unconverted
 * amount is returned.
 */
fun convertCurrency(app: MasareefApp, amount: Double, fromCurrency: String, toCurrency: String): Float {
    var convertedAmount = amount.toFloat()
    if (fromCurrency != toCurrency) {
        try {
            val defaultLocalCurrenciesRates = JSONObject(UserDataManager.getUser().localCurrenciesRates)
            var fromRate = app.currenciesRates.getDouble(fromCurrency)
            if (defaultLocalCurrenciesRates.has(fromCurrency)) {
                fromRate = defaultLocalCurrenciesRates.getDouble(fromCurrency)
            }
            var toRate = app.currenciesRates.getDouble(toCurrency)
            if (defaultLocalCurrenciesRates.has(toCurrency)) {
                toRate = defaultLocalCurrenciesRates.getDouble(toCurrency)
            }
            convertedAmount = (convertedAmount / fromRate.toFloat() * toRate.toFloat())
        } catch (e: Exception) {
        }

    }

    return convertedAmount
}

/**
 * numberFormat sets the number of decimal places: with 2, 3.14159 becomes "3.14". Locale.ENGLISH
 * keeps "." as the decimal separator whatever the device locale is.
 */
fun formatAmount(amount: Double): String = String.format(Locale.ENGLISH, "%." + UserDataManager.getUser().numberFormat + "f", amount)

/**
 * Same as formatAmount but with grouping: with 2, 1234567.5 becomes "1,234,567.50".
 */
fun formatCurrency(amount: Double): String = String.format(Locale.ENGLISH, "%,." + UserDataManager.getUser().numberFormat + "f", amount)

fun formatOneDecimal(amount: Double): String = String.format(Locale.ENGLISH, "%.1f", amount)

fun Context.isDarkMode(): Boolean {
    val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    // An undefined night mode is treated as light.
    return when (currentNightMode) {
        Configuration.UI_MODE_NIGHT_NO -> false
        Configuration.UI_MODE_NIGHT_YES -> true
        else -> false
    }
}

fun getCalendarStyle(): Int = R.style.CalendarStyle

/**
 * Uses the same local-rate override as convertCurrency, but any failure returns 0.0 instead of
 * throwing.
 */
fun getCurrencyRate(app: MasareefApp, currency: String): Double {
    return try {
        val defaultLocalCurrenciesRates = JSONObject(UserDataManager.getUser().localCurrenciesRates)
        var rate = app.currenciesRates.getDouble(currency)
        if (defaultLocalCurrenciesRates.has(currency)) {
            rate = defaultLocalCurrenciesRates.getDouble(currency)
        }
        rate
    } catch (e: Exception) {
        0.0
    }
}

fun refreshFragments(dataChanged: Boolean) {
    // Passes the same flag to static setters on both fragments.
    TransactionsFragment.setTransactionsLoaded(dataChanged)
    BudgetsFragment.setPaused(dataChanged)
}

fun showBackupSnackBar(activity: Activity, snackBarParentView: View?) {
    try {
        // Without a parent view, a toast is shown instead, with no Enable action and no dismiss
        // tracking.
        if (shouldShowBackupSnackBar()) {
            if (snackBarParentView != null) {
                val snack = Snackbar.make(snackBarParentView, activity.getString(R.string.enable_data_restore), Snackbar.LENGTH_LONG).setAction(activity.getString(R.string.enable)) {
                    openDataBackupScreen(activity, it)
                }
                val view = snack.view
                val params = view.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.BOTTOM
                // Lifts the snackbar above the bottom button row by 1.5 button heights; a 48 px
                // button height gives a 72 px margin. The cast assumes the snackbar's layout
                // params are FrameLayout.LayoutParams, and a failure there is caught by the outer
                // catch.
                params.bottomMargin = (activity.resources.getDimensionPixelSize(R.dimen.app_button_height) * 1.5f).toInt()
                view.layoutParams = params

                snack.addCallback(object : Snackbar.Callback() {
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        super.onDismissed(transientBottomBar, event)
                        // onDismissed runs for every dismissal, including a tap on Enable. Outside
                        // TransactionFormActivity it sets dismissedBackupSnackBar and saves, so
                        // shouldShowBackupSnackBar returns false from then on.
                        if (activity !is TransactionFormActivity) {
                            activity.logAction("backup", "dismiss_snack")
                            UserDataManager.getUser().dismissedBackupSnackBar = true
                            UserDataManager.save()
                        }
                    }
                })

                snack.show()
            } else {
                activity.showBottomToast(activity.getString(R.string.enable_data_restore))
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}

// True once the user has at least 3 transactions and backup is off or older than a day, unless the prompt was dismissed
fun shouldShowBackupSnackBar(): Boolean {
    // When backup is enabled, the age is measured from the versionLastUpdate of the first
    // dataBackups entry against 86,400,000 ms.
    return !UserDataManager.getUser().dismissedBackupSnackBar && UserDataManager.getUser().numberOfTransactions >= 3 &&
            (!UserDataManager.getUser().dataBackEnabled || Date().time - UserDataManager.getUser().dataBackups[0].versionLastUpdate > (1000 * 60 * 60 * 24))
}

private fun openDataBackupScreen(activity: Activity, v: View) {
    // Opens DataBackupActivity from the calling activity.
    val dataRestoreIntent = Intent(activity, DataBackupActivity::class.java)
    activity.startActivity(dataRestoreIntent)
}

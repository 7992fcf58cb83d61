/*
 * Keeps its state in a private preferences file plus one per-process flag. showRateDialogIfNeeded
 * counts one launch per process, then shows a dialog that cannot be cancelled once both the launch
 * and day thresholds are met. Yes and No set a lasting opt-out. Not Now either resets the counters
 * or opts out, depending on repeats. init and setListener replace the process-wide config and
 * listener, and affect only checks made after them; before init, 7 days and 10 launches apply.
 */
package rating

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Asks the user to rate the app once it has been installed for the configured number of days and
 * started the configured number of times. Launches, the first-launch date and the user's final
 * answer are kept in preferences.
 */
object RateDialog {

    private const val PREFERENCES = "RateDialog"
    private const val KEY_FIRST_LAUNCH = "firstLaunch"
    private const val KEY_LAUNCHES = "launches"
    private const val KEY_OPT_OUT = "optOut"

    private var config = RateDialogConfig(7, 10)
    private var listener: RateDialogListener? = null
    /**
     * Held per process, so calls from several activities count a single launch until the process
     * restarts.
     */
    private var launchCounted = false

    class RateDialogConfig(val daysUntilPrompt: Int, val launchesUntilPrompt: Int) {
        var titleRes = 0
        var messageRes = 0
        var positiveButtonTextRes = android.R.string.ok
        var negativeButtonTextRes = android.R.string.cancel
        var neutralButtonTextRes = 0
        var repeats = true
        var storeLink = ""

        fun setTitleResId(resId: Int) { titleRes = resId }
        fun setMessageResId(resId: Int) { messageRes = resId }
        fun setPossitiveButtonTextResId(resId: Int) { positiveButtonTextRes = resId }
        fun setNegativeButtonTextResId(resId: Int) { negativeButtonTextRes = resId }
        fun setNeutralButtonTextResId(resId: Int) { neutralButtonTextRes = resId }
        /** With false, "not now" ends the prompting like "no" does. */
        fun setRepeatMessage(repeat: Boolean) { repeats = repeat }
        fun setUrl(storeUrl: String) { storeLink = storeUrl }
    }

    interface RateDialogListener {
        fun onYesClicked()
        fun onNoClicked()
        fun onNotNowClicked()
    }

    fun init(rateConfig: RateDialogConfig) {
        config = rateConfig
    }

    fun setListener(rateListener: RateDialogListener?) {
        listener = rateListener
    }

    /**
     * Counts this process start as one launch (once), then shows the dialog when it is due.
     * Returns whether the dialog was shown.
     */
    fun showRateDialogIfNeeded(activity: Activity): Boolean {
        val preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        if (!launchCounted) {
            launchCounted = true
            // On the very first call, launches becomes 1 and the current time is stored as the
            // first launch. Later processes only add one to launches.
            val editor = preferences.edit().putInt(KEY_LAUNCHES, preferences.getInt(KEY_LAUNCHES, 0) + 1)
            if (!preferences.contains(KEY_FIRST_LAUNCH)) editor.putLong(KEY_FIRST_LAUNCH, Date().time)
            editor.apply()
        }
        // Checked after counting, so the launches of a user who opted out still go up.
        if (preferences.getBoolean(KEY_OPT_OUT, false) || activity.isFinishing) return false
        val launches = preferences.getInt(KEY_LAUNCHES, 0)
        // The fallback to now gives zero days; it applies only when no first launch is stored.
        val firstLaunch = preferences.getLong(KEY_FIRST_LAUNCH, Date().time)
        // Counts whole days, rounded down: 47 hours after the first launch give 1 day.
        val days = TimeUnit.MILLISECONDS.toDays(Date().time - firstLaunch)
        // Both thresholds must be met. With the defaults of 7 days and 10 launches, the 10th
        // launch on day 6 still returns false.
        if (launches < config.launchesUntilPrompt || days < config.daysUntilPrompt) return false

        // Because it cannot be cancelled, back and taps outside do not dismiss it; only a button
        // closes it.
        val builder = AlertDialog.Builder(activity)
            .setCancelable(false)
            .setPositiveButton(config.positiveButtonTextRes) { _, _ ->
                optOut(activity)
                // The opt-out is stored before the store link opens, so prompting ends even when
                // no app can open the link.
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(config.storeLink)))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                listener?.onYesClicked()
            }
            .setNegativeButton(config.negativeButtonTextRes) { _, _ ->
                optOut(activity)
                listener?.onNoClicked()
            }
        // A resource id of 0 leaves that part of the dialog out.
        if (config.titleRes != 0) builder.setTitle(config.titleRes)
        if (config.messageRes != 0) builder.setMessage(config.messageRes)
        // Without a neutral button id, the dialog offers only the positive and negative buttons.
        if (config.neutralButtonTextRes != 0) {
            builder.setNeutralButton(config.neutralButtonTextRes) { _, _ ->
                if (config.repeats) {
                    // Counting starts again from today.
                    preferences.edit().putLong(KEY_FIRST_LAUNCH, Date().time).putInt(KEY_LAUNCHES, 0).apply()
                } else {
                    optOut(activity)
                }
                listener?.onNotNowClicked()
            }
        }
        builder.show()
        return true
    }

    private fun optOut(context: Context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_OPT_OUT, true).apply()
    }
}

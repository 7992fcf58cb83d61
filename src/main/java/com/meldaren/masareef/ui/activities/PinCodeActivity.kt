/*
 * Shows a four-digit PIN pad in one of three modes, taken from the "actionKey" extra: enter, set
 * or confirm. In enter mode a typed code is checked against the stored user PIN, and a fingerprint
 * can be used instead. Set and confirm work as a two-step flow that shares the companion `pin`
 * field. A confirmed code is saved and enabled in both the local and remote user config, then
 * pushed. Every mode change happens through the local `action` variable, which the PIN listener
 * captures and updates.
 */
package com.meldaren.masareef.ui.activities

import com.meldaren.masareef.manager.logAction
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint
import app.databinding.PinCodeBinding
import com.meldaren.masareef.ui.custom.pinlockview.PinLockListener
import app.ui.dialog.AlertDialogFragment
import org.jetbrains.anko.textResource
import app.util.getMasareefApp

class PinCodeActivity : BaseActivity() {
    /**
     * Lazily inflated, so the first access in setContentView creates the layout that every later
     * access reuses.
     */
    val viewBinding: PinCodeBinding by lazy { PinCodeBinding.inflate(layoutInflater) }
    /**
     * Set only once fingerprint identification has actually started, so onDestroy cancels a live
     * session and nothing else.
     */
    private var fingerprintIdentify: FingerprintIdentify? = null

    /**
     * In enter mode a back press is consumed and does nothing, so the screen cannot be dismissed
     * without a PIN or fingerprint. In set or confirm mode the callback disables itself and
     * dispatches the press again, so the next handler or the default behaviour runs.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val action = intent.getIntExtra("actionKey", KEY_ENTER)
            if (action != KEY_ENTER) {
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    companion object {
        const val KEY_ENTER = 1
        const val KEY_SET = 2
        const val KEY_CONFIRM = 3
        /**
         * Held in the companion rather than the instance, so a first-entry code outlives this
         * activity. With action KEY_CONFIRM and a null value, onCreate falls back to set mode.
         */
        var pin: String? = null
        fun start(context: Context, key: Int) {
            context.startActivity(
                Intent(
                    context,
                    PinCodeActivity::class.java
                ).putExtra("actionKey", key)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Paired with the call in onDestroy so the screen opens and closes with no transition
        // animation.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        // A missing extra defaults to KEY_ENTER, so a bare launch asks the user to verify the
        // stored PIN.
        var action = intent.getIntExtra("actionKey", KEY_ENTER)
        // The confirm prompt appears only for KEY_CONFIRM with a stored first entry. Every other
        // case, including KEY_CONFIRM with a null `pin`, shows the enter prompt.
        viewBinding.pinLabel.textResource = if (action == KEY_SET || action == KEY_ENTER || (action == KEY_CONFIRM && pin == null)) R.string.enter_pin_code else R.string.confirm_pin
        if (action == KEY_CONFIRM && pin == null)
            action = KEY_SET
        // Evaluated after the fallback above, so "forgot PIN" is offered only when verifying an
        // existing code.
        viewBinding.forgotPin.visibility = if (action == KEY_ENTER) View.VISIBLE else View.GONE
        // Opens an email chooser addressed to the configured issues mail. The body holds the app
        // version names, the user id, and the device manufacturer, model and Android release.
        viewBinding.forgotPin.setOnClickListener {
            this.logAction("forgotPin", "")
            // Both flags are set before the chooser starts.
            interstitialShown = true
            getMasareefApp().externalActionInProgress = true
            ShareCompat.IntentBuilder.from(this)
                .setType("message/rfc822")
                .addEmailTo(UserDataManager.getUser().appConfiguration.issuesMail)
                .setSubject(getString(R.string.forgot_pin_subject))
                .setHtmlText(
                    "<br><br><bt>.............................<br>" +
                            "${getString(R.string.versionnumber)} : ${getString(R.string.versionName)} - ${UserDataManager.getUser().previousAppVersion} - ${UserDataManager.getUser().firstAppVersion}<br>" +
                            " ID:  ${UserDataManager.getUser().id}<br>" +
                            "${getString(R.string.operatingsystem)} : ${Build.MANUFACTURER}<br>${Build.MODEL} \n ${Build.VERSION.RELEASE}"
                )
                .setChooserTitle(getString(R.string.email)).startChooser()
        }
        val listener = object : PinLockListener {
            override fun onPinChange(currentLength: Int, intermediatePin: String) {
                //no op
            }

            override fun onComplete(pinCode: String) {
                // A fresh alert is built on each completed entry, but it is shown only on a
                // mismatch.
                val dialog =
                    AlertDialogFragment.createWithTextRes(getString(R.string.wrong_pin_code), -1)
                when (action) {
                    KEY_ENTER -> {
                        // The comparison is a plain string equality with the stored code. A null
                        // stored code never matches.
                        if (pinCode == UserDataManager.getUser().userLocalConfig.pinCode) {
                            // A screen that asked for the code first learns it was right.
                            setResult(RESULT_OK)
                            finish()
                        }
                        else {
                            // resetPinLockView() runs only once the alert is dismissed, not when it
                            // is shown.
                            dialog.setDismissListener { viewBinding.pinLockView.resetPinLockView() }
                            dialog.show(supportFragmentManager, "Alert")
                        }
                    }
                    // Example: the user types 1234, so `pin` becomes "1234", the pad clears, the
                    // label switches to confirm, and the next completed entry is handled by
                    // KEY_CONFIRM.
                    KEY_SET -> {
                        pin = pinCode
                        viewBinding.pinLockView.resetPinLockView()
                        viewBinding.pinLabel.textResource = R.string.confirm_pin
                        // Because the listener captured this var, the change takes effect on the
                        // very next onComplete.
                        action = KEY_CONFIRM
                    }
                    KEY_CONFIRM -> {
                        // Typing 1234 again saves it. Typing 1235 shows the alert, and dismissing
                        // the alert returns to set mode with `pin` cleared.
                        if (pinCode == pin) {
                            this@PinCodeActivity.logAction("confirmedPin", "true")
                            UserDataManager.getUser().userLocalConfig.pinCode = pinCode
                            UserDataManager.getUser().userLocalConfig.pinEnabled = true
                            UserDataManager.getUser().userRemoteConfig.pinEnabled = true
                            // The config changes are saved locally first and then pushed through
                            // the app, and the screen closes only after both calls.
                            UserDataManager.save()
                            getMasareefApp().pushData()
                            finish()
                        } else {
                            this@PinCodeActivity.logAction("confirmedPin", "false")
                            // The reset runs on dismiss, so the user must acknowledge the mismatch
                            // before the flow restarts from the first entry.
                            dialog.setDismissListener {
                                pin = null
                                viewBinding.pinLockView.resetPinLockView()
                                viewBinding.pinLabel.textResource = R.string.enter_pin_code
                                action = KEY_SET
                            }
                            dialog.show(supportFragmentManager, "Alert")
                        }
                    }
                }
            }

            override fun onEmpty() {
                //no op
            }

        }

        viewBinding.pinLockView.attachIndicatorDots(viewBinding.indicatorDots)
        viewBinding.pinLockView.setPinLockListener(listener)
        // The indicator dots attached above follow this length, so an entry completes after four
        // digits.
        viewBinding.pinLockView.setPinLength(4)
        viewBinding.pinLockView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorWhite
            )
        )
        viewBinding.indicatorDots.setIndicatorType(0)
        try {
            // Fingerprint is offered only in enter mode. Setting or confirming a PIN always needs
            // typed digits.
            if (action == KEY_ENTER) {
                val biometric = FingerprintIdentify(this)
                biometric.setSupportAndroidL(true)
                // Errors the library reports to this listener are recorded and hide the
                // fingerprint icon, the same as the catch block below.
                biometric.setExceptionListener { throwable ->
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                    viewBinding.fingerprint.visibility = View.GONE
                }
                biometric.init()
                // The icon appears and identification starts only when hardware exists, a
                // fingerprint is enrolled and the feature is enabled. Otherwise the icon stays
                // hidden.
                if (biometric.isHardwareEnable() && biometric.isRegisteredFingerprint() && biometric.isFingerprintEnable()) {
                    viewBinding.fingerprint.visibility = View.VISIBLE
                    fingerprintIdentify = biometric
                    biometric.startIdentify(10, object:BaseFingerprint.IdentifyListener{
                        // Failure tints the icon red and leaves it red. The PIN pad stays usable.
                        override fun onFailed(flag:Boolean) {
                            viewBinding.fingerprint.setColorFilter(
                                ContextCompat.getColor(
                                    this@PinCodeActivity,
                                    R.color.color_red
                                )
                            )
                        }
                        override fun onSucceed() {
                            this@PinCodeActivity.logAction("fingerprint", "enter")
                            viewBinding.fingerprint.setColorFilter(
                                ContextCompat.getColor(
                                    this@PinCodeActivity,
                                    R.color.colorMainGreenDark
                                )
                            )
                            // The 300 ms delay keeps the green tint visible before RESULT_OK is
                            // set and the screen closes.
                            viewBinding.fingerprint.postDelayed({ setResult(RESULT_OK); finish() }, 300)
                        }
                        override fun onStartFailedByDeviceLocked() {
                            viewBinding.fingerprint.setColorFilter(
                                ContextCompat.getColor(
                                    this@PinCodeActivity,
                                    R.color.color_red
                                )
                            )
                        }
                        // A non-matching finger flashes yellow, then resets to white after 500 ms
                        // so the next attempt starts from a neutral icon.
                        override fun onNotMatch(errorCode:Int) {
                            viewBinding.fingerprint.setColorFilter(
                                ContextCompat.getColor(
                                    this@PinCodeActivity,
                                    R.color.colorYellow
                                )
                            )
                            viewBinding.fingerprint.postDelayed({
                                viewBinding.fingerprint.setColorFilter(
                                    ContextCompat.getColor(
                                        this@PinCodeActivity,
                                        R.color.colorWhite
                                    )
                                )
                            }, 500)
                        }
                    })

                } else
                    viewBinding.fingerprint.visibility = View.GONE
            }
        } catch (err:Exception) {
            FirebaseCrashlytics.getInstance().recordException(err)
            viewBinding.fingerprint.visibility = View.GONE
        }
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

    }

    override fun onDestroy() {
        // Cancelling here stops the fingerprint session when the screen goes away. Clearing the
        // reference means a later call does nothing.
        fingerprintIdentify?.cancelIdentify()
        fingerprintIdentify = null
        overridePendingTransition(0, 0)
        super.onDestroy()
    }
}

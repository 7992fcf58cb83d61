/*
 * Drives PinCodeActivity by clicking the keypad's digit views, reading its label and the alert it
 * shows, and checking what UserDataManager stores on the user. When setting, the screen takes a
 * code and asks for it again; a match saves it with both flags on and finishes, and a mismatch
 * shows an alert and starts over. Tests also clear app.items and build HomeActivity to act as a
 * fresh start, where a set code makes the home screen start PinCodeActivity. The companion's pin
 * field, Pro and the database are reset after each test.
 */
package com.meldaren.masareef.pin

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.ui.dialog.AlertDialogFragment
import com.meldaren.masareef.R
import com.meldaren.masareef.home.Screens
import com.meldaren.masareef.home.Screens.app
import com.meldaren.masareef.home.Screens.settle
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.MoreData
import com.meldaren.masareef.stats.AppHarness
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.PinCodeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The PIN lock, set and confirmed on its own screen and asked for on the next start. */
@RunWith(RobolectricTestRunner::class)
class PinLockTest {

    @After
    fun forget() {
        // pin lives on the companion, so it outlives any one screen and is cleared here.
        PinCodeActivity.pin = null
        AppHarness.setPro(false)
        Screens.forgetDatabase()
    }

    /**
     * Builds and resumes the screen from any intent, including one captured from another activity,
     * then settles.
     */
    private fun openPin(intent: Intent): PinCodeActivity =
        Robolectric.buildActivity(PinCodeActivity::class.java, intent).setup().get().also { settle() }

    /**
     * The action, such as KEY_SET, travels as the actionKey extra.
     */
    private fun pinScreen(action: Int) = openPin(Intent(app, PinCodeActivity::class.java).putExtra("actionKey", action))

    /**
     * For each character, clicks the one pad child whose text is that digit, then settles once
     * after the whole code. The cast expects every pad child to be a TextView, and single fails if
     * a digit is on no key or several.
     */
    private fun PinCodeActivity.type(code: String) {
        val pad = viewBinding.pinLockView
        code.forEach { digit ->
            (0 until pad.childCount).map { pad.getChildAt(it) as TextView }.single { it.text == digit.toString() }.performClick()
        }
        settle()
    }

    /** The wrong-code alert, closed again as the user would. */
    private fun PinCodeActivity.closeAlert(): String {
        // Reads the alert's message, then dismisses it and settles so its dismiss handling runs
        // before the next step.
        val alert = supportFragmentManager.findFragmentByTag("Alert") as AlertDialogFragment
        return alert.viewBinding.alertText.text.toString().also { alert.dismiss(); settle() }
    }

    private fun PinCodeActivity.label() = viewBinding.pinLabel.text.toString()

    @Test
    fun aConfirmedPinIsAskedForOnTheNextStart() {
        val set = pinScreen(PinCodeActivity.KEY_SET)
        assertEquals(app.getString(R.string.enter_pin_code), set.label())
        // Four digits move the label to the confirmation prompt. The same four again finish the
        // screen and store the code with the local and remote flags both on.
        set.type("1234")
        assertEquals(app.getString(R.string.confirm_pin), set.label())
        set.type("1234")
        assertTrue(set.isFinishing)
        UserDataManager.getUser().let {
            assertEquals("1234", it.userLocalConfig.pinCode)
            assertTrue(it.userLocalConfig.pinEnabled && it.userRemoteConfig.pinEnabled)
        }

        // the app starts again: the first screen asks for the code
        app.items.clear()
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        // The home screen starts the PIN screen itself. That intent is opened as it is, and this
        // entry mode shows the forgotten-code link.
        val asked = Screens.nextStarted(home)
        assertEquals(PinCodeActivity::class.java.name, asked.component?.className)
        val enter = openPin(asked)
        assertEquals(View.VISIBLE, enter.viewBinding.forgotPin.visibility)
        // the fingerprint stand-in has no hardware, so only the code opens the app
        assertEquals(View.GONE, enter.viewBinding.fingerprint.visibility)
        // the white pad stands on a coloured screen
        val key = enter.viewBinding.pinLockView.getChildAt(0) as TextView
        assertNotEquals(key.currentTextColor, (enter.viewBinding.root.background as ColorDrawable).color)

        // A wrong code keeps the screen open behind the wrong-code alert, and back does not finish
        // it either.
        enter.type("4321")
        assertFalse(enter.isFinishing)
        assertEquals(app.getString(R.string.wrong_pin_code), enter.closeAlert())
        enter.onBackPressedDispatcher.onBackPressed()
        assertFalse(enter.isFinishing)
        // a forgotten code is asked for by e-mail
        enter.viewBinding.forgotPin.performClick()
        // The link starts a wrapped mail intent to the issues address and marks an external action
        // as in progress on the app.
        val mail = shadowOf(enter).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(UserDataManager.getUser().appConfiguration.issuesMail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertTrue(app.externalActionInProgress)

        enter.type("1234")
        assertTrue(enter.isFinishing)
    }

    @Test
    fun theBackKeyClosesTheAlertAndStartsOverOnce() {
        val set = pinScreen(PinCodeActivity.KEY_SET)
        set.type("1234")
        set.type("9999")
        val alert = set.supportFragmentManager.findFragmentByTag("Alert") as AlertDialogFragment
        // The alert's own dismiss listener is the start-over step; wrapping it counts how often
        // dismissal runs it.
        val startOver = alert.dismissListener!!
        var runs = 0
        alert.setDismissListener { runs++; startOver.run() }
        // A back key down and up sent to the dialog removes the alert. The count of 1 shows
        // start-over ran once for the pair, and the label is back to the first prompt.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { alert.dialog!!.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        settle()
        assertNull(set.supportFragmentManager.findFragmentByTag("Alert"))
        assertEquals(1, runs)
        assertEquals(app.getString(R.string.enter_pin_code), set.label())
    }

    @Test
    fun aMismatchedConfirmationSavesNothingAndStartsOver() {
        val set = pinScreen(PinCodeActivity.KEY_SET)
        // The forgotten-code link is hidden while a code is being set.
        assertEquals(View.GONE, set.viewBinding.forgotPin.visibility)
        set.type("1234")
        set.type("9999")
        assertFalse(set.isFinishing)
        assertEquals(app.getString(R.string.wrong_pin_code), set.closeAlert())
        assertEquals(app.getString(R.string.enter_pin_code), set.label())
        // After a mismatch the first code kept in pin is cleared and the lock stays off. A fresh
        // matching pair (5555 twice) then saves.
        assertNull(PinCodeActivity.pin)
        assertFalse(UserDataManager.getUser().userLocalConfig.pinEnabled)

        set.type("5555")
        set.type("5555")
        assertTrue(set.isFinishing)
        assertEquals("5555", UserDataManager.getUser().userLocalConfig.pinCode)

        // setting a code can be left with back
        val again = pinScreen(PinCodeActivity.KEY_SET)
        again.onBackPressedDispatcher.onBackPressed()
        assertTrue(again.isFinishing)
    }

    @Test
    fun noCodeIsAskedWhileEitherFlagIsOffOrAnotherScreenIsOpen() {
        // Only the local flag is on and saved here, and the freshly started home screen starts
        // nothing.
        UserDataManager.getUser().userLocalConfig.apply { pinCode = "1234"; pinEnabled = true }
        UserDataManager.getUser().userRemoteConfig.pinEnabled = false
        UserDataManager.save()
        app.items.clear()
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        settle()
        assertNull(shadowOf(home).nextStartedActivity)

        UserDataManager.getUser().userRemoteConfig.pinEnabled = true
        // a second screen opened inside the running app asks for nothing
        val pro = Robolectric.buildActivity(com.meldaren.masareef.ui.activities.ProActivity::class.java,
            Intent(app, com.meldaren.masareef.ui.activities.ProActivity::class.java)).setup().get()
        settle()
        assertNull(shadowOf(pro).nextStartedActivity)
    }

    /** The More tab's PIN row sets the lock and, once the code is given, turns it off. */
    @Test
    fun theMoreTabSetsThePinAndTurnsItOffWithTheCode() {
        Screens.seeded()
        AppHarness.setPro(true)
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup()
        settle()
        // With Pro on, the row starts the PIN screen rather than the Pro screen, and that intent
        // is opened to set the code.
        Screens.moreRow(home.get(), MoreData.PIN_CODE).findViewById<View>(R.id.container).performClick()
        val set = openPin(Screens.nextStarted(home.get()))
        set.type("1234")
        set.type("9999")
        assertEquals(app.getString(R.string.wrong_pin_code), set.closeAlert())
        set.type("2468")
        set.type("2468")
        assertTrue(set.isFinishing)
        assertEquals("2468", UserDataManager.getUser().userLocalConfig.pinCode)
        // Pausing and resuming the home screen lets the row's switch show the newly stored code.
        home.pause().resume()
        assertTrue(pinSwitch(home.get()).isChecked)

        // turning it off asks for the code first
        Screens.moreRow(home.get(), MoreData.PIN_CODE).findViewById<View>(R.id.container).performClick()
        // Turning the lock off starts the PIN screen for a result. The finished screen's result
        // code is handed back with receiveResult, and only after that and a resume are both flags
        // off and the switch unchecked.
        val asked = shadowOf(home.get()).nextStartedActivityForResult
        val enter = openPin(asked.intent)
        enter.type("1111")
        assertEquals(app.getString(R.string.wrong_pin_code), enter.closeAlert())
        enter.type("2468")
        assertTrue(enter.isFinishing)
        shadowOf(home.get()).receiveResult(asked.intent, shadowOf(enter).resultCode, null)
        home.pause().resume()
        UserDataManager.getUser().let { assertFalse(it.userLocalConfig.pinEnabled || it.userRemoteConfig.pinEnabled) }
        assertFalse(pinSwitch(home.get()).isChecked)
    }

    private fun pinSwitch(home: HomeActivity): SwitchCompat = Screens.moreRow(home, MoreData.PIN_CODE).findViewById(R.id.check)
}

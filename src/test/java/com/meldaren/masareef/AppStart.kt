/*
 * Drives a first launch end to end under Robolectric with native graphics. The splash screen is
 * built, and each activity it starts is read from the shadow's queue of started intents and built
 * from that same intent. Clicks on onboarding views then carry a new user to the home screen.
 * nextStarted and settle advance the paused main looper in 100 ms steps, with short real sleeps,
 * so that background threads can post their results back. screenshot measures and lays out the
 * whole window before drawing it. Each step reads views that the step before it created, so the
 * order of the calls matters.
 */
package com.meldaren.masareef

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.startup.OnBoardingFormFragment
import com.meldaren.masareef.ui.activities.startup.OnBoardingFragmentsActivity
import com.meldaren.masareef.ui.activities.startup.SplashActivity
import currencypicker.CurrencyPickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android does (MasareefApp, then the launcher SplashActivity), follows a new
 * user through onboarding to the home screen and writes each screen to target/screens/.
 * Run alone with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    /** Runs the main looper and lets background work finish until an activity was started. */
    private fun nextStarted(from: Activity): Intent {
        // The limit is 30 s of real time, not looper time, so slow background work counts against
        // it.
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Reading nextStartedActivity takes the intent off the queue, so each started activity
            // is returned once and a later call waits for the next one.
            shadowOf(from).nextStartedActivity?.let { return it }
            // The real pause gives executor threads time to finish and post to the main looper
            // before it is idled again.
            Thread.sleep(20)
        }
        throw AssertionError("${from.javaClass.simpleName} started no activity")
    }

    /**
     * Advances the looper by 20 × 100 ms = 2 s of looper time, with a 20 ms real pause after each
     * step. Unlike nextStarted, it waits for no particular event.
     */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun screenshot(activity: Activity, name: String) {
        val view = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        // Measured with EXACTLY at the display size so the decor view fills the bitmap. Without
        // measure and layout, the view has no size and draws nothing.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the directory the tests run in. An existing folder is kept, and
        // a file with the same name is overwritten.
        val dir = File("target/screens").apply { mkdirs() }
        // use closes the stream even if compress throws. PNG is lossless, so the quality value of
        // 100 has no effect.
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun newUserGoesThroughOnboardingToHome() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        screenshot(splash, "1-splash")

        // The next activity is not followed automatically; it is built from the splash's own
        // intent, so any extras the splash added are kept.
        val onboardingIntent = nextStarted(splash)
        assertEquals(OnBoardingFragmentsActivity::class.java.name, onboardingIntent.component?.className)
        val onboarding = Robolectric.buildActivity(OnBoardingFragmentsActivity::class.java, onboardingIntent).setup().get()
        settle()
        screenshot(onboarding, "2-onboarding")

        onboarding.viewBinding.skip.performClick()
        settle()
        // single() fails if the form fragment is missing or was added twice.
        val form = onboarding.supportFragmentManager.fragments.filterIsInstance<OnBoardingFormFragment>().single()
        screenshot(onboarding, "3-onboarding-form")

        form.viewBinding.defaultCurrencyText.performClick()
        settle()
        // The cast fails if no dialog was shown under this tag.
        val picker = form.childFragmentManager.findFragmentByTag("CURRENCY_PICKER") as CurrencyPickerDialog
        val list = picker.requireView().findViewById<RecyclerView>(R.id.currency_picker_list)
        // The dialog's list is never laid out in the test window, so it is sized to 800×1200 by
        // hand. Without this, it binds no rows and getChildAt(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 1200)
        list.getChildAt(0).performClick()
        settle()
        form.viewBinding.currentBalance.setText("250")
        // No settle follows this click, because nextStarted idles the looper itself until the home
        // intent appears.
        form.viewBinding.startNow.performClick()

        val homeIntent = nextStarted(onboarding)
        assertEquals(HomeActivity::class.java.name, homeIntent.component?.className)
        // Finishing onboarding has already stored this flag before the home screen is built.
        assertTrue(UserDataManager.getUser().tutorialsShown)
        val home = Robolectric.buildActivity(HomeActivity::class.java, homeIntent).setup().get()
        settle()
        screenshot(home, "4-home")
        assertTrue((home as FragmentActivity).supportFragmentManager.fragments.isNotEmpty())
    }
}

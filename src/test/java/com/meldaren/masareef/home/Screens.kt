package com.meldaren.masareef.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.AppDatabase
import com.meldaren.masareef.model.MoreData
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.fragment.navigation.MoreFragment
import currencypicker.CurrencyPickerDialog
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Executors

/** Drives the app's screens as AppStart does: idles the main looper while background work runs. */
object Screens {
    private val worker = Executors.newSingleThreadExecutor()

    val app: MasareefApp get() = RuntimeEnvironment.getApplication() as MasareefApp

    /** Room refuses queries on the main thread, as the app's own calls are made off it. */
    fun <T> background(block: () -> T): T = worker.submit(block).get()

    fun settle(rounds: Int = 20) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /**
     * The database is a process-wide singleton that outlives each test's application; forgetting
     * it after a test lets the next one start on a new, empty database. It is left open for the
     * background work the finished test may still run.
     */
    fun forgetDatabase() {
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** Waits until the WorkManager seed has written the categories. */
    fun seeded() {
        val deadline = System.currentTimeMillis() + 30_000
        while (background { app.database.categoryDao.getAll() }.isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "the database was never seeded" }
            settle(1)
        }
    }

    /** Runs the main looper and lets background work finish until an activity was started. */
    fun nextStarted(from: Activity, timeoutMs: Long = 30_000): Intent {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(from).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("${from.javaClass.simpleName} started no activity")
    }

    /** Starts an activity from the intent another screen sent, through its whole start-up. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T {
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /** Lays a list out at phone size, so its rows exist and can be clicked. */
    fun layOut(view: View, width: Int = 1080, height: Int = 4000) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    /** Opens the currency picker with [opener] and picks its first currency. */
    fun pickFirstCurrency(fragments: FragmentManager, opener: View) {
        opener.performClick()
        settle()
        val picker = fragments.findFragmentByTag("CURRENCY_PICKER") as CurrencyPickerDialog
        val list = picker.requireView().findViewById<RecyclerView>(R.id.currency_picker_list)
        layOut(list, 800, 1200)
        list.getChildAt(0).performClick()
        settle()
    }

    /** Opens the More tab of [home] and returns the row of [item]. */
    fun moreRow(home: HomeActivity, item: MoreData): View {
        home.viewBinding.navigation.selectedItemId = R.id.navigation_more
        settle()
        val more = home.supportFragmentManager.fragments.filterIsInstance<MoreFragment>().single()
        val list = more.requireView().findViewById<RecyclerView>(R.id.wallets_recycler)
        layOut(list, 1080, 40_000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.item_text)?.text == app.getString(item.stringResource) && it.findViewById<View>(R.id.check) != null }
    }
}

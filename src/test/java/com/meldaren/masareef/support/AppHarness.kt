package com.meldaren.masareef.support

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.billing.BillingRepository
import com.meldaren.masareef.data.database.AppDatabase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.concurrent.Executors

/**
 * What the screen tests share: the running MasareefApp with its seeded database, Room work off the
 * main thread, and a main looper that is run while the app's background tasks finish.
 */
object AppHarness {
    private val worker = Executors.newSingleThreadExecutor()

    val app: MasareefApp get() = RuntimeEnvironment.getApplication() as MasareefApp

    private var freshFor: MasareefApp? = null

    /** Room refuses queries on the main thread, as the app's own calls are made off it. */
    fun <T> background(block: () -> T): T = worker.submit(block).get()

    /** Runs the main looper until [done] holds (checked off the main thread) or 20 s passed. */
    fun waitFor(what: String, done: () -> Boolean) = waitUntil(what) { background(done) }

    /** Runs the main looper until [done] holds (checked on the main thread, for views) or 20 s passed. */
    fun waitUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Robolectric keeps one class loader for all tests of a class, so the app's singletons (the
     * database, the repositories holding its DAOs, and billing) outlive the test that made them. A
     * test starts on a new database, and repositories built on it, by dropping them here.
     */
    private fun dropSingletons() {
        val owners = listOf(AppDatabase::class.java) + listOf(
            "CategoryRepository", "CategoryTypeRepository", "ContactRepository", "DebtRepository",
            "TransactionRepository", "TransactionRepository2", "TypeDao", "WalletRepository"
        ).map { Class.forName("app.repository.$it") } + BillingRepository::class.java
        for (owner in owners) {
            for (field in owner.declaredFields) {
                if (!java.lang.reflect.Modifier.isStatic(field.modifiers) || !owner.isAssignableFrom(field.type)) continue
                field.isAccessible = true
                // Not closed: this app's own start may still be reading the old one.
                field.set(null, null)
            }
        }
    }

    /** The app's database, new for this test, once the seed worker has written the categories. */
    fun seededDatabase(): AppDatabase {
        if (freshFor !== app) {
            // The first test's database was made by this very app, so it is new already.
            if (freshFor != null) dropSingletons()
            app.database = AppDatabase.getDatabase(app)
            freshFor = app
        }
        val database = app.database
        waitFor("the seed") { database.categoryDao.getAll().isNotEmpty() }
        return database
    }

    /** Lets posted work and the background pool run for a while. */
    fun settle(rounds: Int = 15) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Runs the main looper until [from] started an activity, and returns its intent. */
    fun nextStarted(from: Activity): Intent {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(from).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("${from.javaClass.simpleName} started no activity")
    }

    /** Starts the activity the way Android would for [intent], and runs it to resumed. */
    fun <A : Activity> open(type: Class<A>, intent: Intent): ActivityController<A> =
        Robolectric.buildActivity(type, intent).setup()

    /** Builds a plain host screen with one fragment, for the starters that take a Fragment. */
    fun fragmentHost(): Pair<FragmentActivity, Fragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        host.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        return host to fragment
    }

    /** Lays the list out at phone size so its rows exist as views. */
    fun layOut(list: RecyclerView) {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 4000)
    }

    /** The row views of [list] after layout. */
    fun rows(list: RecyclerView): List<View> {
        layOut(list)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}

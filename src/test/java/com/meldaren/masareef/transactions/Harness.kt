package com.meldaren.masareef.transactions

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.AlertDialogFragment
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.billing.BillingRepository
import com.meldaren.masareef.data.database.AppDatabase
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.base.BaseActivity
import java.time.Duration
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the tests of the transaction and wallet screens share: the running app with its seeded
 * database, waiting for the app's background work, and tapping the sheets and alerts it shows.
 */
object Harness {
    private val worker = Executors.newSingleThreadExecutor()

    val app: MasareefApp get() = RuntimeEnvironment.getApplication() as MasareefApp

    /** Room refuses the main thread, as the app's own calls are made off it. */
    fun <T> bg(block: () -> T): T = worker.submit(Callable(block)).get()

    /** Runs the main looper for a while so posted work and the app's background tasks finish. */
    fun settle(rounds: Int = 10) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    fun until(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            // The app often sets a value off the main thread and posts the views' update after it.
            if (condition()) return settle(2)
            settle(1)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Each test gets a new application but the process keeps the database and repository
     * singletons; closing and forgetting them lets the next test's app build its own fresh
     * database. Call it after each test.
     */
    fun forgetSingletons() {
        val names = listOf("com.meldaren.masareef.data.database.AppDatabase", "app.repository.ContactRepository",
            "app.repository.TransactionRepository2", "app.repository.WalletRepository", "app.repository.TypeDao",
            "app.repository.DebtRepository", "app.repository.TransactionRepository", "app.repository.CategoryRepository",
            "app.repository.CategoryTypeRepository", "com.meldaren.masareef.billing.BillingRepository")
        for (name in names) {
            val type = Class.forName(name)
            type.declaredFields.filter { java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == type }.forEach { field ->
                field.isAccessible = true
                (field.get(null) as? AppDatabase)?.close()
                field.set(null, null)
            }
        }
    }

    /** Billing as it is once the full version was bought; only the tests can set it. */
    fun buyFullVersion() = com.meldaren.masareef.stats.AppHarness.setPro(true)

    /** The seeded database of the running app, a user past onboarding with the given wallets. */
    fun seeded(vararg wallets: Wallet): List<Wallet> {
        val database: AppDatabase = app.database
        until("the seed") { bg { database.categoryDao.getAll().isNotEmpty() } }
        UserDataManager.getUser().apply {
            tutorialsShown = true
            lastFilterCurrency = "USD"
            numberOfTransactions = 5
        }
        UserDataManager.save()
        return wallets.map { wallet -> wallet.also { it.uid = bg { database.walletDao.insert(it) } } }
    }

    fun wallet(name: String, amount: Double, currency: String = "USD", type: Int = 1) =
        Wallet(0, name, type, amount, currency, "wallets/cash.png", "", "", "")

    fun walletAmount(id: Long): Double = bg { app.database.walletDao.getById(id)!!.amount!! }

    /** An expense (negative amount) or income stored as the app's form stores it. */
    fun transaction(wallet: Wallet, amount: Double, categoryId: Int, notes: String = "", day: Date = Date()) =
        bg {
            val category = app.database.categoryDao.getById(categoryId)!!
            MasareefTransaction().apply {
                this.amount = amount
                currency_id = wallet.currency_id
                this.day = day
                date = day
                category_id = category.uid
                category_name = category.name ?: ""
                category_type_id = category.category_type_id
                parent_category_id = category.parent_category_id ?: 0
                parent_category_name = category.name ?: ""
                wallet_id = wallet.uid
                wallet_name = wallet.name ?: ""
                this.notes = notes
                is_calculated = true
            }.also { it.uid = app.database.transactionDao.insert(it) }
        }

    /** The activity an app's starter asked for, from the app or from the given activity. */
    fun nextStarted(from: Activity? = null): Intent {
        var intent: Intent? = null
        until("a started activity") {
            intent = (if (from != null) shadowOf(from).nextStartedActivity else shadowOf(app).nextStartedActivity)
            intent != null
        }
        return intent!!
    }

    fun <A : Activity> launch(type: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(type, intent).setup().get().also { settle() }

    /** Measures and lays out a list off screen so its rows exist, as a shown screen would. */
    fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 800, 6000)
    }

    private fun sheetList(activity: BaseActivity): RecyclerView =
        laidOut(activity.bottomSheetDialog!!.findViewById(R.id.recyclerView)!!)

    /** Taps the open bottom sheet's row at position (or the row's view viewId). */
    fun tapSheetRow(activity: BaseActivity, position: Int, viewId: Int? = null) {
        val list = sheetList(activity)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (viewId == null) row else row.findViewById<View>(viewId)).performClick()
        settle()
    }

    /** Taps the row of the open bottom sheet that shows text. */
    fun tapSheetRow(activity: BaseActivity, text: String) {
        val list = sheetList(activity)
        val position = (0 until list.adapter!!.itemCount).first { position ->
            val found = ArrayList<View>()
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
            found.isNotEmpty()
        }
        tapSheetRow(activity, position)
    }

    fun sheetItems(activity: BaseActivity): Int = sheetList(activity).adapter!!.itemCount

    /** Finds the alert shown under tag in fm and taps its accept button. */
    fun accept(fm: FragmentManager, tag: String = "Alert") {
        settle(3)
        val alert = fm.findFragmentByTag(tag) as AlertDialogFragment
        alert.viewBinding.firstButton.performClick()
        settle()
    }

    /** The text of the message alert (showMessage) the activity shows, if any. */
    fun message(activity: androidx.fragment.app.FragmentActivity): String? {
        settle(3)
        return activity.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>()
            .lastOrNull()?.arguments?.getString("textString")
    }

}

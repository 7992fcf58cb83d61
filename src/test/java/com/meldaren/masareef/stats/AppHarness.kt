package com.meldaren.masareef.stats

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.billing.BillingRepository
import com.meldaren.masareef.data.database.AppDatabase
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** What the stats, home tab, export and backup tests share: the seeded app, its data and time. */
object AppHarness {
    private val worker = Executors.newSingleThreadExecutor()

    val app: MasareefApp get() = RuntimeEnvironment.getApplication() as MasareefApp
    val db: AppDatabase get() = app.database

    /** Room refuses queries on the main thread, as the app's own calls are made off it. */
    fun <T> background(block: () -> T): T = worker.submit(block).get(60, TimeUnit.SECONDS)

    /** Runs the main looper while the app's background work finishes. */
    fun settle(rounds: Int = 15) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            settle(1)
        }
    }

    /** The seed runs through WorkManager when the database is first opened. */
    fun seeded(): AppDatabase {
        waitFor("the seeded categories") { background { db.categoryDao.getAll() }.isNotEmpty() }
        return db
    }

    fun nextStarted(from: Activity): Intent {
        var next: Intent? = null
        waitFor("an activity started by ${from.javaClass.simpleName}") {
            next = shadowOf(from).nextStartedActivity
            next != null
        }
        return next!!
    }

    fun day(year: Int, month: Int, day: Int, hour: Int = 12): Date =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day, hour, 0) }.time

    /** Lays a list out on a tall screen, so every row of it is bound, and gives one row. */
    fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return list.findViewHolderForAdapterPosition(position)?.itemView
            ?: throw AssertionError("no row $position of ${list.adapter?.itemCount} (layout manager ${list.layoutManager})")
    }

    /** The texts a view shows, its children's included. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The dialog shown last on a screen. */
    fun shownDialog(activity: FragmentActivity): DialogFragment {
        settle(3)
        return activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
    }

    /** Taps an entry of the bottom sheet a screen shows. */
    fun pickFromSheet(activity: BaseActivity, position: Int) {
        settle(3)
        val sheet = activity.bottomSheetDialog ?: throw AssertionError("no sheet shown")
        row(sheet.findViewById(R.id.recyclerView)!!, position).performClick()
        settle()
    }

    /**
     * From Android Q the app publishes its exports to MediaStore; this keeps what it writes to
     * each new MediaStore entry.
     */
    fun mediaStoreWrites(): Map<Uri, ByteArrayOutputStream> {
        val written = LinkedHashMap<Uri, ByteArrayOutputStream>()
        (1..30).forEach { id ->
            val uri = Uri.parse("content://media/external/file/$id")
            shadowOf(app.contentResolver).registerOutputStreamSupplier(uri) { ByteArrayOutputStream().also { written[uri] = it } }
        }
        return written
    }

    fun wallet(name: String, balance: Double, currency: String = "USD", locked: Boolean = false): Wallet = background {
        val wallet = Wallet(0, name, 1, balance, currency, "", "", "", "")
        wallet.locked = locked
        wallet.uid = db.walletDao.insert(wallet)
        wallet
    }

    /** A transaction as the form stores it: names, type and parent copied from its category and wallet. */
    fun transaction(amount: Double, categoryId: Int, wallet: Wallet, day: Date, notes: String = "", calculated: Boolean = true): MasareefTransaction = background {
        val category = db.categoryDao.getById(categoryId)
        val transaction = MasareefTransaction(0, amount, wallet.currency_id, day, null, "", null, null, notes,
            wallet.uid, categoryId, null, null, null, null, calculated)
        transaction.category_name = category.name ?: ""
        transaction.category_type_id = category.category_type_id
        transaction.parent_category_id = category.parent_category_id ?: 0
        transaction.parent_category_name = if (transaction.parent_category_id > 0) db.categoryDao.getById(transaction.parent_category_id).name ?: "" else category.name ?: ""
        transaction.wallet_name = wallet.name ?: ""
        transaction.uid = db.transactionDao.insert(transaction)
        transaction
    }

    /**
     * The database, the repositories over its DAOs and billing are process-wide singletons, so a
     * test leaves them as a fresh start of the app finds them: the next application then opens
     * (and seeds) its own database.
     */
    fun reset() {
        setPro(false)
        (instanceField(AppDatabase::class.java).get(null) as AppDatabase?)?.close()
        listOf(AppDatabase::class.java.name, BillingRepository::class.java.name, "app.repository.ContactRepository",
            "app.repository.TransactionRepository2", "app.repository.WalletRepository", "app.repository.TypeDao",
            "app.repository.DebtRepository", "app.repository.TransactionRepository", "app.repository.CategoryRepository",
            "app.repository.CategoryTypeRepository").forEach { instanceField(Class.forName(it)).set(null, null) }
    }

    private fun instanceField(type: Class<*>) =
        type.declaredFields.single { it.name.equals("INSTANCE", true) }.apply { isAccessible = true }

    /** Billing is unpaid in the app; only a test may say a purchase was confirmed. */
    fun setPro(pro: Boolean) {
        val billing = BillingRepository.obtain(app)
        BillingRepository::class.java.getDeclaredField("isPurchased").apply { isAccessible = true }.setBoolean(billing, pro)
    }
}

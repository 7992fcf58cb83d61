/*
 * Checks that a freshly opened Room database is seeded with wallet types, category types and
 * categories, and that a transaction can be inserted, found by date, updated and deleted. The test
 * application is the plain Application class, so StartupInitializer is called by hand before the
 * database is opened. Every DAO call runs on one worker thread through background(). An assertion
 * that fails inside the block is rethrown by Future.get() wrapped in ExecutionException, so the
 * test still fails.
 */
package com.meldaren.masareef.data

import android.app.Application
import android.os.Looper
import com.meldaren.masareef.data.database.AppDatabase
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import startup.StartupInitializer
import java.util.Date
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private val worker = Executors.newSingleThreadExecutor()

    /** Room refuses queries on the main thread, as the app's own calls are made off it. */
    private fun <T> background(block: () -> T): T = worker.submit(block).get()

    /** Opens the database, which enqueues the seed, and waits until the seed has written the categories. */
    private fun seededDatabase(): AppDatabase {
        StartupInitializer.initialize(RuntimeEnvironment.getApplication())
        val database = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
        // The loop polls for up to 20 s and idles the main looper on each round, so work posted
        // there can run. If the deadline passes, the database is returned anyway and the count
        // assertions report the failure.
        val deadline = System.currentTimeMillis() + 20_000
        while (background { database.categoryDao.getAll() }.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return database
    }

    @Test
    fun newDatabaseIsSeededAndKeepsTransactions() {
        val database = seededDatabase()
        background {
            // These are the seeded counts: 4 wallet types, 3 category types and 26 categories,
            // with wallet type 1 named Cash.
            assertEquals(4, database.walletTypeDao.getAll().size)
            assertEquals(3, database.categoryTypeDao.getAll().size)
            assertEquals(26, database.categoryDao.getAll().size)
            assertEquals("Cash", database.walletTypeDao.getById(1).name)

            // insert returns the new row id, which links the transaction to this wallet.
            val walletId = database.walletDao.insert(Wallet(0, "Cash", 1, 100.0, "USD", null, "", "", ""))
            val day = Date(1_700_000_000_000)
            val transaction = MasareefTransaction(0, 25.0, "USD", day, null, "Lunch", null, null, null,
                walletId, 3, null, null, null, null, true)
            transaction.uid = database.transactionDao.insert(transaction)

            // A window of one second on each side of the transaction's date must return exactly
            // that one transaction.
            val found = database.transactionDao.getBetweenDates(Date(day.time - 1000), Date(day.time + 1000))
            assertEquals(listOf(transaction.uid), found.map { it.uid })

            transaction.amount = 30.0
            // update returns the number of rows changed, and 1 means the row was matched by its
            // uid.
            assertEquals(1, database.transactionDao.update(transaction))
            assertEquals(30.0, database.transactionDao.getById(transaction.uid).amount!!, 0.0)

            database.transactionDao.delete(transaction)
            // Once the row is deleted, getById returns null instead of throwing.
            assertNull(database.transactionDao.getById(transaction.uid))
        }
    }
}

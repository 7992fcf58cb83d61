/*
 * Checks what HomeActivity sets up on start: three special categories whose ids it stores on the
 * user, a debt with id 4, and three contact groups. startHome opens the screen and waits until all
 * three ids are nonzero and exactly three group contacts exist. The first test checks the names,
 * types and icon of those categories, then starts again and expects the same ids and no new rows.
 * The second test seeds old-install data before the start: a category with uid 52 holding a
 * transaction, and a credit category with an old icon. It then expects the transaction moved to
 * the new transfer category and the icon updated on the category and on its transaction.
 */
package com.meldaren.masareef.categories

import android.content.Intent
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.AppDatabase
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.support.AppHarness.app
import com.meldaren.masareef.support.AppHarness.background
import com.meldaren.masareef.support.AppHarness.open
import com.meldaren.masareef.support.AppHarness.seededDatabase
import com.meldaren.masareef.support.AppHarness.settle
import com.meldaren.masareef.support.AppHarness.waitFor
import com.meldaren.masareef.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The categories, default debt and contact groups the home screen makes sure of on start. */
@RunWith(RobolectricTestRunner::class)
class SpecialCategoriesTest {

    /**
     * The order is transfer, withdraw, credit, which the destructuring in the first test relies
     * on.
     */
    private fun ids() = UserDataManager.getUser().let { listOf(it.transferWalletsId, it.withdrawFromWalletsId, it.addCreditToWalletsId) }

    /** Starts the home screen and waits until its start tasks stored all three category ids and the groups. */
    private fun startHome(database: AppDatabase): HomeActivity {
        // Waiting on the database as well as the user ids covers start tasks that store the ids
        // before the groups are written.
        val home = open(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).get()
        waitFor("the special categories and groups") {
            ids().all { it != 0 } && database.contactDao.getAll().count { it.isGroup } == 3
        }
        settle(3)
        return home
    }

    @Test
    fun homeStartMakesTheSpecialCategoriesOnce() {
        val database = seededDatabase()
        // The first home screen is finished so the second start below runs on fresh activity
        // state.
        startHome(database).finish()
        val (transfer, withdraw, credit) = ids()
        // The type is spelled out because each with block ends in an assertion whose value is not
        // wanted.
        background<Unit> {
            with(database.categoryDao.getById(transfer)) {
                assertEquals(app.getString(R.string.transfer_category_name), name)
                assertEquals(2, category_type_id)
                // The transfer category's icon is stored as a bare file name rather than a path
                // under categories/.
                assertEquals("balance_transfer.png", image)
            }
            with(database.categoryDao.getById(withdraw)) {
                assertEquals(app.getString(R.string.withdraw_money), name)
                assertEquals(2, category_type_id)
            }
            with(database.categoryDao.getById(credit)) {
                assertEquals(app.getString(R.string.add_credit_to_wallet), name)
                assertEquals(1, category_type_id)
            }
            // A debt with id 4 exists after start.
            assertNotNull(database.deptDao.getById(4))
            assertEquals(listOf("Family", "Friends", "Work"), database.contactDao.getAll().filter { it.isGroup }.mapNotNull { it.name }.sorted())
        }

        // A second start finds them all and adds nothing.
        val count = background { database.categoryDao.getAll().size }
        startHome(database)
        assertEquals(listOf(transfer, withdraw, credit), ids())
        assertEquals(count, background { database.categoryDao.getAll().size })
        // Three contacts in total means the groups were not added twice and no other contact was
        // created.
        assertEquals(3, background { database.contactDao.getAll().size })
    }

    /** Old installs: transfers kept in category 52 move to the new transfer category, and old icons are mended. */
    @Test
    fun oldTransferCategoryAndOldIconsAreMended() {
        val database = seededDatabase()
        val credit = background {
            val walletId = database.walletDao.insert(Wallet(0, "Cash", 1, 100.0, "USD", null, "", "", ""))
            // The uid is given explicitly as 52, because that uid is what the start task looks
            // for.
            database.categoryDao.insert(Category(52, "Transfer", 2, "categories/dept_loan/ic_category_loan.png", 0, 0.0, ""))
            database.transactionDao.insert(MasareefTransaction(0, 10.0, "USD", Date(), null, null, null, null, null,
                walletId, 52, null, null, null, null, true))
            val credit = Category(0, app.getString(R.string.add_credit_to_wallet), 1, "categories/expense/icon_withdrawal.png", 0, 0.0, "")
            credit.uid = database.categoryDao.insert(credit).toInt()
            database.transactionDao.insert(MasareefTransaction(0, 30.0, "USD", Date(), null, null, null, null, null,
                walletId, credit.uid, null, null, null, null, true))
            credit.uid
        }
        // Storing this id on the user makes the start reuse the existing credit category, which
        // the last check confirms.
        UserDataManager.getUser().addCreditToWalletsId = credit
        UserDataManager.save()

        startHome(database)
        val transfer = UserDataManager.getUser().transferWalletsId
        // The new transfer category is created during start, so its id can only be read after
        // startHome; its single transaction is the one booked on 52.
        waitFor("the transfer to move") { database.transactionDao.getByCategory(transfer).size == 1 }
        waitFor("the credit icon") { database.categoryDao.getById(credit).image == "categories/income/ic_category_salary.png" }
        background<Unit> {
            assertEquals(app.getString(R.string.transfer_category_name), database.transactionDao.getByCategory(transfer).single().category_name)
            // The icon is also rewritten in the category_image copy kept on the credit category's
            // transaction.
            assertEquals("categories/income/ic_category_salary.png", database.transactionDao.getByCategory(credit).single().category_image)
            assertEquals(credit, UserDataManager.getUser().addCreditToWalletsId)
        }
    }
}

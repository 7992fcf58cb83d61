/*
 * Tests AddCateogryActivity: adding a category from the categories screen, refusing incomplete
 * input, editing a category into a sub-category, merging its transactions into another category,
 * and deleting a main category with its children. Every test seeds the database and opens the form
 * through form, which waits until its loader is hidden. Icon, parent and merge choices go through
 * clickSheetRow, which taps a row of the latest dialog still showing. Confirmations go through
 * accept, which presses the first button of the AlertDialogFragment tagged "Alert". expense stores
 * the category's name, parent and type on each transaction, so the tests can check that edits and
 * merges rewrite those copies.
 */
package com.meldaren.masareef.categories

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.AlertDialogFragment
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.AppDatabase
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.support.AppHarness.background
import com.meldaren.masareef.support.AppHarness.nextStarted
import com.meldaren.masareef.support.AppHarness.open
import com.meldaren.masareef.support.AppHarness.rows
import com.meldaren.masareef.support.AppHarness.seededDatabase
import com.meldaren.masareef.support.AppHarness.settle
import com.meldaren.masareef.support.AppHarness.waitFor
import com.meldaren.masareef.support.AppHarness.waitUntil
import com.meldaren.masareef.ui.activities.forms.AddCateogryActivity
import com.meldaren.masareef.ui.activities.pickers.CategoriesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.meldaren.masareef.support.AppHarness.app
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/** Adding, editing, merging and deleting a category through AddCateogryActivity. */
@RunWith(RobolectricTestRunner::class)
class CategoryFormTest {

    /**
     * Returns the new wallet's row id; the amount given is the balance left after the test's
     * expenses.
     */
    private fun wallet(database: AppDatabase, amount: Double): Long =
        background { database.walletDao.insert(Wallet(0, "Cash", 1, amount, "USD", null, "", "", "")) }

    /** An expense stored as the transaction form stores it, already taken from the wallet. */
    private fun expense(database: AppDatabase, walletId: Long, category: Category, amount: Double): Long = background {
        // Nothing is taken from the wallet here: callers pass a wallet amount that already
        // excludes these expenses, so a delete that gives money back is checked against the sum
        // (60 + 30 + 10 = 100).
        val transaction = MasareefTransaction(0, amount, "USD", Date(), null, null, null, null, null,
            walletId, category.uid, null, null, null, null, true)
        transaction.category_name = category.name ?: ""
        // A main category has a null parent, which is stored as 0.
        transaction.parent_category_id = category.parent_category_id ?: 0
        transaction.category_type_id = category.category_type_id
        database.transactionDao.insert(transaction)
    }

    private fun form(intent: Intent): AddCateogryActivity {
        val form = open(AddCateogryActivity::class.java, intent).get()
        // The form loads asynchronously; fields set before the loader hides could be overwritten,
        // hence the wait plus settle(3).
        waitUntil("the form to load") { form.viewBinding.loader.visibility != android.view.View.VISIBLE }
        settle(3)
        return form
    }

    private fun editForm(category: Category) = form(
        Intent(app, AddCateogryActivity::class.java)
            .putExtra("categoryID", category.uid).putExtra("typeID", category.category_type_id)
    )

    /** Taps a row of the bottom sheet the form shows for icons, parents and merge targets. */
    private fun clickSheetRow(pick: (List<android.view.View>) -> android.view.View = { it.first() }) {
        // takeIf isShowing ignores sheets already dismissed, so a new sheet's rows are awaited
        // rather than an old one's; pick defaults to the first row.
        fun sheetList() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("a sheet with rows") { (sheetList()?.adapter?.itemCount ?: 0) > 0 }
        pick(rows(sheetList()!!)).performClick()
    }

    private fun accept(form: AddCateogryActivity) {
        // The dialog fragment is found before its view exists, so the wait is on the view, which
        // holds the button binding.
        waitUntil("the alert") { form.supportFragmentManager.findFragmentByTag("Alert")?.view != null }
        (form.supportFragmentManager.findFragmentByTag("Alert") as AlertDialogFragment).viewBinding.firstButton.performClick()
    }

    @Test
    fun addButtonOfTheCategoriesScreenAddsAnExpenseCategory() {
        val database = seededDatabase()
        // TARGET 1 opens the categories screen on the page whose add button starts the form with
        // typeID 2, the expense type.
        val screen = open(CategoriesActivity::class.java, Intent().putExtra("TARGET", 1)).get()
        waitFor("the tabs") { screen.viewBinding.container.adapter != null }
        screen.viewBinding.floatingActionButton.performClick()
        val intent = nextStarted(screen)
        assertEquals(2, intent.getIntExtra("typeID", 0))

        val form = form(intent)
        form.viewBinding.categoryName.setText("Coffee")
        form.viewBinding.categoryIcon.performClick()
        // Picking the first icon from the sheet gives the new category the non-empty image checked
        // below.
        clickSheetRow()
        form.viewBinding.addCategoryButton.performClick()

        waitFor("the form to close") { form.isFinishing }
        val coffee = background { database.categoryDao.getByType(2).single { it.name == "Coffee" } }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        assertEquals(coffee.uid, shadowOf(form).resultIntent.getIntExtra("result", 0))
        assertTrue(coffee.added_by_user)
        assertEquals(0, coffee.parent_category_id)
        assertFalse(coffee.image.isNullOrEmpty())
        // With 22 seeded expense categories, the new one is stored with mIndex 23, after all of
        // them.
        assertEquals(23, coffee.mIndex)
    }

    @Test
    fun missingNameIconOrParentIsRefused() {
        val database = seededDatabase()
        val form = form(Intent(app, AddCateogryActivity::class.java).putExtra("typeID", 2))
        // Three saves are tried in turn: with no name, with a name but no icon, and with the check
        // box cleared but no parent chosen.
        form.viewBinding.addCategoryButton.performClick()
        form.viewBinding.categoryName.setText("Coffee")
        form.viewBinding.addCategoryButton.performClick()
        form.viewBinding.categoryIcon.performClick()
        clickSheetRow()
        form.viewBinding.check.isChecked = false
        form.viewBinding.addCategoryButton.performClick()
        settle(5)

        assertFalse(form.isFinishing)
        // Still 22 means none of the three attempts inserted a row, and the form stayed open.
        assertEquals(22, background { database.categoryDao.getByType(2).size })
    }

    @Test
    fun subCategoryGetsItsParentAndEditRewritesItsTransactions() {
        val database = seededDatabase()
        val food = background { database.categoryDao.getById(3) }
        val walletId = wallet(database, 100.0)
        val lunch = expense(database, walletId, food, 10.0)

        val form = editForm(food)
        form.viewBinding.categoryName.setText("Groceries")
        // Clearing the check box makes the category need a parent, which enables the parent picker
        // used next.
        form.viewBinding.check.isChecked = false
        form.viewBinding.parentCategoryContainer.performClick()
        // Transport is the second main expense category offered as parent.
        clickSheetRow { it[0] }
        form.viewBinding.addCategoryButton.performClick()

        waitFor("the form to close") { form.isFinishing }
        background {
            val saved = database.categoryDao.getById(3)
            assertEquals("Groceries", saved.name)
            assertEquals(4, saved.parent_category_id)
            // The stored transaction copies the category's name, parent id and parent name, and
            // the edit must rewrite all three.
            val transaction = database.transactionDao.getById(lunch)
            assertEquals("Groceries", transaction.category_name)
            assertEquals(4, transaction.parent_category_id)
            assertEquals("Transport", transaction.parent_category_name)
        }
    }

    @Test
    fun mergeMovesTheTransactionsToTheChosenCategory() {
        val database = seededDatabase()
        val food = background { database.categoryDao.getById(3) }
        val walletId = wallet(database, 100.0)
        val ids = listOf(expense(database, walletId, food, 10.0), expense(database, walletId, food, 5.0))

        val form = editForm(food)
        // The merge action is visible when the form edits an existing category.
        assertEquals(android.view.View.VISIBLE, form.viewBinding.mergeCategoryTransactions.visibility)
        form.viewBinding.mergeCategoryTransactions.performClick()
        // The first row is Transport (id 4), as the checks below confirm; accept then confirms the
        // merge in the alert.
        clickSheetRow { it[0] }
        accept(form)

        waitFor("the transactions to move") {
            ids.all { database.transactionDao.getById(it).category_id == 4 }
        }
        background {
            assertEquals("Transport", database.transactionDao.getById(ids[0]).category_name)
            assertTrue(database.transactionDao.getByCategory(3).isEmpty())
            // Merging only moves transactions between categories, so the wallet stays at 100.0.
            assertEquals(100.0, database.walletDao.getById(walletId).amount!!, 0.001)
        }
    }

    /** Deleting a main category removes it, its sub-categories and their spending, which goes back to the wallet. */
    @Test
    fun deleteRemovesChildrenAndTheirTransactions() {
        val database = seededDatabase()
        val transport = background { database.categoryDao.getById(4) }
        val fuel = background {
            val fuel = Category(0, "Fuel", 2, "categories/transport.png", 4, 0.0, "")
            // The row id returned by insert is copied onto the object so expense books against
            // Fuel's real uid.
            fuel.uid = database.categoryDao.insert(fuel).toInt()
            fuel
        }
        val walletId = wallet(database, 60.0)
        expense(database, walletId, fuel, 30.0)
        expense(database, walletId, transport, 10.0)

        val form = editForm(transport)
        form.viewBinding.delete.performClick()
        accept(form)

        waitFor("the form to close") { form.isFinishing }
        background {
            assertNull(database.categoryDao.getById(4))
            assertNull(database.categoryDao.getById(fuel.uid))
            assertTrue(database.transactionDao.getByCategory(fuel.uid).isEmpty())
            assertTrue(database.transactionDao.getByCategory(4).isEmpty())
            // The 30 + 10 spent on Fuel and Transport go back to the 60 left in the wallet, giving
            // 100.
            assertEquals(100.0, database.walletDao.getById(walletId).amount!!, 0.001)
        }
    }
}

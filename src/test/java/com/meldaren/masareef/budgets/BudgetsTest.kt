/*
 * Tests the budgets tab of the home screen and the BudgetsActivity for one parent category under
 * Robolectric, checking the spent and budget figures each row shows. Each test calls setUp first,
 * which seeds the database, sets the user's filter currency to USD and adds one USD wallet. The
 * test then stores expenses with spend before any screen opens, so the list's first load already
 * counts them. budgetsTab opens HomeActivity and waits for its special categories before switching
 * tabs. budgetsList then polls the fragment's list until a check over shown's name-to-(spent,
 * budget) map passes, and enterAmount sets a row's budget through the AmountDialog.
 */
package com.meldaren.masareef.budgets

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.AmountDialog
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.AppDatabase
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.support.AppHarness.app
import com.meldaren.masareef.support.AppHarness.background
import com.meldaren.masareef.support.AppHarness.nextStarted
import com.meldaren.masareef.support.AppHarness.open
import com.meldaren.masareef.support.AppHarness.rows
import com.meldaren.masareef.support.AppHarness.seededDatabase
import com.meldaren.masareef.support.AppHarness.settle
import com.meldaren.masareef.support.AppHarness.waitFor
import com.meldaren.masareef.support.AppHarness.waitUntil
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.data.BudgetsActivity
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The budgets tab of the home screen and the budgets of one parent category. */
@RunWith(RobolectricTestRunner::class)
class BudgetsTest {

    /**
     * Set by setUp; every helper that reads it needs setUp to have run first, or the lateinit
     * access throws.
     */
    private lateinit var database: AppDatabase
    /**
     * Id of the Cash wallet that every spend books against; it stays 0 until setUp inserts the
     * wallet.
     */
    private var walletId = 0L

    private fun setUp() {
        database = seededDatabase()
        // USD here matches the currency of the wallet and of every transaction spend stores, and
        // it is the currency later checked on saved budgets; save persists the change so screens
        // opened afterwards read it.
        UserDataManager.getUser().lastFilterCurrency = "USD"
        UserDataManager.save()
        // background runs the insert off the main thread and hands back the new wallet id.
        walletId = background { database.walletDao.insert(Wallet(0, "Cash", 1, 500.0, "USD", null, "", "", "")) }
    }

    /** An expense of this month, stored as the transaction form stores it. */
    private fun spend(categoryId: Int, amount: Double, parentId: Int = 0) = background {
        // Date() puts the expense in the current month; the row is stored with category_type_id 2,
        // the value these tests give expenses, and with the given parent id so spending on a
        // sub-category can be counted under its parent (spend(fuel, 30.0, parentId = 4) makes
        // Transport show 50.00, not 20.00).
        database.transactionDao.insert(MasareefTransaction(0, amount, "USD", Date(), null, null, null, null, null,
            walletId, categoryId, null, null, null, null, true).apply {
            parent_category_id = parentId
            category_type_id = 2
        })
    }

    /** Row name to (spent, budget) as the list shows them. */
    private fun shown(list: RecyclerView): Map<String, Pair<String, String>> = rows(list)
        .filter { it.findViewById<View>(R.id.expenses) != null }
        .associate {
            // Rows without an expenses view are skipped, so only category rows are read; associate
            // keys by name, so if two rows shared a name the later one would win.
            it.findViewById<TextView>(R.id.category_name).text.toString() to
                (it.findViewById<TextView>(R.id.expenses).text.toString() to it.findViewById<TextView>(R.id.budget).text.toString())
        }

    /**
     * The view is looked up again on every poll because the fragment's view may not exist yet. The
     * lambda returns false until it does, and it also needs at least one adapter item and the
     * caller's condition. The lateinit list is assigned inside the lambda, so it is set once
     * waitUntil returns.
     */
    private fun budgetsList(fragment: Fragment, until: (Map<String, Pair<String, String>>) -> Boolean): RecyclerView {
        lateinit var list: RecyclerView
        waitUntil("the budgets") {
            list = fragment.view?.findViewById(R.id.debtsRecycler) ?: return@waitUntil false
            (list.adapter?.itemCount ?: 0) > 0 && until(shown(list))
        }
        return list
    }

    /** Opens the home screen, lets it make its special categories, runs [before] and taps the budgets tab. */
    private fun budgetsTab(before: () -> Unit = {}): Pair<HomeActivity, Fragment> {
        // open(...).get() yields the started activity itself.
        val home = open(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).get()
        // All three special category ids must be nonzero before before() runs, because callers
        // such as the first test use withdrawFromWalletsId inside it.
        waitFor("the special categories") {
            UserDataManager.getUser().let { it.transferWalletsId != 0 && it.withdrawFromWalletsId != 0 && it.addCreditToWalletsId != 0 }
        }
        before()
        // Selecting the bottom-navigation item creates the budgets fragment, which is then looked
        // up by the menu id's string as its tag; settle(3) gives the switch time to finish first.
        home.viewBinding.navigation.selectedItemId = R.id.navigation_budgets
        settle(3)
        return home to home.supportFragmentManager.findFragmentByTag(R.id.navigation_budgets.toString())!!
    }

    private fun enterAmount(fragment: Fragment, row: View, amount: String) {
        // The edit icon opens an AmountDialog in the fragment's child fragment manager under the
        // tag "Alert"; typing and confirming is the whole path that saves a budget.
        row.findViewById<View>(R.id.edit_budget).performClick()
        settle(3)
        val dialog = fragment.childFragmentManager.findFragmentByTag("Alert") as AmountDialog<*>
        dialog.viewBinding.amount.setText(amount)
        dialog.viewBinding.confirmButton.performClick()
    }

    /** Spending per category this month, largest first under the total, and a budget set on a row. */
    @Test
    fun tabShowsSpendingPerCategoryAndKeepsABudget() {
        // The seeded ids are used as the screen's categories, 3 for Food and 4 for Transport, as
        // the assertions below show.
        setUp()
        spend(3, 30.0)
        spend(4, 20.0)
        spend(3, 15.0)
        // Money taken out of a wallet is no spending against a budget.
        val (_, fragment) = budgetsTab { spend(UserDataManager.getUser().withdrawFromWalletsId, 40.0) }
        val list = budgetsList(fragment) { "Food" in it }
        val rows = shown(list)
        // The all-categories row comes first, then Food (30 + 15 = 45) before Transport (20),
        // largest spending first.
        assertEquals(listOf(app.getString(R.string.all_categories), "Food", "Transport"), rows.keys.take(3))
        assertEquals(false, rows.containsKey(app.getString(R.string.withdraw_money)))
        assertEquals("45.00", rows.getValue("Food").first)
        assertEquals("20.00", rows.getValue("Transport").first)
        // The total is 45 + 20 = 65.00; if the 40.0 withdrawal were counted it would read 105.00.
        assertEquals("65.00", rows.getValue(app.getString(R.string.all_categories)).first)

        val food = rows(list).first { it.findViewById<TextView>(R.id.category_name)?.text == "Food" }
        enterAmount(fragment, food, "100")

        // A category budget is stored on the category row itself (Food is id 3), and its currency
        // is the user's filter currency, USD.
        waitFor("the Food budget") { database.categoryDao.getById(3).budget == 100.0 }
        assertEquals("USD", background { database.categoryDao.getById(3).currency_id })
        // The list must refresh to show the new budget next to the unchanged 45.00 spent.
        budgetsList(fragment) { it["Food"] == ("45.00" to "100.00") }
    }

    /** The total budget is kept on the user and shown on the all-categories row. */
    @Test
    fun totalBudgetIsShownOnTheAllCategoriesRow() {
        // Unlike a category budget, the all-categories row's budget is stored on the user object
        // rather than in the database.
        setUp()
        spend(3, 30.0)
        spend(4, 20.0)
        val (_, fragment) = budgetsTab()
        val all = app.getString(R.string.all_categories)
        val list = budgetsList(fragment) { all in it }

        // The all-categories row is found by its localized name, because it has no category behind
        // it.
        enterAmount(fragment, rows(list).first { it.findViewById<TextView>(R.id.category_name)?.text == all }, "500")

        // The user object holds the value 500.0 and the filter currency, USD.
        waitFor("the total budget") { UserDataManager.getUser().totalBudget == 500.0 }
        assertEquals("USD", UserDataManager.getUser().totalBudgetCurrency)
        budgetsList(fragment) { it[all]?.second == "500.00" }
    }

    /** A parent category opens its own budgets screen, where its sub-categories are counted on their own too. */
    @Test
    fun parentCategoryDrillsDownToItsSubCategories() {
        setUp()
        // Fuel is inserted as a child of Transport (parent id 4) with expense type 2, and the
        // returned row id becomes its category id.
        val fuel = background { database.categoryDao.insert(Category(0, "Fuel", 2, "categories/transport.png", 4, 0.0, "")).toInt() }
        spend(4, 20.0)
        spend(fuel, 30.0, parentId = 4)
        val (home, fragment) = budgetsTab()
        val list = budgetsList(fragment) { "Transport" in it }
        // Transport's 50.00 is its own 20.0 plus Fuel's 30.0 booked with parentId 4.
        assertEquals("50.00", shown(list).getValue("Transport").first)

        rows(list).first { it.findViewById<TextView>(R.id.category_name)?.text == "Transport" }.performClick()
        // Tapping a parent category does not expand in place; it starts BudgetsActivity, whose
        // intent is captured here and then opened below.
        val intent = nextStarted(home)
        assertEquals(BudgetsActivity::class.java.name, intent.component?.className)
        // The extras are categories = 0 and categoryID = Transport's id; the defaults -1 and 0
        // make a missing extra fail the checks.
        assertEquals(0, intent.getIntExtra("categories", -1))
        assertEquals(4, intent.getIntExtra("categoryID", 0))

        val screen = open(BudgetsActivity::class.java, intent).get()
        // BudgetsActivity's first fragment holds the same kind of budgets list, so budgetsList can
        // poll it.
        val inner = screen.supportFragmentManager.fragments.first()
        val subList = budgetsList(inner) { "Fuel" in it }
        assertEquals("30.00", shown(subList).getValue("Fuel").first)
        // On the parent's own screen, Fuel is counted alone at 30.00, while the Transport row
        // still shows the parent's combined 50.00.
        assertEquals("50.00", shown(subList).getValue("Transport").first)

        rows(subList).first { it.findViewById<TextView>(R.id.category_name)?.text == "Fuel" }.performClick()
        val transactions = nextStarted(screen)
        assertEquals(TransactionsActivity::class.java.name, transactions.component?.className)
        // A sub-category has no deeper budgets screen; tapping it opens TransactionsActivity for
        // Fuel's id.
        assertEquals(fuel, transactions.getIntExtra("categoryID", 0))
    }
}

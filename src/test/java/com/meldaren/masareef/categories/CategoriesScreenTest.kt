/*
 * Tests CategoriesActivity as the transaction form's picker and ExpandableCategoriesActivity as
 * the More tab starts it. Each screen is launched through its static start helper from a host
 * fragment, and the for-result intent Robolectric recorded is replayed with open, so the screen
 * gets the same extras the app sends. shownList finds the list of the pager's current page by the
 * position suffix of its fragment tag and waits until it has rows. The tests check order, search,
 * sub-category placement, drag reordering saved to the database, and which screen a long press
 * opens.
 */
package com.meldaren.masareef.categories

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityCategoriesBinding
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.support.AppHarness.background
import com.meldaren.masareef.support.AppHarness.fragmentHost
import com.meldaren.masareef.support.AppHarness.nextStarted
import com.meldaren.masareef.support.AppHarness.open
import com.meldaren.masareef.support.AppHarness.rows
import com.meldaren.masareef.support.AppHarness.seededDatabase
import com.meldaren.masareef.support.AppHarness.settle
import com.meldaren.masareef.support.AppHarness.waitFor
import com.meldaren.masareef.support.AppHarness.waitUntil
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import com.meldaren.masareef.ui.activities.forms.AddCateogryActivity
import com.meldaren.masareef.ui.activities.pickers.CategoriesActivity
import com.meldaren.masareef.ui.activities.pickers.ExpandableCategoriesActivity
import com.meldaren.masareef.ui.adapter.CategoryAdapter
import com.meldaren.masareef.ui.adapter.CategoryExpandableAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The category screens, as the transaction form and the More tab start them. */
@RunWith(RobolectricTestRunner::class)
class CategoriesScreenTest {

    /**
     * Reads the visible name of each row in adapter order; the tests compare these lists against
     * the seeded expense categories.
     */
    private fun names(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.category_name).text.toString() }

    /** The list of the page the pager shows now, once it has rows. */
    private fun shownList(binding: ActivityCategoriesBinding): RecyclerView {
        // The binding's root context is the hosting activity, whose fragment manager holds the
        // pager's pages.
        val activity = binding.root.context as FragmentActivity
        fun list(): RecyclerView? {
            // FragmentPagerAdapter tags each page's fragment with its position.
            val position = binding.container.currentItem
            // firstOrNull returns null while the current page's fragment has not been created yet.
            val fragment = activity.supportFragmentManager.fragments.firstOrNull { it.tag?.endsWith(":$position") == true }
            return fragment?.view?.findViewById(R.id.categories_list)
        }
        // list() is called again after the wait rather than reused, because the page's fragment or
        // view can be replaced while the test waits.
        waitUntil("rows on the shown page") { (list()?.adapter?.itemCount ?: 0) > 0 }
        return list()!!
    }

    private fun openPicker(): CategoriesActivity {
        // The database is only seeded here; the picker reads it on its own.
        seededDatabase()
        val (host, fragment) = fragmentHost()
        // The transaction form asks for an expense category this way (page 1 of the reversed tabs).
        CategoriesActivity.start(fragment, 1, true, "transaction_form")
        // The helper starts the picker for a result from the host, so the recorded intent carries
        // the arguments the form would pass.
        return open(CategoriesActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).get()
    }

    @Test
    fun pickerReturnsTheTappedExpenseCategory() {
        val picker = openPicker()
        val list = shownList(picker.viewBinding)
        assertEquals(listOf("Food", "Transport", "Shopping", "Bills", "Health", "Entertainment"), names(list).take(6))

        // The second row is Transport, whose id 4 must come back in the "result" extra with
        // RESULT_OK while the picker finishes.
        rows(list)[1].performClick()

        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(4, shadowOf(picker).resultIntent.getIntExtra("result", 0))
    }

    @Test
    fun searchKeepsOnlyMatchingCategories() {
        val picker = openPicker()
        val list = shownList(picker.viewBinding)
        val search = (list.parent as View).findViewById<EditText>(R.id.categories_search_input)

        // "Sho" matches only Shopping among the seeded expense categories.
        search.setText("Sho")
        settle()
        assertEquals(listOf("Shopping"), names(list))

        search.setText("")
        settle()
        // Clearing the search brings back all 22 seeded expense categories.
        assertEquals(22, names(list).size)
    }

    @Test
    fun subCategoryIsListedOnceUnderItsParent() {
        val database = seededDatabase()
        background {
            // Fuel has parent 4 and mIndex 20, yet it must be listed right after Transport and
            // nowhere else, so sub-categories follow their parent rather than their own index.
            database.categoryDao.insert(Category(0, "Fuel", 2, "categories/transport.png", 4, 0.0, "").apply { mIndex = 20 })
        }
        val list = shownList(openPicker().viewBinding)
        assertEquals(
            listOf("Food", "Transport", "Fuel", "Shopping", "Bills", "Health", "Entertainment"),
            names(list).take(7)
        )
    }

    @Test
    fun draggingInEditModeStoresTheNewOrder() {
        val database = seededDatabase()
        val picker = openPicker()
        val binding = picker.viewBinding
        shownList(binding)

        // The first click enters edit mode; the second click below leaves it, and leaving is what
        // saves the order.
        binding.editCategoriesContainer.performClick()
        // In edit mode the page reloads with its search box hidden.
        waitUntil("edit mode") {
            // shownList is called inside the loop because edit mode reloads the page and may
            // replace the list.
            shownList(binding).let { (it.parent as View).findViewById<View>(R.id.categories_search_input).visibility == View.GONE }
        }
        val adapter = shownList(binding).adapter as CategoryAdapter
        // Moving item 1 (Transport) to position 0 puts it before Food; the check below reads the
        // saved order straight from the database.
        adapter.onItemMoved(1, 0)
        binding.editCategoriesContainer.performClick()

        waitFor("the new order") {
            // getByType(2) is expected to return categories in their stored order, so its first
            // two names prove the move was saved.
            database.categoryDao.getByType(2).map { it.name }.take(2) == listOf("Transport", "Food")
        }
    }

    /** The More tab opens the grouped screen; a normal category opens its form, a debt one its list. */
    @Test
    fun expandableScreenOpensFormOrTransactions() {
        seededDatabase()
        val (host, fragment) = fragmentHost()
        // The More tab passes false and "more", so the screen opens the category form or
        // transactions instead of returning a pick.
        ExpandableCategoriesActivity.start(fragment, 1, false, "more")
        val screen = open(ExpandableCategoriesActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).get()
        val binding = screen.viewBinding

        val expenses = shownList(binding)
        assertTrue(expenses.adapter is CategoryExpandableAdapter)
        // On the start page, a long press on the first row (Food, id 3) opens the category form
        // for that id.
        rows(expenses)[0].performLongClick()
        val form = nextStarted(screen)
        assertEquals(AddCateogryActivity::class.java.name, form.component?.className)
        assertEquals(3, form.getIntExtra("categoryID", 0))

        // Page 0 is the debts page; a long press there opens TransactionsActivity for category 54
        // instead of the form.
        binding.container.currentItem = 0
        val debts = shownList(binding)
        rows(debts)[0].performLongClick()
        val transactions = nextStarted(screen)
        assertEquals(TransactionsActivity::class.java.name, transactions.component?.className)
        assertEquals(54, transactions.getIntExtra("categoryID", 0))
    }
}

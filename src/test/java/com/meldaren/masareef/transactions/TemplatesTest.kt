/*
 * Drives the templates page of the home transactions tab with real taps, and checks both the
 * stored rows and the wallet balance after each action. Each test seeds a wallet, stores one
 * ordinary expense, and sometimes stores templates directly by flagging inserted transactions. It
 * then opens home with templatesPage, and reaches the form through nextStarted and openForm.
 * Template rows are read with row, which lays the list out first so its view holders exist.
 * forgetSingletons runs after every test so the next test's app builds a fresh database.
 */
package com.meldaren.masareef.transactions

import android.app.Activity
import android.content.Intent
import android.view.View
import app.ui.dialog.AlertDialogFragment
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.transactions.Harness.accept
import com.meldaren.masareef.transactions.Harness.app
import com.meldaren.masareef.transactions.Harness.bg
import com.meldaren.masareef.transactions.Harness.launch
import com.meldaren.masareef.transactions.Harness.nextStarted
import com.meldaren.masareef.transactions.Harness.seeded
import com.meldaren.masareef.transactions.Harness.settle
import com.meldaren.masareef.transactions.Harness.transaction
import com.meldaren.masareef.transactions.Harness.until
import com.meldaren.masareef.transactions.Harness.wallet
import com.meldaren.masareef.transactions.Harness.walletAmount
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.ProActivity
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import com.meldaren.masareef.ui.fragment.TransactionFormFragment
import com.meldaren.masareef.ui.fragment.navigation.TransactionsFragment
import com.meldaren.masareef.ui.fragment.navigation.transactions.TemplatesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Templates on the first page of the home transactions tab. */
@RunWith(RobolectricTestRunner::class)
class TemplatesTest {
    /**
     * Runs after each test so the database and repository singletons left in the process do not
     * leak into the next test's app.
     */
    @After
    fun forget() = Harness.forgetSingletons()

    /** Opens home and turns its transactions pager to the templates page. */
    private fun templatesPage(): Pair<HomeActivity, TemplatesFragment> {
        // Built without Harness.launch, so nothing settles here; the until loop below does all the
        // waiting.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        var page: TemplatesFragment? = null
        // Repeats until the pager has built the templates page and its view model has loaded the
        // template list, which may still be empty.
        until("the templates page") {
            val tab = home.supportFragmentManager.fragments.filterIsInstance<TransactionsFragment>().firstOrNull()
            // The tab's pager may not have its adapter yet, so the page is set only once the
            // adapter exists, and it is set again on every retry.
            tab?.viewBinding?.viewPager?.takeIf { it.adapter != null }?.currentItem = 0
            // The child manager can hold pager fragments whose views are not yet created; only a
            // page with a view can be tapped.
            page = tab?.childFragmentManager?.fragments?.filterIsInstance<TemplatesFragment>()?.firstOrNull { it.view != null }
            page?.viewModel?.templates != null
        }
        settle()
        return home to page!!
    }

    /**
     * Returns the item view at an adapter position after laying the recycler out at a fixed size,
     * because findViewHolderForAdapterPosition returns null for rows never laid out.
     */
    private fun row(page: TemplatesFragment, position: Int): View =
        Harness.laidOut(page.viewBinding.templatesRecycler).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Launches the form from the intent the page started, and waits until the form's view model
     * has both a transaction and a wallet before any field is touched.
     */
    private fun openForm(intent: Intent): Pair<TransactionFormActivity, TransactionFormFragment> {
        val activity = launch(TransactionFormActivity::class.java, intent)
        val form = activity.supportFragmentManager.fragments.filterIsInstance<TransactionFormFragment>().single()
        until("the form") { form.viewModel.transaction != null && form.viewModel.wallet != null }
        return activity to form
    }

    /**
     * Reads only the rows the DAO returns as templates, so the ordinary expense each test stores
     * is not counted here.
     */
    private fun templates(): List<MasareefTransaction> = bg { app.database.transactionDao.getTemplates() }

    @Test
    fun aTemplateIsSavedWithoutTouchingTheWalletAndThenUsedAsATransaction() {
        val (cash) = seeded(wallet("Cash", 100.0))
        // An ordinary expense of -5 in category 4, stored before home opens; it must stay out of
        // the templates list.
        transaction(cash, -5.0, 4)
        val (home, page) = templatesPage()
        // No transaction is flagged as a template yet, so the page shows its empty state.
        assertEquals(View.VISIBLE, page.viewBinding.noTemplates.visibility)

        page.viewBinding.addTemplate.performClick()
        val (form, formFragment) = openForm(nextStarted(home))
        // A form opened from the add-template button labels its save button with add_template
        // instead of the usual add text.
        assertEquals(form.getString(R.string.add_template), formFragment.viewBinding.addTransactionButton.text.toString())
        formFragment.viewBinding.categoryItem.performClick()
        // Stands in for the category picker returning category 6 under the "result" extra; the
        // form reacts as if the user picked it.
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, Intent().putExtra("result", 6))
        until("the category") { formFragment.viewModel.category?.uid == 6 }
        formFragment.viewBinding.amount.setText("30")
        formFragment.viewBinding.notes.setText("Rent")
        formFragment.viewBinding.addTransactionButton.performClick()
        until("the form to close") { form.isFinishing }

        val template = templates().single()
        // The typed 30 is stored as -30, the sign coming from the picked category.
        assertEquals(-30.0, template.amount!!, 0.0)
        assertEquals("Rent", template.notes)
        // Saving a template leaves the wallet at its seeded 100.
        assertEquals(100.0, walletAmount(cash.uid), 0.001)

        // Home opened again lists the template; its add button makes a transaction of it.
        val (home2, page2) = templatesPage()
        // With one template stored, the list is shown in place of the empty state.
        assertEquals(View.VISIBLE, page2.viewBinding.templatesRecycler.visibility)
        row(page2, 0).findViewById<View>(R.id.addTransaction).performClick()
        val (use, useFragment) = openForm(nextStarted(home2))
        // The form shows the template's -30 as "30.0", so the template's values are loaded before
        // saving.
        until("the template's amount") { useFragment.viewBinding.amount.text.toString() == "30.0" }
        useFragment.viewBinding.addTransactionButton.performClick()
        until("the form to close") { use.isFinishing }

        // Using a template creates a new transaction; the template itself is still the only
        // template.
        assertEquals(1, templates().size)
        // Several rows are stored by now, so the new one is found by its copied "Rent" note.
        val made = bg { app.database.transactionDao.getAll() }.first { it.notes == "Rent" }
        assertEquals(-30.0, made.amount!!, 0.0)
        assertTrue(!made.template)
        // Unlike saving the template, using it moves the wallet: 100 - 30 = 70.
        assertEquals(70.0, walletAmount(cash.uid), 0.001)
    }

    @Test
    fun editingATemplateKeepsOneTemplate() {
        val (cash) = seeded(wallet("Cash", 100.0))
        transaction(cash, -5.0, 4)
        // Harness.transaction never sets the template flag, so the row is inserted and then
        // updated with the flag set.
        val template = transaction(cash, -30.0, 6, "Rent").also { it.template = true; bg { app.database.transactionDao.update(it) } }
        val (home, page) = templatesPage()
        // Tapping the row's edit view opens the form for that template.
        row(page, 0).findViewById<View>(R.id.editTransaction).performClick()
        val (form, formFragment) = openForm(nextStarted(home))
        until("the template's amount") { formFragment.viewBinding.amount.text.toString() == "30.0" }
        formFragment.viewBinding.amount.setText("35")
        formFragment.viewBinding.addTransactionButton.performClick()
        until("the form to close") { form.isFinishing }

        // The same uid now holds -35, so the edit updated the template in place rather than adding
        // a second one.
        assertEquals(listOf(template.uid to -35.0), templates().map { it.uid to it.amount })
        // Editing a template does not move the wallet.
        assertEquals(100.0, walletAmount(cash.uid), 0.001)
    }

    @Test
    fun deletingATemplateRemovesIt() {
        val (cash) = seeded(wallet("Cash", 100.0))
        transaction(cash, -5.0, 4)
        transaction(cash, -30.0, 6, "Rent").also { it.template = true; bg { app.database.transactionDao.update(it) } }
        val (_, page) = templatesPage()
        row(page, 0).findViewById<View>(R.id.deleteTransaction).performClick()
        // The delete runs off the main thread, so the test polls the database until no template
        // remains.
        until("the template to go") { templates().isEmpty() }
        // Only the ordinary expense is left, so the delete removed the template row and nothing
        // else.
        assertEquals(1, bg { app.database.transactionDao.getAll() }.size)
        // The page switches to its empty state once the list it observes is empty.
        until("the empty list") { page.viewBinding.noTemplates.visibility == View.VISIBLE }
    }

    @Test
    fun aFreeUserCannotAddMoreThanThreeTemplates() {
        val (cash) = seeded(wallet("Cash", 100.0))
        transaction(cash, -5.0, 4)
        // Three templates, T0 to T2, each -1 in category 6, which is enough to hit the free limit.
        repeat(3) { transaction(cash, -1.0, 6, "T$it").also { t -> t.template = true; bg { app.database.transactionDao.update(t) } } }
        val (home, page) = templatesPage()
        page.viewBinding.addTemplate.performClick()
        settle()
        // With three templates stored, tapping add shows an alert in the page's own child manager
        // instead of opening a form.
        val upsell = page.childFragmentManager.findFragmentByTag("Alert") as AlertDialogFragment
        // The alert carries its text as a string resource id under "textKey".
        assertEquals(R.string.exceeded_templates_max_pro, upsell.arguments?.getInt("textKey"))
        accept(page.childFragmentManager)
        // Accepting starts the pro screen; with no activity given, nextStarted reads the start
        // from the application's shadow.
        assertEquals(ProActivity::class.java.name, nextStarted().component?.className)
        // Declining to buy stores nothing, so the count stays at three.
        assertEquals(3, templates().size)
    }

    @Test
    fun theFullVersionHasNoTemplateLimit() {
        val (cash) = seeded(wallet("Cash", 100.0))
        transaction(cash, -5.0, 4)
        repeat(3) { transaction(cash, -1.0, 6, "T$it").also { t -> t.template = true; bg { app.database.transactionDao.update(t) } } }
        val (home, page) = templatesPage()
        // The full version is switched on after the page is open, so the limit is checked when the
        // button is tapped, not when the page loads.
        Harness.buyFullVersion()
        page.viewBinding.addTemplate.performClick()
        val form = nextStarted(home)
        assertEquals(TransactionFormActivity::class.java.name, form.component?.className)
        // The started form carries transactionType 2 in its intent.
        assertEquals(2, form.getIntExtra("transactionType", 0))
    }
}

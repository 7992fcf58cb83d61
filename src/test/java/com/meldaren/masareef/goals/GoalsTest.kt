/*
 * Exercises the goals list and the goal form through Robolectric. Each test first seeds a fresh
 * database through cash(), then inserts goals directly as savings wallets through walletDao.
 * Screens are reached the way the app reaches them: the list from a fragment context, the form
 * from the intent the list sends, so clicks travel the real code path. Background work is awaited
 * with the harness's wait helpers before each assertion. Alert texts are read from
 * AlertDialogFragment instances found by tag, and each alert is dismissed before the next click.
 */
package com.meldaren.masareef.goals

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.AlertDialogFragment
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.AppDatabase
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.model.PeriodType
import com.meldaren.masareef.support.AppHarness.app
import com.meldaren.masareef.support.AppHarness.background
import com.meldaren.masareef.support.AppHarness.fragmentHost
import com.meldaren.masareef.support.AppHarness.nextStarted
import com.meldaren.masareef.support.AppHarness.open
import com.meldaren.masareef.support.AppHarness.rows
import com.meldaren.masareef.support.AppHarness.seededDatabase
import com.meldaren.masareef.support.AppHarness.settle
import com.meldaren.masareef.support.AppHarness.waitFor
import com.meldaren.masareef.support.AppHarness.waitUntil
import com.meldaren.masareef.ui.activities.ProActivity
import com.meldaren.masareef.ui.activities.data.GoalsActivity
import com.meldaren.masareef.ui.activities.forms.GoalFormActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Financial goals, listed by GoalsActivity and made or changed in GoalFormActivity. */
@RunWith(RobolectricTestRunner::class)
class GoalsTest {

    /**
     * Set by cash(), which every test calls first, so goal() and the database checks read the same
     * database the screens use.
     */
    private lateinit var database: AppDatabase

    /**
     * Replaces the database with a freshly seeded one, then inserts a Cash wallet holding 2000.0
     * EUR and returns its new id for use as a goal's source wallet.
     */
    private fun cash(): Long {
        database = seededDatabase()
        return background { database.walletDao.insert(Wallet(0, "Cash", 1, 2000.0, "EUR", "wallets/cash.png", "", "", "")) }
    }

    /** A goal as the form stores it: a savings wallet (type 4) fed from [from]. */
    private fun goal(from: Long, name: String, saved: Double, target: Double): Long = background {
        // The fields are set inside apply so that target_time can be derived from start_time,
        // which must be assigned first; the wallet is inserted only after all of them are set.
        database.walletDao.insert(Wallet(0, name, 4, saved, "EUR", "wallets/savings.png", "", "", "").apply {
            from_wallet_id = from
            target_amount = target
            start_time = System.currentTimeMillis()
            // 90L keeps the arithmetic in Long: 90 * 24 * 3600 * 1000 is 7,776,000,000 ms, beyond
            // Int's range, so the goal ends ninety days after it starts.
            target_time = start_time + 90L * 24 * 3600 * 1000
            period_type_id = PeriodType.MONTHLY.uid
        })
    }

    /** The goals screen as the More tab opens it. */
    private fun goalsScreen(): GoalsActivity {
        // Starting from the fragment's context mirrors the More tab; the start is recorded on the
        // host activity, whose shadow hands back the intent to open.
        val (host, fragment) = fragmentHost()
        GoalsActivity.start(fragment.requireContext())
        return open(GoalsActivity::class.java, shadowOf(host).nextStartedActivity).get()
    }

    private fun goalRows(screen: GoalsActivity, count: Int): List<View> {
        // The wait checks the adapter's item count, not the laid-out rows, so it ends once the
        // data has arrived; rows then reads the views.
        waitUntil("$count goals") { (screen.viewBinding.goalsRecycler.adapter?.itemCount ?: 0) == count }
        return rows(screen.viewBinding.goalsRecycler)
    }

    /** The only goal row, once it shows what [shows] expects. */
    private fun shownRow(screen: GoalsActivity, shows: (View) -> Boolean): View {
        // singleOrNull yields null for no row or for several rows, so the wait only ends when
        // exactly one row is shown and it passes shows.
        waitUntil("the goal row") { rows(screen.viewBinding.goalsRecycler).singleOrNull()?.let(shows) == true }
        return rows(screen.viewBinding.goalsRecycler).single()
    }

    private fun form(intent: Intent): GoalFormActivity {
        val form = open(GoalFormActivity::class.java, intent).get()
        // The form counts as ready only once its save button has a listener, so no test clicks it
        // before the form has wired it.
        waitUntil("the form") { form.viewBinding.saveGoal.hasOnClickListeners() }
        return form
    }

    private fun clickSheetRow(index: Int) {
        // Only the newest dialog that is still showing is searched, so a dismissed sheet from an
        // earlier pick is never read.
        fun sheetList() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<RecyclerView>(R.id.recyclerView)
        // The sheet must list more rows than index; with index 0 that means at least one row
        // before the click.
        waitUntil("a sheet with rows") { (sheetList()?.adapter?.itemCount ?: 0) > index }
        rows(sheetList()!!)[index].performClick()
    }

    /** Typing into a field: it takes the focus first, as a tap does, then gets the text. */
    private fun type(field: EditText, text: String) {
        field.requestFocus()
        field.setText(text)
    }

    private fun alertText(activity: FragmentActivity, tag: String): String {
        // Three settle rounds let the alert be added before it is looked up; the cast fails if the
        // tag names no AlertDialogFragment.
        settle(3)
        val alert = activity.supportFragmentManager.findFragmentByTag(tag) as AlertDialogFragment
        // The alert is dismissed and the looper settled once, so the next save click can show a
        // new alert under the same tag.
        return alert.viewBinding.alertText.text.toString().also { alert.dismiss(); settle(1) }
    }

    @Test
    fun addedGoalIsListedWithWhatIsLeftToSave() {
        val cash = cash()
        val screen = goalsScreen()
        // The empty hint proves the list loaded with no goals before one is added.
        waitUntil("the empty hint") { screen.viewBinding.emptyListHint.visibility == View.VISIBLE }

        screen.viewBinding.floatingActionButton.performClick()
        val form = form(nextStarted(screen))
        type(form.viewBinding.goalName, "Car")
        form.viewBinding.walletRow.performClick()
        clickSheetRow(0)
        // The comma-grouped "1,000" is stored as 1000.0, as the assertion on target_amount below
        // checks.
        type(form.viewBinding.goalTarget, "1,000")
        type(form.viewBinding.goalBalance, "250")
        form.viewBinding.periodText.performClick()
        // The sheet rows are taken to follow PeriodType's declaration order, so MONTHLY's index in
        // values() picks its row.
        clickSheetRow(PeriodType.values().indexOf(PeriodType.MONTHLY))
        form.viewBinding.saveGoal.performClick()

        waitFor("the form to close") { form.isFinishing }
        // single() also asserts that getAllWallets returns exactly one wallet after the save.
        val saved = background { database.walletDao.getAllWallets().single() }
        assertEquals("Car", saved.name)
        assertEquals(cash, saved.from_wallet_id)
        assertEquals("EUR", saved.currency_id)
        assertEquals(1000.0, saved.target_amount, 0.0)
        assertEquals(250.0, saved.amount!!, 0.0)
        assertEquals(PeriodType.MONTHLY.uid, saved.period_type_id)
        assertTrue(saved.active)

        val row = goalRows(screen, 1).single()
        assertEquals("Car", row.findViewById<TextView>(R.id.contact_name).text.toString())
        // The row shows what is left to save: a target of 1000.0 minus 250.0 saved gives 750.00.
        assertEquals("750.00", row.findViewById<TextView>(R.id.contact_balance).text.toString())
    }

    /** The form refuses a goal until each field is right, one message at a time. */
    @Test
    fun formNamesTheFirstMissingOrWrongField() {
        // The returned id is unused, but the call still seeds the database and adds a wallet for
        // the sheet to list.
        cash()
        val form = form(Intent(app, GoalFormActivity::class.java))
        val save = form.viewBinding.saveGoal
        save.performClick()
        // Each save click stops at the first failing check, in this order: name, source wallet,
        // target, target above zero, period, then balance below target.
        assertEquals(app.getString(R.string.enter_goal_name), alertText(form, "ALERT"))
        type(form.viewBinding.goalName, "Car")
        save.performClick()
        assertEquals(app.getString(R.string.enter_wallet_to_transfer_to_goal), alertText(form, "ALERT"))
        form.viewBinding.walletRow.performClick()
        clickSheetRow(0)
        save.performClick()
        assertEquals(app.getString(R.string.enter_goal_target), alertText(form, "ALERT"))
        type(form.viewBinding.goalTarget, "0")
        save.performClick()
        assertEquals(app.getString(R.string.goal_target_must_be_greater_than_zero), alertText(form, "ALERT"))
        type(form.viewBinding.goalTarget, "500")
        save.performClick()
        assertEquals(app.getString(R.string.enter_goal_period), alertText(form, "ALERT"))
        form.viewBinding.periodText.performClick()
        clickSheetRow(0)
        // 600 saved against a target of 500 leaves only the balance check failing.
        type(form.viewBinding.goalBalance, "600")
        save.performClick()
        assertEquals(app.getString(R.string.balance_should_be_lower_than_target), alertText(form, "ALERT"))

        assertFalse(form.isFinishing)
        // After six refused saves, the form is still open and getAllWallets returns nothing.
        assertTrue(background { database.walletDao.getAllWallets() }.isEmpty())
    }

    /** Without the full version only one goal may be active; the add button then offers the full version. */
    @Test
    fun freeVersionKeepsOneActiveGoal() {
        val cash = cash()
        // One active goal, with 100.0 saved of 1000.0, is enough to reach the free limit.
        goal(cash, "Car", 100.0, 1000.0)
        val screen = goalsScreen()
        goalRows(screen, 1)

        screen.viewBinding.floatingActionButton.performClick()
        // The first click only shows the limit alert, which alertText dismisses; no screen starts.
        assertEquals(app.getString(R.string.exceeded_goal_max_pro), alertText(screen, "Alert"))
        assertEquals(null, shadowOf(screen).nextStartedActivity)

        screen.viewBinding.floatingActionButton.performClick()
        // The second click shows the alert again, and its first button leads to ProActivity.
        settle(3)
        (screen.supportFragmentManager.findFragmentByTag("Alert") as AlertDialogFragment).viewBinding.firstButton.performClick()
        assertEquals(ProActivity::class.java.name, nextStarted(screen).component?.className)

        // Bought: the same button opens the form.
        com.meldaren.masareef.stats.AppHarness.setPro(true)
        // With setPro(true) in effect, the same click starts the form instead of showing the
        // alert.
        screen.viewBinding.floatingActionButton.performClick()
        assertEquals(GoalFormActivity::class.java.name, nextStarted(screen).component?.className)
    }

    /** A reached goal can be marked done; a done goal can be deleted; a goal's form edits and deletes it. */
    @Test
    fun reachedGoalIsDoneThenDeleted() {
        val cash = cash()
        // The saved amount equals the target, 1000.0 of 1000.0, so the row offers done_item.
        val reached = goal(cash, "Car", 1000.0, 1000.0)
        val screen = goalsScreen()
        // Waits until the row shows done_item, which must be visible for the next click.
        val row = shownRow(screen) { it.findViewById<View>(R.id.done_item).visibility == View.VISIBLE }
        row.findViewById<View>(R.id.done_item).performClick()
        settle(3)
        (screen.supportFragmentManager.findFragmentByTag("Alert") as AlertDialogFragment).viewBinding.firstButton.performClick()
        // Confirming marks the goal inactive without changing its amount, which stays at 1000.0.
        waitFor("the goal to be done") { !database.walletDao.getById(reached).active }
        assertEquals(1000.0, background { database.walletDao.getById(reached).amount!! }, 0.0)

        // Once the goal is done, the same row is expected to offer delete_item instead.
        val done = shownRow(screen) { it.findViewById<View>(R.id.delete_item).visibility == View.VISIBLE }
        done.findViewById<View>(R.id.delete_item).performClick()
        settle(3)
        (screen.supportFragmentManager.findFragmentByTag("Alert") as AlertDialogFragment).viewBinding.firstButton.performClick()
        // The wait ends when getAllWallets returns nothing, the same query that returned only the
        // goal in the add test.
        waitFor("the goal to go") { database.walletDao.getAllWallets().isEmpty() }
    }

    @Test
    fun goalFormEditsAndDeletesAGoal() {
        val cash = cash()
        val id = goal(cash, "Car", 100.0, 1000.0)
        val screen = goalsScreen()
        // A tap on the row's card starts the form with the goal's id under "goalId".
        goalRows(screen, 1).single().findViewById<View>(R.id.card_view).performClick()
        val intent = nextStarted(screen)
        assertEquals(id, intent.getLongExtra("goalId", 0))

        // The edit form loads the stored goal, showing its name and the name of its source wallet.
        val edit = form(intent)
        assertEquals("Car", edit.viewBinding.goalName.text.toString())
        assertEquals("Cash", edit.viewBinding.walletName.text.toString())
        type(edit.viewBinding.goalTarget, "1500")
        edit.viewBinding.saveGoal.performClick()
        // Waits until the new target reaches the database, with 1500.0 replacing 1000.0.
        waitFor("the new target") { database.walletDao.getById(id).target_amount == 1500.0 }

        // The same intent opens a second form for the same goal after the first one has saved.
        val delete = form(intent)
        delete.viewBinding.delete.performClick()
        settle(3)
        (delete.supportFragmentManager.findFragmentByTag("Alert") as AlertDialogFragment).viewBinding.firstButton.performClick()
        waitFor("the goal to go") { database.walletDao.getById(id) == null }
        // Cash keeps its 2000.0 after the goal with 100.0 saved is deleted.
        assertEquals(2000.0, background { database.walletDao.getById(cash).amount!! }, 0.0)
    }
}

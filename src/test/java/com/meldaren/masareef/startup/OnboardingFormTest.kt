/*
 * Covers the setup form that opens after skipping the intro pages of OnBoardingFragmentsActivity.
 * Before each test, openForm builds the activity, clicks skip and keeps the one
 * OnBoardingFormFragment it finds; each test then fills the form's views and clicks startNow. A
 * complete form is expected to start HomeActivity, finish the onboarding activity, mark tutorials
 * as shown and write two wallets to the database. An income also adds one transaction linked to a
 * monthly repeatable transaction. A missing currency or balance is expected to show an alert and
 * leave everything unchanged.
 */
package com.meldaren.masareef.startup

import android.content.Intent
import app.ui.dialog.AlertDialogFragment
import com.meldaren.masareef.R
import com.meldaren.masareef.home.Screens
import com.meldaren.masareef.home.Screens.app
import com.meldaren.masareef.home.Screens.background
import com.meldaren.masareef.home.Screens.settle
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.PeriodType
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.startup.OnBoardingFormFragment
import com.meldaren.masareef.ui.activities.startup.OnBoardingFragmentsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The initial setup form reached from the intro pages. */
@RunWith(RobolectricTestRunner::class)
class OnboardingFormTest {
    /**
     * Both fields are assigned anew in openForm before every test, so a test never sees the form
     * of an earlier one.
     */
    private lateinit var activity: OnBoardingFragmentsActivity
    private lateinit var form: OnBoardingFormFragment

    @Before
    fun openForm() {
        Screens.seeded()
        activity = Robolectric.buildActivity(OnBoardingFragmentsActivity::class.java,
            Intent(app, OnBoardingFragmentsActivity::class.java)).setup().get()
        settle()
        // Skip moves past the intro pages to the form; single() below fails the setup unless
        // exactly one form fragment is attached.
        activity.viewBinding.skip.performClick()
        settle()
        form = activity.supportFragmentManager.fragments.filterIsInstance<OnBoardingFormFragment>().single()
    }

    @After
    fun forgetDatabase() = Screens.forgetDatabase()

    /**
     * Reads the form's alert, found by the tag "ALERT", then dismisses it and settles so that a
     * later click can show a new alert under the same tag.
     */
    private fun alertText(): String {
        val alert = form.childFragmentManager.findFragmentByTag("ALERT") as AlertDialogFragment
        return alert.viewBinding.alertText.text.toString().also { alert.dismiss(); settle() }
    }

    @Test
    fun incomeGivesCashAndBankWalletsAndAMonthlySalary() {
        // The chosen currency is checked in two places: the user's lastFilterCurrency and the
        // form's view model must both hold it.
        Screens.pickFirstCurrency(form.childFragmentManager, form.viewBinding.defaultCurrencyText)
        val currency = UserDataManager.getUser().lastFilterCurrency
        assertEquals(currency, form.viewModel.currencyId)
        // Picking entry 1 stores firstDayOfMonth = 1 on the user at once, before startNow is
        // clicked.
        form.viewBinding.firstDayText.setSelection(1)
        settle()
        assertEquals(1, UserDataManager.getUser().firstDayOfMonth)
        form.viewBinding.currentBalance.setText("250")
        form.viewBinding.incomeText.setText("1000")
        form.viewBinding.startNow.performClick()

        // Reaching this line means the form passed its checks: the next started intent must target
        // HomeActivity, and the onboarding screen must be finishing.
        assertEquals(HomeActivity::class.java.name, Screens.nextStarted(activity).component?.className)
        assertTrue(activity.isFinishing)
        assertTrue(UserDataManager.getUser().tutorialsShown)
        background {
            // Sorting by mindex fixes the order as cash first, bank account second, so the lists
            // below compare by position.
            val wallets = app.database.walletDao.getAll().sortedBy { it.mindex }
            assertEquals(listOf(app.getString(R.string.cash), app.getString(R.string.bank_account)), wallets.map { it.name })
            // The balance goes to the cash wallet and the income to the bank wallet: 250 and 1000
            // here.
            assertEquals(listOf(250.0, 1000.0), wallets.map { it.amount })
            assertEquals(listOf(1, 2), wallets.map { it.wallet_type_id })
            assertTrue(wallets.all { it.currency_id == currency })

            // single() also asserts that the income of 1000 produced exactly one transaction,
            // which is booked to the bank wallet (wallets[1]).
            val salary = app.database.transactionDao.getAll().single()
            assertEquals(1000.0, salary.amount!!, 0.0)
            assertEquals(wallets[1].uid, salary.wallet_id)
            assertEquals(1, salary.category_id)
            // the salary day has come this month, so the first salary is dated this month
            val paid = Calendar.getInstance().apply { time = salary.date }
            assertEquals(1, paid.get(Calendar.DATE))
            assertEquals(Calendar.getInstance().get(Calendar.MONTH), paid.get(Calendar.MONTH))
            // The repeatable transaction and the salary point at each other: repeat.transactionID
            // is the salary's uid, and salary.repeatable_transaction is the repeat's uid.
            val repeat = app.database.repeatableTransactionDao.getAll().single()
            assertEquals(PeriodType.MONTHLY.uid, repeat.period_type_id)
            assertTrue(repeat.active)
            assertEquals(salary.uid, repeat.transactionID)
            assertEquals(repeat.uid, salary.repeatable_transaction)
        }
    }

    /**
     * No first day is selected here, yet the salary is still expected on day 1 of the current
     * month, as in the test above.
     */
    @Test
    fun leftOnItsPromptTheDayGivesASalaryOnTheFirst() {
        Screens.pickFirstCurrency(form.childFragmentManager, form.viewBinding.defaultCurrencyText)
        form.viewBinding.currentBalance.setText("250")
        form.viewBinding.incomeText.setText("1000")
        form.viewBinding.startNow.performClick()

        Screens.nextStarted(activity)
        val paid = Calendar.getInstance().apply { time = background { app.database.transactionDao.getAll().single() }.date }
        assertEquals(1, paid.get(Calendar.DATE))
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), paid.get(Calendar.MONTH))
    }

    /**
     * With the income field left empty, the bank wallet is expected at 0 and neither a transaction
     * nor a repeatable transaction is written.
     */
    @Test
    fun withoutIncomeOnlyTheWalletsAreCreated() {
        Screens.pickFirstCurrency(form.childFragmentManager, form.viewBinding.defaultCurrencyText)
        form.viewBinding.currentBalance.setText("40")
        form.viewBinding.startNow.performClick()

        Screens.nextStarted(activity)
        background {
            assertEquals(listOf(40.0, 0.0), app.database.walletDao.getAll().sortedBy { it.mindex }.map { it.amount })
            assertTrue(app.database.transactionDao.getAll().isEmpty())
            assertTrue(app.database.repeatableTransactionDao.getAll().isEmpty())
        }
    }

    @Test
    fun missingCurrencyOrBalanceShowsItsAlertAndCreatesNothing() {
        // No currency is picked yet, so the currency alert comes first even though a balance is
        // filled in.
        form.viewBinding.currentBalance.setText("250")
        form.viewBinding.startNow.performClick()
        settle()
        assertEquals(app.getString(R.string.ob_must_enter_currency), alertText())

        Screens.pickFirstCurrency(form.childFragmentManager, form.viewBinding.defaultCurrencyText)
        // A balance of only spaces counts as missing and brings up the balance alert.
        form.viewBinding.currentBalance.setText("  ")
        form.viewBinding.startNow.performClick()
        settle()
        assertEquals(app.getString(R.string.ob_must_enter_balance), alertText())

        // After both failed attempts the start button is still enabled, no activity was started
        // and no wallet exists.
        assertTrue(form.viewBinding.startNow.isEnabled)
        assertFalse(UserDataManager.getUser().tutorialsShown)
        assertNull(shadowOf(activity).nextStartedActivity)
        background { assertTrue(app.database.walletDao.getAll().isEmpty()) }
    }
}

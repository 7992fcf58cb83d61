/*
 * Checks the settings sheet of the transaction form: each tap changes the user's stored
 * transactionFormSettings and what the open form shows. open starts the form through
 * TransactionFormActivity.start on the application context, then launches whatever intent that
 * started. The sheet rows are found by the enum ordinal of each setting, through toggle and
 * switchOf. The last test checks that a form opened for an existing transaction shows delete
 * instead of settings.
 */
package com.meldaren.masareef.transactions

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.TransactionFormSettings
import com.meldaren.masareef.transactions.Harness.app
import com.meldaren.masareef.transactions.Harness.launch
import com.meldaren.masareef.transactions.Harness.nextStarted
import com.meldaren.masareef.transactions.Harness.seeded
import com.meldaren.masareef.transactions.Harness.settle
import com.meldaren.masareef.transactions.Harness.transaction
import com.meldaren.masareef.transactions.Harness.until
import com.meldaren.masareef.transactions.Harness.wallet
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import com.meldaren.masareef.ui.activities.pickers.ExpandableCategoriesActivity
import com.meldaren.masareef.ui.fragment.TransactionFormFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings sheet of a new transaction's form. */
@RunWith(RobolectricTestRunner::class)
class TransactionFormSettingsTest {
    /**
     * Clears the process-wide singletons after each test so the next one gets a fresh database.
     */
    @After
    fun forget() = Harness.forgetSingletons()

    /**
     * The third start argument, category 3, presets the form's category; id 0 opens a new
     * transaction.
     */
    private fun open(id: Long = 0L, type: Int = 0): Pair<TransactionFormActivity, TransactionFormFragment> {
        TransactionFormActivity.start(app, id, 3, type, "test")
        // start only asks the application to start the activity; nextStarted picks that intent off
        // the application shadow so it can be launched.
        val activity = launch(TransactionFormActivity::class.java, nextStarted())
        val form = activity.supportFragmentManager.fragments.filterIsInstance<TransactionFormFragment>().single()
        // The wallet is not part of the wait, because with the default wallet setting turned off
        // the form never gets one.
        until("the new form") { form.viewModel.transaction != null && form.viewModel.category != null }
        return activity to form
    }

    /** Taps the settings row for setting in the open sheet, which flips its switch. */
    private fun toggle(activity: TransactionFormActivity, setting: TransactionFormSettings) =
        Harness.tapSheetRow(activity, setting.ordinal, R.id.container)

    /**
     * Reads the switch of the row at the setting's ordinal, so the sheet rows are in the same
     * order as TransactionFormSettings.
     */
    private fun switchOf(activity: TransactionFormActivity, setting: TransactionFormSettings): Boolean {
        val list = Harness.laidOut(activity.bottomSheetDialog!!.findViewById(R.id.recyclerView)!!)
        return list.findViewHolderForAdapterPosition(setting.ordinal)!!.itemView.findViewById<SwitchCompat>(R.id.check).isChecked
    }

    @Test
    fun turningOffTheDefaultWalletClearsTheFormsWalletAndIsKept() {
        seeded(wallet("Cash", 100.0))
        val (activity, form) = open()
        until("the default wallet") { form.viewModel.wallet != null }
        // A new form, with id 0, offers settings and hides delete.
        assertEquals(View.VISIBLE, activity.viewBinding.settingsAction.visibility)
        assertEquals(View.GONE, activity.viewBinding.deleteAction.visibility)

        activity.viewBinding.settingsAction.performClick()
        settle()
        // The default wallet setting starts switched on.
        assertTrue(switchOf(activity, TransactionFormSettings.SET_WALLET))
        toggle(activity, TransactionFormSettings.SET_WALLET)

        // Flipping the row writes the setting to the stored user at once and clears the open
        // form's wallet; the wallet label falls back to the plain R.string.wallet text.
        assertFalse(UserDataManager.getUser().transactionFormSettings.setWallet)
        assertNull(form.viewModel.wallet)
        assertEquals(activity.getString(R.string.wallet), form.viewBinding.walletName.text.toString())

        // The next form starts without a wallet.
        activity.finish()
        // The next form reads the saved setting, so only a settle is needed before checking that
        // its wallet stays null.
        val (_, next) = open()
        settle()
        assertNull(next.viewModel.wallet)
    }

    @Test
    fun showingAllFieldsOpensTheDetailsAtOnce() {
        seeded(wallet("Cash", 100.0))
        val (activity, form) = open()
        // At first the extra fields are hidden behind the view-more action.
        assertEquals(View.VISIBLE, form.viewBinding.viewMoreAction.visibility)
        assertEquals(View.GONE, form.viewBinding.viewMoreContainer.visibility)

        activity.viewBinding.settingsAction.performClick()
        settle()
        toggle(activity, TransactionFormSettings.SHOW_ALL_DATA)
        assertTrue(UserDataManager.getUser().transactionFormSettings.showAllData)
        // The open form expands its details immediately, without being reopened, and hides the
        // view-more action.
        assertEquals(View.VISIBLE, form.viewBinding.viewMoreContainer.visibility)
        assertEquals(View.GONE, form.viewBinding.viewMoreAction.visibility)
    }

    @Test
    fun expandableCategoriesChangeTheCategoryPicker() {
        seeded(wallet("Cash", 100.0))
        val (activity, form) = open()
        activity.viewBinding.settingsAction.performClick()
        settle()
        toggle(activity, TransactionFormSettings.SHOW_EXPANDABLE_CATEGORIES)
        assertTrue(UserDataManager.getUser().transactionFormSettings.showExpandableCategories)

        form.viewBinding.categoryItem.performClick()
        // With expandable categories on, the category row starts ExpandableCategoriesActivity
        // instead of the plain picker.
        assertEquals(ExpandableCategoriesActivity::class.java.name, nextStarted(activity).component?.className)
    }

    @Test
    fun anOpenedTransactionOffersDeleteInsteadOfSettings() {
        val (cash) = seeded(wallet("Cash", 100.0))
        val old = transaction(cash, -5.0, 3)
        // Opening stored transaction old with type 1 makes the form an edit of that row.
        val (activity, _) = open(old.uid, 1)
        // For an existing transaction, delete takes the place of settings.
        assertEquals(View.VISIBLE, activity.viewBinding.deleteAction.visibility)
        assertEquals(View.GONE, activity.viewBinding.settingsAction.visibility)
    }
}

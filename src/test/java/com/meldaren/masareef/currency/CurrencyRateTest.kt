/*
 * Robolectric tests that drive the currency rates screen the way a user would and then check the
 * stored manual rates and the results of convertCurrency. Every test starts from start(), which
 * builds HomeActivity with the user's default tab set beforehand. openRates clicks the matching
 * row in the More fragment's list and builds CurrencyRateActivity from the intent that click
 * recorded. pick then opens the currency picker dialog, filters it and clicks a row. manualRates
 * parses the user's localCurrenciesRates string as JSON, so the tests can check which codes keep a
 * manual rate.
 */
package com.meldaren.masareef.currency

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.AlertDialogFragment
import app.util.convertCurrency
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.recurring.AppWaits
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.forms.CurrencyRateActivity
import com.meldaren.masareef.ui.fragment.navigation.MoreFragment
import currencypicker.CurrencyPickerDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The currency rates screen, reached from the More tab; a manual rate and its removal. */
@RunWith(RobolectricTestRunner::class)
class CurrencyRateTest {
    private lateinit var app: MasareefApp
    private lateinit var home: HomeActivity

    @Before
    fun start() {
        app = AppWaits.readyApp()
        // The tab is set before the activity is built, because openRates later requires exactly
        // one attached MoreFragment and single() throws otherwise.
        UserDataManager.getUser().defaultTab = 3
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        AppWaits.idle(200)
    }

    /**
     * Measures and lays out the list at exactly 800 px by height, so the RecyclerView creates
     * child views for the rows that fit in that space. It returns only those attached children, so
     * rows below the height are never seen; the 20000 px default is meant to take in the whole
     * list.
     */
    private fun laidOut(list: RecyclerView, height: Int = 20000): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, height)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Taps "Currency rates" in the More tab and opens the screen it starts. */
    private fun openRates(): CurrencyRateActivity {
        val more = (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MoreFragment>().single()
        laidOut(more.requireView().findViewById(R.id.wallets_recycler))
            .single { it.findViewById<TextView>(R.id.item_text)?.text == app.getString(R.string.currencies_rates) }
            .findViewById<View>(R.id.container).performClick()
        // Under Robolectric the click only records the intent, so the test builds the activity
        // from that same intent, keeping whatever extras the More tab put on it.
        val started = shadowOf(home).nextStartedActivity
        val screen = Robolectric.buildActivity(CurrencyRateActivity::class.java, started).setup().get()
        AppWaits.idle()
        return screen
    }

    /**
     * The picker is found by its "CURRENCY_PICKER" tag. Only rows that fit in 1200 px get laid
     * out, so the search text typed first has to bring the wanted currency into that space. The
     * first row whose second text line starts with the code is clicked, and first() throws if none
     * does.
     */
    private fun pick(screen: CurrencyRateActivity, search: String, code: String) {
        screen.viewBinding.currency.performClick()
        AppWaits.idle()
        val picker = screen.supportFragmentManager.findFragmentByTag("CURRENCY_PICKER") as CurrencyPickerDialog
        picker.requireView().findViewById<EditText>(R.id.currency_picker_search).setText(search)
        laidOut(picker.requireView().findViewById(R.id.currency_picker_list), 1200)
            .first { it.findViewById<TextView>(android.R.id.text2).text.startsWith(code) }.performClick()
        AppWaits.idle()
    }

    private fun manualRates() = JSONObject(UserDataManager.getUser().localCurrenciesRates)

    @Test
    fun manualRateReplacesTheAutomaticOneInConversions() {
        val screen = openRates()
        // Before any currency is picked, the amount field shows 1.00.
        assertEquals("1.00", screen.viewBinding.amount.text.toString())

        pick(screen, "Saudi", "SAR")
        // With no manual rate stored, picking SAR shows its automatic rate of 3.75.
        assertEquals("3.75", screen.viewBinding.amount.text.toString())
        // Clicking the box marks the rate to be kept, so the save below stores the typed 4. Saving
        // while it is unchecked drops the manual rate, as the next test shows.
        screen.viewBinding.checkAutoUpdate.performClick()
        screen.viewBinding.amount.setText("4")
        screen.viewBinding.saveCurrencyRate.performClick()

        assertTrue(screen.isFinishing)
        assertEquals(4.0, manualRates().getDouble("SAR"), 0.0)
        assertEquals(400f, convertCurrency(app, 100.0, "USD", "SAR"), 0.001f)
        // 434.78 is 100 × 4 / 0.92, so EUR still goes through its automatic rate while SAR uses
        // the kept rate of 4.
        assertEquals(434.78f, convertCurrency(app, 100.0, "EUR", "SAR"), 0.01f)
    }

    @Test
    fun savingWithoutKeepingTheRateDropsTheManualOne() {
        // Manual rates for SAR and EUR are stored before the screen opens, so picking SAR has to
        // load the stored 4.0.
        UserDataManager.getUser().localCurrenciesRates = """{"SAR":4.0,"EUR":1.0}"""
        val screen = openRates()

        pick(screen, "Saudi", "SAR")
        assertEquals("4.00", screen.viewBinding.amount.text.toString())
        assertFalse(screen.viewBinding.checkAutoUpdate.isChecked)
        screen.viewBinding.saveCurrencyRate.performClick()

        assertTrue(screen.isFinishing)
        // Saving while the box is unchecked removes only the picked code. EUR stays, and SAR falls
        // back to 3.75, giving 375 for 100 USD.
        assertFalse(manualRates().has("SAR"))
        assertTrue(manualRates().has("EUR"))
        assertEquals(375f, convertCurrency(app, 100.0, "USD", "SAR"), 0.001f)
    }

    @Test
    fun keptRateMustBeEntered() {
        val screen = openRates()
        pick(screen, "Saudi", "SAR")
        screen.viewBinding.checkAutoUpdate.performClick()
        // A value made only of spaces counts as no rate.
        screen.viewBinding.amount.setText("  ")

        screen.viewBinding.saveCurrencyRate.performClick()
        AppWaits.idle()

        // The screen stays open, an alert is shown, and SAR is never written to the stored rates.
        assertFalse(screen.isFinishing)
        assertTrue(screen.supportFragmentManager.fragments.any { it is AlertDialogFragment })
        assertFalse(manualRates().has("SAR"))
    }
}

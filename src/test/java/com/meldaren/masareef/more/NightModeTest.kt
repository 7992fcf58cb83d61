package com.meldaren.masareef.more

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.R
import com.meldaren.masareef.home.Screens
import com.meldaren.masareef.home.Screens.app
import com.meldaren.masareef.home.Screens.settle
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.MoreData
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.fragment.navigation.MoreFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J29: the stored night mode, applied when the app starts. */
@RunWith(RobolectricTestRunner::class)
class NightModeTest {

    @After
    fun forgetDatabase() = Screens.forgetDatabase()

    /** The app applies the stored choice on start (MasareefApp.onCreate); then the home screen opens. */
    private fun startWith(nightMode: Boolean?): HomeActivity {
        Screens.seeded()
        UserDataManager.getUser().nightMode = nightMode
        UserDataManager.save()
        app.applyNightMode()
        return Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
            .also { settle() }
    }

    private fun isNight(home: HomeActivity) =
        home.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** The More tab's night-mode switch. */
    private fun nightSwitch(home: HomeActivity): SwitchCompat {
        home.viewBinding.navigation.selectedItemId = R.id.navigation_more
        settle()
        val more = home.supportFragmentManager.fragments.filterIsInstance<MoreFragment>().single()
        val list = more.requireView().findViewById<RecyclerView>(R.id.wallets_recycler)
        Screens.layOut(list, 1080, 40_000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.item_text)?.text == app.getString(MoreData.NIGHT_MODE.stringResource) && it.findViewById<View>(R.id.check) != null }
            .findViewById(R.id.check)
    }

    @Test
    fun theStoredNightModeDarkensTheScreensAndShowsOnItsSwitch() {
        val night = startWith(true)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(isNight(night))
        assertTrue(nightSwitch(night).isChecked)

        // never chosen counts as day
        val day = startWith(null)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertFalse(isNight(day))
        assertFalse(nightSwitch(day).isChecked)
    }
}

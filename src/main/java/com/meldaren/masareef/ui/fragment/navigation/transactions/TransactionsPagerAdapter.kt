package com.meldaren.masareef.ui.fragment.navigation.transactions

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.meldaren.masareef.R
import com.meldaren.masareef.ui.fragment.BaseFragment
import java.util.WeakHashMap

// Pager adapter for the templates, transactions and statistics pages.
// Created fragments are cached per position in a weak map.
class TransactionsPagerAdapter(val context: Context, fm: FragmentManager, var months: List<*>) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var fragmentCache: WeakHashMap<Int, BaseFragment> = WeakHashMap()
    // the page number corresponds to index in pageTitleResIds
    private val pageTitleResIds = listOf(R.string.templates, R.string.transactions, R.string.statistics)

    override fun getItem(position: Int): Fragment {
        // Returns the same fragment for this position while the map still holds it.
        var cachedFragment = fragmentCache[position]
        if(cachedFragment == null) {
            cachedFragment = when (position) {
                0 -> TemplatesFragment.newInstance()
                1 -> MonthlyTransactionsFragment.newInstance(position)
                else -> ReportsFragment.newInstance()
            }
        }
        fragmentCache[position] = cachedFragment
        return cachedFragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Position must be 0 to 2; any other value throws.
        return context.getString(pageTitleResIds[position])
    }

    override fun getItemPosition(`object`: Any): Int {
        // Makes the pager drop and recreate every page on notifyDataSetChanged, not only the
        // changed ones.
        return POSITION_NONE
    }

    // return the total number of pages in this adapter
    override fun getCount(): Int {
        return pageTitleResIds.size
    }

    fun onPageSelected(position: Int) {

    }

    fun updateTransactions(transactions: List<*>) {
        // A fresh cache makes getItem build new fragments for the recreated pages instead of
        // returning the old instances.
        fragmentCache = WeakHashMap()
        this.months = transactions
        notifyDataSetChanged()
    }
}

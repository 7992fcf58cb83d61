package com.meldaren.masareef.ui.fragment.navigation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.util.LogUtils
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.fragment.navigation.transactions.TransactionsPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.internal.FunctionAdapter
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class TransactionsFragment : Fragment() {

    internal class ResetTransactionsRunnable(private val fragment: TransactionsFragment, private val asyncContext: AnkoAsyncContext<TransactionsFragment>) : Runnable {
        override fun run() {
            val filter = fragment.viewModel.filterViewModel
            LogUtils.logMessage("TransactionsFragment", "No Transactions  ${filter?.summaries?.isNotEmpty()}")
            // Summaries and the filtered list are emptied before updateListData so the list shows
            // no transactions.
            filter?.summaries = arrayListOf()
            filter?.filteredTransactions = arrayListOf()
            fragment.updateListData()
            fragment.transactionsLoaded = false
            if (fragment.needsRefresh) {
                fragment.needsRefresh = false
                fragment.loadTransactions(asyncContext)
            }
        }
    }

    /**
     * Equality and hash go by the wrapped function, so two wrappers around the same function
     * compare equal and hash alike.
     */
    private class FunctionDelegateObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            // Matches any Observer that also implements FunctionAdapter, not only this class, as
            // long as the delegates are equal.
            return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }

        override fun onChanged(it: T) {
            function(it)
        }
    }

    private class ViewPagerPageListener(private val fragment: TransactionsFragment) : ViewPager.OnPageChangeListener {


        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Scrolling and selecting both store the position, so selectedIndex follows the pager
            // during a drag; filterViewModel must be non-null.
            fragment.viewModel.filterViewModel!!.selectedIndex = position
        }

        override fun onPageSelected(position: Int) {
            fragment.viewModel.filterViewModel!!.selectedIndex = position
            fragment.pagerAdapter?.selectPage(position)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

    }

    // Reuses the pager adapter while the page count is unchanged, otherwise rebuilds it and rebinds the tabs.
    private class TransactionsObserverAction(private val fragment: TransactionsFragment, private val asyncContext: AnkoAsyncContext<TransactionsFragment>) : Function1<AnkoAsyncContext<TransactionsFragment>, Unit> {
        override fun invoke(it: AnkoAsyncContext<TransactionsFragment>) {
            val existingAdapter = fragment.pagerAdapter
            // Rebuilds when there is no adapter, when the pager has lost its adapter, or when the
            // summary count differs from the adapter's; summaries must be non-null here or the !!
            // throws.
            if (existingAdapter == null || fragment.viewBinding.viewPager.adapter == null || (fragment.pagerAdapter?.transactions?.size ?: 0) != fragment.viewModel.filterViewModel?.summaries!!.size) {
                try {
                    fragment.pagerAdapter = TransactionsPagerAdapter(fragment.requireContext(), fragment.childFragmentManager, fragment.viewModel.filterViewModel?.summaries!!)
                    fragment.viewBinding.viewPager.adapter = fragment.pagerAdapter
                    fragment.viewBinding.viewPager.addOnPageChangeListener(ViewPagerPageListener(fragment))
                    (fragment.activity as? HomeActivity)?.viewBinding?.tabs?.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(fragment.viewBinding.viewPager))
                    (fragment.activity as? HomeActivity)?.viewBinding?.tabs?.setupWithViewPager(fragment.viewBinding.viewPager, false)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    e.printStackTrace()
                    // A failed rebuild leaves pagerAdapter null, so the next run takes the rebuild
                    // branch again.
                    fragment.pagerAdapter = null
                }
            } else {
                fragment.pagerAdapter?.updateTransactions(fragment.viewModel.filterViewModel!!.summaries)
            }
            try {
                // Restores the saved page without smooth scrolling, then selects the matching tab
                // in the activity.
                fragment.viewBinding.viewPager?.setCurrentItem(fragment.viewModel.filterViewModel!!.selectedIndex, false)
                (fragment.activity as? HomeActivity)?.viewBinding?.tabs?.run { getTabAt(fragment.viewModel.filterViewModel!!.selectedIndex)?.select() }
            } catch (e: Exception) {
                // Clearing the adapter after a failed page restore also forces a full rebuild on
                // the next run.
                fragment.pagerAdapter = null
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
            fragment.updateListData()
            fragment.viewBinding.transactionsLoader?.visibility = View.GONE
            // The loaded flag is cleared, then at most one deferred reload runs; needsRefresh is
            // reset first so that reload does not trigger itself again.
            fragment.transactionsLoaded = false
            if (fragment.needsRefresh) {
                fragment.needsRefresh = false
                fragment.loadTransactions(asyncContext)
            }
        }

    }

    private object ReportErrorAction : Function1<Throwable, Unit> {
        override fun invoke(it: Throwable) {
            // Failures are only recorded, never rethrown.
            FirebaseCrashlytics.getInstance().recordException(it)
        }

    }

    private class ReloadTransactionsAction(private val fragment: TransactionsFragment) : Function1<AnkoAsyncContext<TransactionsFragment>, Unit> {
        override fun invoke(it: AnkoAsyncContext<TransactionsFragment>) {
            fragment.loadTransactions(it)
        }

    }

    private class ResetAndReloadAction(private val fragment: TransactionsFragment) : Function1<AnkoAsyncContext<TransactionsFragment>, Unit> {
        override fun invoke(it: AnkoAsyncContext<TransactionsFragment>) {
            // With pageIndex at -1 and no adapter, the next load's observer always builds a fresh
            // pager adapter.
            fragment.viewModel.filterViewModel?.pageIndex = -1
            fragment.pagerAdapter = null
            fragment.loadTransactions(it)
        }

    }

    private class ReloadTransactionsSafelyAction(private val fragment: TransactionsFragment) : Function1<AnkoAsyncContext<TransactionsFragment>, Unit> {
        override fun invoke(it: AnkoAsyncContext<TransactionsFragment>) {
            try {
                fragment.loadTransactions(it)
            } catch (e: Exception) {
                // Failures from loadTransactions are printed and swallowed here, unlike
                // ReloadTransactionsAction, which lets them propagate.
                e.printStackTrace()
            }
        }

    }

    private class ObserveWalletsOnView(private val allWallets: LiveData<List<Wallet>>, private val fragment: TransactionsFragment, private val asyncContext: AnkoAsyncContext<TransactionsFragment>) : Function1<TransactionsFragment, Unit> {
        override fun invoke(it: TransactionsFragment) {
            // Bound to viewLifecycleOwner, so it stops with the view; every emission reloads
            // transactions, even a null list.
            allWallets.observe(fragment.viewLifecycleOwner, Observer<List<Wallet>?> { wallets ->
                LogUtils.logMessage("TransactionsFragment", "Observe Wallets DB ${!isDatabaseObserved}")
                wallets?.run {
                    fragment.viewModel.filterViewModel!!.selectedItems = this
                    if (fragment.viewModel.filterViewModel?.navigationId == R.id.navigation_wallets) {
                        (fragment.activity as? HomeActivity)?.viewBinding?.reorderWalletsAction?.visibility = if (fragment.viewModel.filterViewModel!!.selectedItems?.size ?: 0 > 1) View.VISIBLE else View.GONE
                    }
                }
                LogUtils.logMessage("TransactionsFragment", "Observe Wallets ${!fragment.isObserved}")
                fragment.loadTransactions(asyncContext)
            })
        }

    }

    private class ObserveWalletsAsync(private val fragment: TransactionsFragment, private val asyncContext: AnkoAsyncContext<TransactionsFragment>) : Function1<TransactionsFragment, Unit> {
        override fun invoke(it: TransactionsFragment) {
            val allWallets = fragment.viewModel.filterViewModel!!.walletRepository.getAllWallets()
            asyncContext.uiThread(ObserveWalletsOnView(allWallets, fragment, asyncContext))
        }

    }

    private class UpdateListDataAction(private val fragment: TransactionsFragment) : Function1<List<*>, Unit> {
        override fun invoke(it: List<*>) {
            // Only reads the view lifecycle owner; the result is not used.
            fragment.viewLifecycleOwner
        }

    }

}

/*
 * Shows the user's debts in a two-tab pager: tab 0 lists settled debts, tab 1 the open ones, and
 * the screen opens on tab 1. DebtsPagerAdapter creates one PlaceholderFragment per tab and passes
 * the tab index in its arguments. Each fragment fetches live debts from DebtRepository on a
 * background thread, then observes them on the UI thread. It filters them by isSettled and either
 * fills a DebtsAdapter or shows an empty hint. Tapping a debt opens its details, and the delete
 * action asks for confirmation, then removes the debt's transactions before the debt itself, off
 * the main thread.
 */
package com.meldaren.masareef.ui.activities.data

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Dept
import app.databinding.DebtsActivityBinding
import app.databinding.DebtsFragmentBinding
import com.meldaren.masareef.manager.AdManager
import com.meldaren.masareef.model.ads.ListAd
import app.repository.DebtRepository
import app.repository.TransactionRepository2
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.forms.DebtFormActivity
import com.meldaren.masareef.ui.adapter.DebtsAdapter
import listener.OnItemClickListener
import app.ui.dialog.AlertDialogFragment
import com.meldaren.masareef.ui.viewmodels.DeptsListViewModel
import app.util.getMasareefApp
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Hosts the toolbar, the add button and the tab pager, and runs app-level debt and
 * repeated-transaction work at set points in its lifecycle.
 */
class DebtsActivity : BaseActivity() {
    /**
     * Inflated lazily on first access, which happens at setContentView, so the views must not be
     * touched before onCreate.
     */
    private val viewBinding: DebtsActivityBinding by lazy { DebtsActivityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        // Set up the toolbar.
        setSupportActionBar(viewBinding.toolbar)
        setupToolbar(viewBinding.toolbar)
        // Routes through the back dispatcher, so any registered back callbacks run just as they do
        // for the system back button.
        viewBinding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        viewBinding.floatingActionButton.setOnClickListener {
            // Opens the form for a new debt; no result is awaited here.
            DebtFormActivity.start(this)
        }

        // Runs on every creation, including recreation after a configuration change.
        getMasareefApp().checkDebtsBalance(false, true)


        val sectionsPagerAdapter = DebtsPagerAdapter(this, supportFragmentManager)
        viewBinding.viewPager.adapter = sectionsPagerAdapter

        viewBinding.tabs.addOnTabSelectedListener(
            TabLayout.ViewPagerOnTabSelectedListener(
                viewBinding.viewPager
            )
        )
        // Fills the tabs from the adapter's page titles; false stops the tabs from being rebuilt
        // when the adapter's data set changes.
        viewBinding.tabs.setupWithViewPager(viewBinding.viewPager,false)

        // Index 1 is the open-debts page, so that list shows first; the safe call skips selection
        // if no such tab exists.
        viewBinding.tabs.getTabAt(1)?.select()


    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases ads held under the "debts" key, the same string that prefixes the list keys
        // passed to DebtsAdapter.
        AdManager.destroyAds("debts",true)

    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, so it also runs when the user returns from the form or details
        // screens; errors are recorded to Crashlytics instead of crashing the screen.
        try {
            getMasareefApp().workOnRepeatedTransactions()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    class PlaceholderFragment : Fragment() {

        /**
         * Assigned in onCreateView; the click listener reads it, so callbacks depend on the view
         * having been created first.
         */
        lateinit var viewModel: DeptsListViewModel

        val onItemClickListener = object : OnItemClickListener() {
            override fun onItemAction(position: Int, item: Any, action: String) {
                super.onItemAction(position, item, action)
                // Only "delete" is handled; other actions reach just the base implementation.
                if (action == "delete") {
                    val alertDialog = AlertDialogFragment.createWithButtons(
                        R.string.alert,
                        R.string.debt_delete_hint,
                        R.string.accept,
                        R.string.close
                    )

                    alertDialog.setPositiveListener {
                        // Removes transactions linked to the debt's uid first, then the debt, both
                        // on a background thread.
                        doAsync {
                            TransactionRepository2
                                .getInstance(
                                    activity!!.getMasareefApp()
                                        .database
                                        .transactionDao()
                                ).deleteTransactionsByDept(
                                    activity!!.getMasareefApp(),
                                    (item as Dept).uid
                                )
                            try {
                                // Errors are recorded and swallowed here, so nothing is rethrown
                                // on the background thread.
                                viewModel.deptsRepository.deleteDebt(item as Dept)
                            } catch (e: java.lang.Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }


                    }
                    // Uses the child manager so the dialog belongs to this fragment.
                    alertDialog.show(childFragmentManager, "Alert")
                }
            }

            override fun onItemClick(position: Int, item: Any) {
                if (item is Dept) {
                    DebtDetailsActivity.start(
                        activity!!,
                        item.uid
                    )
                } else if( item is ListAd){
                    (activity as BaseActivity).interstitialShown=true
                }
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val viewBinding=DebtsFragmentBinding.inflate(layoutInflater,container,false)
            // Scoped to this fragment, so each tab gets its own view model and list; the
            // repository is reassigned every time the view is created.
            viewModel = ViewModelProvider(this).get(DeptsListViewModel::class.java)

            viewModel.deptsRepository = DebtRepository.getInstance(
                requireActivity().getMasareefApp()
                    .database
                    .deptDao()
            )
            activity?.let { activity ->

                doAsync {

                    // Only fetching the LiveData object runs off the main thread; observing must
                    // happen on the UI thread, hence the uiThread block.
                    val data = viewModel.deptsRepository.getAllDebtsLive()

                    uiThread {
                        // Bound to the view lifecycle, so updates stop once the view is destroyed;
                        // each emission filters the list again and replaces the adapter.
                        data.observe(viewLifecycleOwner) { debts ->
                            val showCompleted = arguments?.getInt(ARG_SECTION_NUMBER) == 0

                            // Section 0 keeps only settled debts. Every other section keeps the
                            // rest, so a debt moves between tabs once payments reach the total.
                            val filtered = debts.filter { debt ->
                                if (showCompleted) {
                                    debt.isSettled
                                } else {
                                    !debt.isSettled
                                }
                            }


                            viewModel.depts = filtered

                            uiThread {

                                // A null or empty filtered list shows the hint instead of the
                                // list.
                                if (viewModel.depts != null && viewModel.depts!!.isNotEmpty()) {

                                    viewBinding.debtsRecycler.visibility = View.VISIBLE
                                    viewBinding.emptyListHint.visibility = View.GONE

                                    viewBinding.debtsRecycler.adapter =
                                        DebtsAdapter(
                                            activity as BaseActivity,
                                            viewModel.depts!!,
                                            onItemClickListener,
                                            "debts" + if (arguments?.getInt(ARG_SECTION_NUMBER) == 0) 0 else ""
                                        )

                                } else {
                                    viewBinding.debtsRecycler.visibility = View.GONE
                                    viewBinding.emptyListHint.visibility = View.VISIBLE
                                    // Still sets an empty adapter, so the recycler always has one
                                    // attached.
                                    viewBinding.debtsRecycler.adapter =
                                        DebtsAdapter(
                                            activity as BaseActivity,
                                            emptyList(),
                                            onItemClickListener
                                        )

                                }


                            }

                        }

                    }
                }


            }
            return viewBinding.root
        }

        companion object {
            /**
             * The fragment argument representing the section number for a fragment.
             */
            private const val ARG_SECTION_NUMBER = "section_number"

            /**
             * Returns a new instance of this fragment for the given section
             * number.
             */
            fun newInstance(sectionNumber: Int): PlaceholderFragment {
                val fragment = PlaceholderFragment()
                // The section goes in the arguments bundle because fragments are recreated through
                // their no-argument constructor, and the bundle is restored with them.
                val args = Bundle()
                args.putInt(ARG_SECTION_NUMBER, sectionNumber)
                fragment.arguments = args
                return fragment
            }
        }
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    inner class DebtsPagerAdapter(private val context: Context, fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        // The first page is done debts tab (index 0) and the second is current debts (index 1)
        private val titles = listOf(R.string.done_debts, R.string.current_debts)

        /**
         * Called only when the manager has no fragment yet for this position; the position is 0 or
         * 1, as getCount bounds it.
         */
        override fun getItem(position: Int): Fragment {
            return PlaceholderFragment.newInstance(position)
        }

        override fun getPageTitle(position: Int): CharSequence {
            // The position indexes titles, so index 0 gives the done-debts title and index 1 the
            // current-debts title.
            return context.getString(titles[position])
        }

        override fun getCount(): Int {
            return titles.size
        }
    }

    companion object {
        /**
         * Starts the screen with no extras; it always opens on the open-debts tab.
         */
        fun start(context: Context) {
            val intent = Intent(context, DebtsActivity::class.java)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows one report card per month held by the parent TransactionsFragment's pager, or an
 * empty-list hint when there are none, and handles taps on action cards. The months are read once,
 * when the view is created, from the parent's pagerAdapter. With any other parent, or no adapter,
 * the fragment shows the empty hint. Taps go from TransactionsAdapter to itemClickListener, which
 * logs the tap and stores it in the default shared preferences before acting on the action type.
 */
package com.meldaren.masareef.ui.fragment.navigation.transactions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ReportsFragmentBinding
import app.util.getMasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.model.Action
import com.meldaren.masareef.ui.activities.ProActivity
import com.meldaren.masareef.ui.activities.data.DataBackupActivity
import com.meldaren.masareef.ui.activities.data.GoalsActivity
import com.meldaren.masareef.ui.adapter.TransactionsAdapter
import com.meldaren.masareef.ui.fragment.HomeChildFragment
import com.meldaren.masareef.ui.fragment.navigation.TransactionsFragment
import listener.OnItemClickListener

/**
 * The statistics page of the home pager: the report cards TransactionsFragment built for its
 * pager (summary, priorities, charts, category totals and the remote actions).
 */
class ReportsFragment : HomeChildFragment() {

    companion object {
        fun newInstance() = ReportsFragment()
    }

    /**
     * Set in onCreateView, which the fragment lifecycle runs before onViewCreated reads it.
     */
    private lateinit var viewBinding: ReportsFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = ReportsFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null months are dropped. A missing parent, adapter or month list each gives an empty
        // list. Example: months [m1, null, m2] give two cards.
        val items = (parentFragment as? TransactionsFragment)?.pagerAdapter?.months?.filterNotNull() ?: emptyList()
        if (items.isEmpty()) {
            viewBinding.transactionsRecycler.visibility = View.GONE
            viewBinding.emptyListHint.root.visibility = View.VISIBLE
        } else {
            viewBinding.transactionsRecycler.visibility = View.VISIBLE
            viewBinding.emptyListHint.root.visibility = View.GONE
            // The three true flags and the "reports" tag are passed as they stand. The ads setting
            // comes from the current user's listsAds.reports.
            viewBinding.transactionsRecycler.adapter = TransactionsAdapter(
                requireContext(), items, itemClickListener, true, true, true,
                "reports", UserDataManager.getUser().listsAds.reports
            )
        }
    }

    /**
     * An action is marked clicked under its tag, which hides a click-once action from the next
     * report, then type 2 shares the app, 4 opens the pro screen, 5 the goals, 6 the backup and
     * any other type opens its url.
     */
    private val itemClickListener = object : OnItemClickListener() {
        override fun onItemClick(position: Int, item: Any) {
            // Rows that are not an Action, such as the month cards, are ignored.
            if (item !is Action) return
            // A tap that arrives after the fragment is detached has no context, so it is dropped
            // before anything is logged or stored.
            val context = context ?: return
            context.logAction("main_action", item.tag)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            PreferenceManager.getDefaultSharedPreferences(context.getMasareefApp())
                .edit().putBoolean(item.tag, true).apply()
            when (item.type) {
                2 -> {
                    val shareText = getString(R.string.download_app_now) + "  \n" +
                            UserDataManager.getUser().appConfiguration.shareAppLink
                    val share = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, getString(R.string.masareef_app))
                        putExtra(Intent.EXTRA_TEXT, shareText)
                    }
                    // interstitialShown is set before the chooser opens. The url branch sets it
                    // too, but types 4 to 6, which open screens inside the app, do not.
                    baseActivity.interstitialShown = true
                    startActivity(Intent.createChooser(share, getString(R.string.choose)))
                }
                // The pro screen gets a source string built from the tag and the user key. For
                // example, tag "x" and key "k" give "action_x_k".
                4 -> ProActivity.start(context, "action_" + item.tag + "_" + UserDataManager.getUserKey())
                5 -> GoalsActivity.start(context)
                6 -> DataBackupActivity.start(context, false)
                else -> {
                    baseActivity.interstitialShown = true
                    // Every type other than 2, 4, 5 and 6, including 1 and 3, opens item.url with
                    // whichever app handles ACTION_VIEW.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
                }
            }
        }
    }
}

/*
 * Builds the More menu from the MoreData entries and routes each tap to a screen, an outside app,
 * an email chooser or a setting change. onCreateView inflates the binding, then onActivityCreated
 * filters the enum by the user's pro state, remote flags and a developer setting, and gives the
 * remaining entries to MoreAdapter together with itemClickListener. Turning the PIN off is a round
 * trip: the click starts PinCodeActivity for a result, and onActivityResult clears the pin flags,
 * saves the user and pushes data. The store, video, share, social and email actions set
 * baseActivity.interstitialShown around leaving the app.
 */
package com.meldaren.masareef.ui.fragment.navigation

import com.meldaren.masareef.manager.logAction
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ShareCompat
import app.databinding.MoreFragmentBinding
import app.ui.dialog.AlertDialogFragment
import app.util.getMasareefApp
import app.util.isAlwaysFinishActivitiesEnabled
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.MoreData
import com.meldaren.masareef.ui.activities.PinCodeActivity
import com.meldaren.masareef.ui.activities.ProActivity
import com.meldaren.masareef.ui.activities.ProItems
import com.meldaren.masareef.ui.activities.data.DataBackupActivity
import com.meldaren.masareef.ui.activities.data.DebtsActivity
import com.meldaren.masareef.ui.activities.data.GoalsActivity
import com.meldaren.masareef.ui.activities.data.RemindersActivity
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import com.meldaren.masareef.ui.activities.forms.CurrencyRateActivity
import com.meldaren.masareef.ui.activities.pickers.ContactPickerActivity
import com.meldaren.masareef.ui.activities.pickers.ExpandableCategoriesActivity
import com.meldaren.masareef.ui.adapter.MoreAdapter
import com.meldaren.masareef.ui.fragment.HomeChildFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import listener.OnItemClickListener

class MoreFragment : HomeChildFragment() {

    /**
     * Set in onCreateView; any access before that throws UninitializedPropertyAccessException, so
     * the lifecycle methods below depend on onCreateView running first.
     */
    private lateinit var viewBinding: MoreFragmentBinding

    /**
     * Runs after onCreateView, so the binding already exists; the hint is always hidden and the
     * list always shown, even if filtering leaves few entries.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewBinding.emptyListHint.visibility = View.GONE
        viewBinding.walletsRecycler.visibility = View.VISIBLE

        // Starts from every enum value in declaration order; remove keeps the order of the rest.
        // For example, a non-pro user with showPro true and showOffer false keeps PURCHASE and
        // loses only OFFER.
        var moreOptions = MoreData.values().toMutableList()
        // Pro users, and users whose showPro flag is off, lose both buying entries; the else-if is
        // reached only when PURCHASE stays.
        if (UserDataManager.isPro() || !UserDataManager.getUser().showPro) {
            moreOptions.remove(MoreData.PURCHASE)
            moreOptions.remove(MoreData.OFFER)
        } else if (!UserDataManager.getUser().showOffer) {
            moreOptions.remove(MoreData.OFFER)
        }
        // Hidden when the user's showYoutube flag is off.
        if (!UserDataManager.getUser().showYoutube)
            moreOptions.remove(MoreData.YOUTUBE)
        //hide developer options unless always-finish-activities is enabled
        if (context != null && !context!!.isAlwaysFinishActivitiesEnabled()) {
            moreOptions.remove(MoreData.DEVELOPER_OPTIONS_HEADER)
            moreOptions.remove(MoreData.DEVELOPER_OPTIONS)
        }

        // The adapter receives the filtered list and hands taps back as MoreData items to
        // itemClickListener below.
        viewBinding.walletsRecycler.adapter = MoreAdapter(requireActivity(), moreOptions, itemClickListener)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = MoreFragmentBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Only redraws the existing rows; the set of entries is not filtered again, so changes to
        // pro state or the user flags appear only when onActivityCreated runs again.
        viewBinding.walletsRecycler.adapter?.notifyDataSetChanged()
    }

    /**
     * position is unused. Entries with no branch, such as DEVELOPER_OPTIONS_HEADER, do nothing.
     * PIN_CODE and NIGHT_MODE open ProActivity where ProItems limits them to the full version.
     * The context!! calls below assume the fragment is attached when clicked.
     */
    private val itemClickListener = object : OnItemClickListener() {
        // The cast expects MoreAdapter to pass back its MoreData entries; any other item type
        // throws ClassCastException.
        override fun onItemClick(position: Int, item: Any) {
        when (item as MoreData) {
            MoreData.DEVELOPER_OPTIONS -> {
                // Nothing leaves the app until the user confirms the dialog; its positive button
                // opens the system developer settings.
                val dialogFragment = AlertDialogFragment
                    .create(R.string.developer_options_message)
                dialogFragment.setPositiveListener(View.OnClickListener {
                    try {
                        val intent = Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
                        // NO_HISTORY keeps the settings screen off the back stack once the user
                        // leaves it.
                        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                        startActivity(intent)
                        // Logged only after startActivity returns; if starting fails, the catch
                        // records the exception in Crashlytics and no action is logged.
                        context?.let {
                            it.logAction(
                                "ClickDeveloperOptions",
                                ""
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                })
                dialogFragment.show(this@MoreFragment.childFragmentManager, "ALERT")
            }
            MoreData.DEBTS -> {
                DebtsActivity.start(context!!)
            }
            MoreData.FINANCIAL_GOALS -> {
                GoalsActivity.start(context!!)
            }
            MoreData.SYNC_DATA -> {
                DataBackupActivity.start(context!!, false)
            }
            MoreData.TRANSACTIONS_REPEATED -> {
                // Started from the fragment itself rather than from the context, with fixed
                // arguments that end in the "repeated_transactions" tag.
                TransactionsActivity.launchFromFragmentDefaults(
                    this@MoreFragment,
                    0,
                    0,
                    0,
                    0,
                    "",
                    0,
                    0,
                    0,
                    true,
                    true,
                    "repeated_transactions"
                )
            }
            MoreData.CURRENCY_RATES -> {
                // The "more" string is passed here just as it is to the category picker, the
                // contact picker and ProActivity.
                CurrencyRateActivity.launch(context!!, "more")
            }
            MoreData.ALERTS -> {
                RemindersActivity.start(context!!)
            }
            MoreData.TRANSACTIONS_CATEGORIES -> {
                ExpandableCategoriesActivity.start(this@MoreFragment, 1, false, "more")
            }
            MoreData.TRANSACTIONS_CONTACTS -> {
                // Its result comes back to this fragment's onActivityResult, which acts only on
                // PIN_OFF_REQUEST, so this result reaches only the super call.
                ContactPickerActivity.launchForResultFromFragment(this@MoreFragment, false, "more")
            }
            // Three outcomes: PIN on asks for the current code, PIN off with the free-version
            // limit reached opens the pro screen, otherwise the user goes on to set a new PIN.
            MoreData.PIN_CODE -> {
                if (UserDataManager.getUser().userLocalConfig.pinEnabled)
                    // The code is asked for first; onActivityResult turns the lock off once it was right.
                    startActivityForResult(Intent(context, PinCodeActivity::class.java).putExtra("actionKey", PinCodeActivity.KEY_ENTER), PIN_OFF_REQUEST)
                else if (!UserDataManager.isPro() && ProItems.PIN_CODE.proItemValidator?.isLimited(context!!) == true)
                    ProActivity.start(context, "more_pin_code")
                else
                    PinCodeActivity.start(context!!, PinCodeActivity.KEY_SET)
            }
            MoreData.NIGHT_MODE -> {
                // Same check as for the PIN: pro users and users without a limited validator go on
                // to the toggle.
                if (!UserDataManager.isPro() && ProItems.NIGHT_MODE.proItemValidator?.isLimited(context!!) == true)
                    ProActivity.start(context, "more_night_mode")
                else {
                    // AppCompat recreates the open screens in the new mode.
                    UserDataManager.getUser().nightMode = UserDataManager.getUser().nightMode != true
                    UserDataManager.save()
                    requireContext().getMasareefApp().applyNightMode()
                }
            }
            // Both entries lead to the same pro screen; they reach here only if the filter in
            // onActivityCreated kept them.
            MoreData.PURCHASE, MoreData.OFFER -> {
                context?.let {
                    it.logAction(
                        "click_subscribe",
                        ""
                    )
                }
                ProActivity.start(context, "more");
            }
            MoreData.RATE_US -> {
                context?.let {
                    it.logAction(
                        "rate",
                        ""
                    )
                }
                // The market scheme is handled by an installed store app; if none handles it,
                // ActivityNotFoundException switches to the web page for the same package name.
                val uri = Uri.parse("market://details?id=" + context!!.packageName)
                val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
                // The store opens as its own document task, not kept in history, instead of being
                // stacked on this app's task.
                myAppLinkToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                )
                try {
                    startActivity(myAppLinkToMarket)
                    // The interstitial flag is set only after a start call returns, in both the
                    // store branch and the web branch.
                    baseActivity.interstitialShown = true
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context!!.packageName)
                        )
                    )
                    baseActivity.interstitialShown = true
                }
            }
            MoreData.YOUTUBE -> {
                // The action is logged before the attempt, so it is counted even when no app can
                // open the link; only ActivityNotFoundException is caught and recorded.
                try {
                    context?.let {
                        it.logAction(
                            "youtube",
                            ""
                        )
                    }
                    // The link comes from the user record at click time, not from the adapter.
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(UserDataManager.getUser().youtubeUrl)
                    ).apply {
                        startActivity(this)
                        baseActivity.interstitialShown = true
                    }
                } catch (e: ActivityNotFoundException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            MoreData.SHARE_APP -> {
                // The plain text is the download message, two spaces, a newline and the share
                // link; the HTML extra holds only the bare link.
                var shareText = Intent(Intent.ACTION_SEND)
                shareText.type = "text/plain"
                shareText.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.masareef_app))
                shareText.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.download_app_now) + "  \n" + UserDataManager.getUser().appConfiguration.shareAppLink
                )
                shareText.putExtra(
                    Intent.EXTRA_HTML_TEXT,
                    UserDataManager.getUser().appConfiguration.shareAppLink
                )
                // Set before the chooser starts, unlike the store and video actions, which set it
                // after starting.
                baseActivity.interstitialShown = true
                startActivity(Intent.createChooser(shareText, getString(R.string.choose)))
            }
            MoreData.FOLLOW_FB -> {
                context?.let {
                    it.logAction(
                        "faceboo",
                        ""
                    )
                }
                try {
                    // getPackageInfo throws when the Facebook app is not installed, which sends
                    // control to the web fallback without trying the app link.
                    baseActivity.packageManager.getPackageInfo("com.facebook.katana", 0)
                    val uri = Uri.parse("fb://page/000000000000000")
                    val likeIntent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(likeIntent)
                } catch (ignored: Exception) {
                    try {
                        val uri = Uri.parse("http://www.facebook.com/exampleapp")
                        val likeIntent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(likeIntent)
                    } catch (e: Exception) {
                        // Reached only when both the app link and the web link fail to start.
                        try {
                            AlertDialogFragment.create(R.string.fb_notavailable)
                                .show(
                                    baseActivity.supportFragmentManager,
                                    AlertDialogFragment::class.java.name
                                )
                        } catch (e: IllegalStateException) {
                        } catch (ee: Exception) {
                            // IllegalStateException from show is dropped without recording; any
                            // other exception is sent to Crashlytics.
                            FirebaseCrashlytics.getInstance().recordException(ee)
                        }

                    }
                }
                // Set after every path, including the one that only shows the not-available
                // dialog.
                baseActivity.interstitialShown = true
            }
            MoreData.FOLLOW_TWITTER -> {
                context?.let {
                    it.logAction(
                        "twitter",
                        ""
                    )
                }
                try {
                    // No installed-app check here; the web fallback runs only if startActivity
                    // throws for the app scheme.
                    var uri = Uri.parse("twitter://user?screen_name=ExampleApp")
                    var likeIntent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(likeIntent)
                } catch (ignored: Exception) {
                    try {
                        var uri = Uri.parse("https://twitter.com/#!/ExampleApp")
                        var likeIntent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(likeIntent)
                    } catch (e: Exception) {
                        try {
                            AlertDialogFragment.create(R.string.twitter_notavailable)
                                .show(
                                    baseActivity.supportFragmentManager,
                                    AlertDialogFragment::class.java.name
                                )
                        } catch (e: IllegalStateException) {
                        } catch (ee: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(ee)
                        }

                    }
                }
                // Set after every path, including the not-available dialog.
                baseActivity.interstitialShown = true
            }
            MoreData.REPORT_ISSUE -> {
                // Set before the email chooser starts.
                baseActivity.interstitialShown = true;
                // The message/rfc822 type limits the chooser to apps that accept mail messages.
                // The body ends with the version name, previous and first app versions, user id,
                // manufacturer, model and OS release, for example "Version : name - previous -
                // first", then " ID: id", then "OS : maker", then "model \n release".
                ShareCompat.IntentBuilder
                    .from(baseActivity)
                    .setType("message/rfc822")
                    .addEmailTo(
                        UserDataManager.getUser().appConfiguration.issuesMail
                    )
                    .setSubject(getString(R.string.report_issue))
                    .setHtmlText("<br>" +
                            "<br>" +
                            "<bt>" +
                            ".............................<br>" +
                            getString(R.string.versionnumber)
                            + " : " + getString(R.string.versionName) +
                            " - " + UserDataManager.getUser().previousAppVersion
                            + " - " + UserDataManager.getUser().firstAppVersion +
                            "<br>" +
                            " ID:  " + UserDataManager.getUser().id +
                            "<br>" +
                            getString(R.string.operatingsystem) + " : " + Build.MANUFACTURER +
                            "<br>" + Build.MODEL + " " +
                            "\n " + Build.VERSION.RELEASE.toString()
                    )
                    .setChooserTitle(getString(R.string.email))
                    .startChooser()
            }
            MoreData.SUGGEST -> {
                baseActivity.interstitialShown = true;
                // Builds the same diagnostic email as REPORT_ISSUE, but to suggestionsMail and
                // with the suggest subject.
                ShareCompat.IntentBuilder
                    .from(baseActivity)
                    .setType("message/rfc822")
                    .addEmailTo(
                        UserDataManager.getUser().appConfiguration.suggestionsMail
                    )
                    .setSubject(getString(R.string.suggest))
                    .setHtmlText("<br>" +
                            "<br>" +
                            "<bt>" +
                            ".............................<br>" +
                            getString(R.string.versionnumber)
                            + " : " + getString(R.string.versionName) +
                            " - " + UserDataManager.getUser().previousAppVersion
                            + " - " + UserDataManager.getUser().firstAppVersion +
                            "<br>" +
                            " ID: " + UserDataManager.getUser().id +
                            "<br>" +
                            getString(R.string.operatingsystem) + " : " + Build.MANUFACTURER +
                            "<br>" + Build.MODEL + " " +
                            "\n " + Build.VERSION.RELEASE.toString()
                    )
                    .setChooserTitle(
                        getString(
                            R.string.email
                        )
                    )
                    .setChooserTitle(getString(R.string.email))
                    .startChooser()
            }
            else -> {
            }
        }
    }
    }

    /**
     * Handles only the PIN-off round trip; a cancelled or failed code entry leaves the PIN on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the local and remote copies are cleared and saved before pushData, so the pushed
        // data already has the PIN off.
        if (requestCode == PIN_OFF_REQUEST && resultCode == Activity.RESULT_OK) {
            UserDataManager.getUser().userLocalConfig.pinEnabled = false
            UserDataManager.getUser().userRemoteConfig.pinEnabled = false
            UserDataManager.save()
            requireContext().getMasareefApp().pushData()
        }
    }

    companion object {
        /**
         * Matched in onActivityResult; it must differ from the request codes of other results
         * delivered to this fragment.
         */
        private const val PIN_OFF_REQUEST = 9
        /**
         * Takes no arguments and sets no arguments bundle; all state comes from UserDataManager
         * when the fragment is created.
         */
        fun newInstance(): MoreFragment {
            return MoreFragment()
        }
    }
}

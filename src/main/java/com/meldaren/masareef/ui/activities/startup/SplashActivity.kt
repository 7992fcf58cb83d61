/*
 * Startup screen that picks the first screen and reports install and campaign data. onCreate
 * clears ad stop flags, fetches the install referrer, clears the badge and starts AppsFlyer.
 * onStart opens a Branch session and, after 500 ms, opens onboarding or home depending on stored
 * wallets and the tutorial flag. The referrer is fetched on a background executor; an OK response
 * is sent to Firebase Analytics and to a campaign receiver, and only then is a preference flag set
 * that stops later fetches. Dynamic link UTM tags are logged only on launches that still fetch the
 * referrer.
 */
package com.meldaren.masareef.ui.activities.startup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.appsflyer.AppsFlyerLib
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.HomeActivity
import com.google.android.gms.analytics.CampaignTrackingReceiver
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import io.branch.referral.Branch
import app.util.getMasareefApp
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class SplashActivity : AppCompatActivity() {

    /**
     * Single worker thread that only starts the install referrer connection.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()
    /**
     * Stored in this activity's own preferences file from getPreferences, not the shared app
     * preferences.
     */
    private val referrerPrefKey = "checkedInstallReferrer"
    /**
     * Branch session results are ignored.
     */
    private val branchCallback = Branch.BranchReferralInitListener { _, _ ->

    }

    /**
     * Returns at once once a previous launch got an OK referrer response, which also skips dynamic
     * link logging.
     */
    private fun fetchInstallReferrer() {
        if (getPreferences(Context.MODE_PRIVATE).getBoolean(referrerPrefKey, false)) {
            return
        }
        val referrerClient = InstallReferrerClient.newBuilder(this).build()
        executor.execute { getInstallReferrerFromClient(referrerClient) }
    }

    private fun getInstallReferrerFromClient(referrerClient: InstallReferrerClient) {
        // startConnection returns at once and reports through the listener later.
        referrerClient.startConnection(InstallReferrerListener(referrerClient, this))
        // Dynamic link lookup is posted to the UI thread without waiting for the referrer result.
        runOnUiThread { resolveDynamicLink(this) }
    }

    private class InstallReferrerListener(
        private val client: InstallReferrerClient,
        private val activity: SplashActivity
    ) : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    // A RemoteException ends the connection and returns before the flag is set, so
                    // the next launch tries again.
                    val response = try {
                        client.installReferrer
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                        client.endConnection()
                        return
                    }
                    val referrerUrl = response?.installReferrer
                    // A null referrer is sent on as the literal text "null", while the user
                    // property gets "not set".
                    activity.broadcastReferrer(referrerUrl ?: "null")
                    activity.getMasareefApp()
                        .firebaseAnalytics
                        .setUserProperty("ReferrerUrl", referrerUrl ?: "not set")
                    activity.getMasareefApp()
                        .firebaseAnalytics
                        .setUserProperty("InstallVersion", response?.installVersion ?: "not set")
                    // Set only after an OK response.
                    activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean(activity.referrerPrefKey, true).apply()
                    client.endConnection()
                }
                // The other response codes only end the connection, leaving the flag unset.
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> client.endConnection()
                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> client.endConnection()
                InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> client.endConnection()
            }
        }

        override fun onInstallReferrerServiceDisconnected() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Let the ads of every list load again
        doAsync {
            // Each list's ads get stopLoading cleared; a null user or missing list skips that
            // line.
            UserDataManager.getUser()?.listsAds?.daily_transactions?.adsList?.forEach { it.stopLoading = false }
            UserDataManager.getUser()?.listsAds?.reports?.adsList?.forEach { it.stopLoading = false }
            UserDataManager.getUser()?.listsAds?.budgets?.adsList?.forEach { it.stopLoading = false }
            UserDataManager.getUser()?.listsAds?.debts?.adsList?.forEach { it.stopLoading = false }
            UserDataManager.getUser()?.listsAds?.detailedStats?.adsList?.forEach { it.stopLoading = false }
            UserDataManager.getUser()?.listsAds?.detailed_transactions?.adsList?.forEach { it.stopLoading = false }
        }

        //Log campaign details
        fetchInstallReferrer()
        getMasareefApp().removeBadgeCount()

        AppsFlyerLib.getInstance().start(this)
    }

    /**
     * setIntent makes later reads of intent see the new one before Branch reinitialises.
     */
    override fun onNewIntent(intent: android.content.Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        Branch.sessionBuilder(this).withCallback(branchCallback).reInit()
    }

    override fun onStart() {
        super.onStart()

        // Opens a Branch session with the current intent's data on every start.
        Branch.sessionBuilder(this)
            .withCallback(branchCallback)
            .withData(intent?.data)
            .init()

        // Handler() binds to the main looper here, so after 500 ms the routing runs from the main
        // thread and moves the database read into doAsync.
        Handler().postDelayed({
            doAsync {
                try {
                    val todayTrans = getMasareefApp()
                        .database.walletDao().getIds()
                    // Onboarding is chosen when there are no wallet ids or tutorialsShown is false
                    // or null; only both conditions passing reaches home.
                    if (todayTrans == null || todayTrans.isEmpty() || UserDataManager.getUser()
                            ?.tutorialsShown != true
                    ) {
                        uiThread {
                            getMasareefApp().firebaseAnalytics.setUserProperty("Tutorials", "new")
                            startActivity(
                                Intent(
                                    this@SplashActivity,
                                    OnBoardingFragmentsActivity::class.java
                                )
                            )
                            // finish removes the splash from the back stack.
                            finish()
                        }
                    } else {
                        uiThread {
                            startActivity(
                                Intent(
                                    this@SplashActivity,
                                    HomeActivity::class.java
                                )
                            )
                            finish()
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while reading data is logged, reported to Crashlytics and sends
                    // the user to onboarding.
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    uiThread {
                        startActivity(Intent(this@SplashActivity, OnBoardingFragmentsActivity::class.java))
                        finish()
                    }
                }
            }
        }, 500)

    }

    companion object {
        /**
         * The listeners are tied to the activity, so they stop firing once it is stopped.
         */
        private fun resolveDynamicLink(activity: SplashActivity) {
            Firebase.dynamicLinks.getDynamicLink(activity.intent)
                .addOnSuccessListener(activity) { pendingDynamicLinkData ->
                    // Get deep link from result (may be null if no link is found)
                    var deepLink: Uri? = null
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.link
                    }

                    var sourceUtmTag: String? = null
                    var mediumUtmTag: String? = null
                    var campaignUtmTag: String? = null


                    // getQueryParameters returns a list, so toString gives bracketed text such as
                    // "[google]"; with no deep link the value stays null and is logged as
                    // "notSet".
                    sourceUtmTag = deepLink?.getQueryParameters("utm_source")?.toString()
                    mediumUtmTag = deepLink?.getQueryParameters("utm_medium")?.toString()
                    campaignUtmTag = deepLink?.getQueryParameters("utm_campaign")?.toString()


                    val bundle = Bundle()
                    bundle.putString("source", sourceUtmTag ?: "notSet")
                    bundle.putString("medium", mediumUtmTag ?: "notSet")
                    bundle.putString("campaign", campaignUtmTag ?: "notSet")
                    activity.getMasareefApp().firebaseAnalytics.logEvent(
                        "campaign_details",
                        bundle
                    )
                    // The same bundle is sent as the app_open event.
                    activity.getMasareefApp().firebaseAnalytics.logEvent(
                        "app_open",
                        bundle
                    )


                }
                .addOnFailureListener(activity) { e ->
                    Log.w("DynamicLink", "getDynamicLink:onFailure", e)
                }
        }

        /**
         * Builds the receiver and calls onReceive directly instead of sending a system broadcast.
         */
        private fun sendInstallReferrerBroadcast(referrerUrl: String, activity: SplashActivity) {
            val receiver = CampaignTrackingReceiver()
            val intent = Intent("com.android.vending.INSTALL_REFERRER")
            intent.putExtra("referrer", referrerUrl)
            receiver.onReceive(activity.applicationContext, intent)
        }
    }

    private fun broadcastReferrer(referrerUrl: String) {
        // Posts to the main looper because the listener callback is not assumed to run on the main
        // thread.
        Handler(mainLooper).post {
            sendInstallReferrerBroadcast(referrerUrl, this)
        }
    }
}

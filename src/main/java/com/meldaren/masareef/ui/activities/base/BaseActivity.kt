/*
 * Base activity for the app's screens. It keeps an app-wide list of live activity class names
 * (masareefApp.items): onStart adds this class and onStop removes it, so an empty list at onStart
 * means the app is coming back from the background. That case triggers the PIN screen, a
 * foreground interstitial, the backup snackbar and a remote config load. It also loads banner and
 * interstitial ads, trying a chain of ad units in order, and shows bottom-sheet pickers whose
 * adapter is chosen from a type string. Screen size is cached in CategoryUtils on create and again
 * on every configuration change.
 */
package com.meldaren.masareef.ui.activities.base

import com.meldaren.masareef.manager.logViewItem
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.ApplovinAdapter
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.CategoryType
import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.data.database.entities.WalletType
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.HomeSettings
import com.meldaren.masareef.model.PeriodType
import com.meldaren.masareef.model.SelectionItem
import com.meldaren.masareef.model.TransactionFormSettings
import com.meldaren.masareef.model.ads.Ad
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.PinCodeActivity
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import com.meldaren.masareef.ui.activities.pickers.ContactPickerActivity
import com.meldaren.masareef.ui.adapter.CategoryAdapter
import com.meldaren.masareef.ui.adapter.CategoryTypeAdapter
import com.meldaren.masareef.ui.adapter.ContactAdapter
import com.meldaren.masareef.ui.adapter.HomeSettingsAdapter
import com.meldaren.masareef.ui.adapter.ImageGridAdapter
import com.meldaren.masareef.ui.adapter.PairAdapter
import com.meldaren.masareef.ui.adapter.PeriodAdapter
import com.meldaren.masareef.ui.adapter.SelectionItemAdapter
import com.meldaren.masareef.ui.adapter.TransactionFormSettingsAdapter
import com.meldaren.masareef.ui.adapter.WalletActionAdapter
import com.meldaren.masareef.ui.adapter.WalletAdapter
import com.meldaren.masareef.ui.adapter.WalletTypeAdapter
import com.meldaren.masareef.ui.custom.AppTextView
import com.meldaren.masareef.ui.fragment.navigation.WalletAction
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.google.ads.mediation.inmobi.InMobiAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.util.CategoryUtils
import app.util.getMasareefApp
import app.util.showBackupSnackBar
import currency.Currency
import java.util.Date
import listener.OnItemClickListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.backgroundColorResource

open class BaseActivity : AppCompatActivity() {

    /**
     * Stays true until this instance's first onStart, so the activity's own first launch is never
     * treated as a return from the background.
     */
    private var firstStart = true
    /**
     * Holds the most recent sheet from showSheet; a new call replaces it after dismissing any
     * visible one.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
        private set
    /**
     * Behavior of the latest sheet's container, set in showSheet after the content view is
     * attached.
     */
    open var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Only one banner per activity: while this is non-null, showBannerInContainer does nothing. A
     * failed load resets it to null so a later loadBanner can retry, and onDestroy destroys it.
     */
    var bannerAdView: AdView? = null
    /**
     * Loaded interstitial waiting to be shown; cleared once it is shown, dismissed or fails to
     * show, so it is never shown twice.
     */
    var interstitialAd: InterstitialAd? = null
    val mainHandler = Handler()
    /**
     * Banner creation is posted here, so it runs after the current message instead of inside the
     * caller.
     */
    private val bannerHandler = Handler()
    /**
     * Last size passed to loadBanner, read when the posted banner is actually built.
     */
    private var bannerSize: AdSize = AdSize.BANNER
    /**
     * True between onStart/onResume and onStop/onDestroy; an interstitial that finishes loading is
     * shown only while this holds.
     */
    var isInForeground = false
        private set
    /**
     * Run only when permission request 4 is granted.
     */
    private var pendingPermissionAction: Runnable? = null
    /**
     * Set when an interstitial is shown or a banner is clicked. onStop then keeps this activity's
     * entry in items, so coming back from the ad is not taken as a fresh app open. It is reset in
     * onStart and onResume.
     */
    var interstitialShown = false

    val masareefApp: MasareefApp
        get() = application as MasareefApp

    // Shows an already loaded interstitial, otherwise loads the ad units one after another until one succeeds
    private fun showInterstitial(units: List<Ad>, pos: Int, check: Boolean) {
        // Ends the fallback chain. For example, with units [pre1, pre2, ad], each load failure
        // moves pos from 0 to 1 to 2 to 3, and the chain stops there.
        if (pos >= units.size) return
        if (UserDataManager.isPro()) return
        // When check (load only) is false and an ad is already cached, it is shown at once with no
        // new request. When check is true, a new load always starts, and a success replaces the
        // cached ad.
        if (!check) {
            if (interstitialAd != null) {
                interstitialShown = true
                interstitialAd?.show(this)
                return
            }
        }
        val ad = units[pos]
        // Only units with network 1 are requested. Any other value stops the chain at that
        // position, so later units are not tried.
        if (ad.network == 1) {
            val extras = Bundle()
            // The same npa flag (1 or 0, from the user's setting) goes to each of the three
            // mediation adapters.
            extras.putInt("npa", if (UserDataManager.shouldUseNpa()) 1 else 0)
            val adRequest = AdRequest.Builder()
                .addNetworkExtrasBundle(FacebookMediationAdapter::class.java,extras )
                    .addNetworkExtrasBundle(InMobiAdapter::class.java,extras )
                    .addNetworkExtrasBundle(ApplovinAdapter::class.java,extras )
                .build()
            InterstitialAd.load(this, ad.unit_id, adRequest,
                object : InterstitialAdLoadCallback() {
                    // A failure moves on to the next unit with the same check flag.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        interstitialAd = null
                        showInterstitial(units, pos + 1, check)
                    }

                    override fun onAdLoaded(iad: InterstitialAd) {
                        interstitialAd = iad
                        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback(){
                            override fun onAdDismissedFullScreenContent() {
                                interstitialAd=null
                            }

                            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                                super.onAdFailedToShowFullScreenContent(p0)
                                interstitialAd = null
                            }

                            override fun onAdShowedFullScreenContent() {
                                // Logs the subclass name, falling back to "Mopub" when simpleName
                                // is null.
                                this@BaseActivity.logViewItem("InterstitialAd",this@BaseActivity::class.simpleName?:"Mopub")
                                interstitialShown=true
                                interstitialAd=null
                            }
                        }
                        // Pro status and foreground state are checked again because they may have
                        // changed while loading. With check true, the ad stays cached until a
                        // later call with check false shows it.
                        if (interstitialAd != null && masareefApp != null && isInForeground && !UserDataManager.isPro() && !check) {
                            interstitialShown=true
                            interstitialAd?.show(this@BaseActivity)
                        }
                    }
                })
        }

    }

    /**
     * Same as showInterstitialAd with loadOnly false, so a loaded ad is shown right away.
     */
    open fun showInterstitial(ad: Ad?) {
        showInterstitialAd(ad, false)
    }

    /**
     * Builds the chain from the configured pre-ads first and the given ad last. Nothing happens
     * for a null ad or when the user has fewer transactions than ad.transactions: with a threshold
     * of 5, a user with 3 transactions sees nothing.
     */
    open fun showInterstitialAd(ad: Ad?, loadOnly: Boolean) {
        if (UserDataManager.isPro()) return
        if (ad != null) {
            if (UserDataManager.getUser().numberOfTransactions >= ad.transactions) {
                val units= ArrayList<Ad>()
                units.addAll(UserDataManager.getUser().adsConfiguration.interstistialPreAds)
                units.add(ad)
                showInterstitial(units,0, loadOnly)
            }
        }
    }


    /**
     * Requires that a support action bar is already set, otherwise the !! throws. Navigation
     * clicks go through the back dispatcher, so registered back callbacks still run.
     */
    fun setupToolbar(toolbar: Toolbar) {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { v -> onBackPressedDispatcher.onBackPressed()}
    }

    /**
     * Refreshes the cached screen size after rotation or resize, since CategoryUtils reads it
     * globally.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        CategoryUtils.screenWidth = size.x
        CategoryUtils.screenHeight = size.y
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        CategoryUtils.screenWidth = size.x
        CategoryUtils.screenHeight = size.y

    }


    /**
     * Removes the last occurrence because the same class name can appear more than once. The
     * contains check avoids removeAt(-1) when onStop already removed the entry. The banner is
     * destroyed after super.onDestroy.
     */
    override fun onDestroy() {
        isInForeground = false
        if (masareefApp.items.contains(javaClass.name))
            masareefApp.items.removeAt(masareefApp.items.lastIndexOf(javaClass.name))
        FirebaseCrashlytics.getInstance().setCustomKey("live_activities",masareefApp.items.toString())
        super.onDestroy()
        bannerAdView?.destroy()
        bannerAdView=null
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request 4: a grant runs the pending action. A denial, or an empty result when the
        // request is interrupted, opens the contact picker with the
        // "no_access_transactions_filter" reason instead.
        if (requestCode == 4){
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED))
                pendingPermissionAction?.run()
            else {
                ContactPickerActivity.launchFromActivity(this, "no_access_transactions_filter")
            }
        }

    }

    /**
     * Clears interstitialShown now that the user is back, then stores and saves the last-open
     * time.
     */
    override fun onResume() {
        super.onResume()
        isInForeground = true
        interstitialShown=false
        UserDataManager.getUser().lastTimeOpenedApp = Date().time
        UserDataManager.save()
    }
    override fun onStart() {
        isInForeground = true
        // Computed before items is changed. It is true only when no activity is recorded and this
        // is not this instance's first start. Example: the user presses Home on a screen, onStop
        // empties items, and on return onStart finds the list empty with firstStart false, so the
        // value is true.
        val popupEnabled = !masareefApp.hasItems() && !firstStart
        firstStart = false
        super.onStart()
        // The name is appended unless the list's first entry already equals this class name.
        if (masareefApp.items.firstOrNull()==null || masareefApp.items.first() != javaClass.name) {
            if (!masareefApp.hasItems()) {
                // The PIN screen opens only when no other activity is live and both the local and
                // remote pin flags are on.
                if (UserDataManager.getUser().userLocalConfig.pinEnabled && UserDataManager.getUser().userRemoteConfig.pinEnabled) {
                    PinCodeActivity.start(this, PinCodeActivity.KEY_ENTER)
                }
            }
            masareefApp.items.add(javaClass.name)
            getMasareefApp().showPopupAd(true)
        }
        FirebaseCrashlytics.getInstance().setCustomKey("live_activities",masareefApp.items.toString())
        interstitialShown=false
        if (popupEnabled) {
            // The foreground interstitial is used only when openAppTransactionsCount is negative.
            if (UserDataManager.getUser().adsConfiguration.openAppTransactionsCount < 0) {
                showInterstitial(UserDataManager.getUser().adsConfiguration.foreground_i)
            }
            if (this !is TransactionFormActivity) {
                showBackupSnackBar(this,window.decorView.rootView)
            }
            getMasareefApp().loadRemoteConfig(this)
        }
        val instance=this
        // Passes two callbacks to the consent check, one that loads the consent form and one that
        // shows it.
        com.meldaren.masareef.manager.AdManager.checkConsent(this,{instance.notifyActivityStarted(instance)}, {instance.notifyActivityStopped(instance)})
        UserDataManager.getUser().lastTimeOpenedApp = Date().time
        UserDataManager.save()
    }

    private fun  notifyActivityStarted(context: BaseActivity){
        com.meldaren.masareef.manager.AdManager.loadConsentForm(context)
    }
    private fun  notifyActivityStopped(context: BaseActivity){
        com.meldaren.masareef.manager.AdManager.showConsentForm(context)

    }
    override fun onStop() {
        // If the stop was caused by an interstitial or a banner click, this class stays in items
        // so the return does not count as reopening the app. Otherwise its last entry is removed.
        // Crashlytics records the list before and after the removal.
        super.onStop()
        isInForeground = false
        FirebaseCrashlytics.getInstance().setCustomKey("live_activities",masareefApp.items.toString())
        if(!interstitialShown && masareefApp.items.contains(javaClass.name)) masareefApp.items.removeAt(masareefApp.items.lastIndexOf(javaClass.name))
        FirebaseCrashlytics.getInstance().setCustomKey("live_activities",masareefApp.items.toString())
    }

    private fun showBannerInContainer(ad: Ad, context: BaseActivity, ad_container: ViewGroup) {
        // Uses the same transaction threshold as interstitials. The container is cleared first,
        // which also removes a banner view left behind by an earlier failed load.
        if (UserDataManager.getUser().numberOfTransactions >= ad.transactions) {
            if (context.bannerAdView == null) {
                ad_container.removeAllViews()
                context.bannerAdView = AdView(context)
                context.bannerAdView!!.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                context.bannerAdView!!.adSize = bannerSize
                context.bannerAdView!!.adUnitId = ad.unit_id
                val adRequest = AdRequest.Builder()
                    .build()
                ad_container.addView(context.bannerAdView)
                context.bannerAdView!!.loadAd(adRequest)
                context.bannerAdView!!.adListener = object : AdListener() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        // A click leaves the app for the ad, so the entry is kept in items the
                        // same way as for an interstitial.
                        interstitialShown=true
                    }

                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        super.onAdFailedToLoad(p0)
                        // Dropping the reference lets the next loadBanner build a fresh banner.
                        context.bannerAdView = null
                    }

                    override fun onAdLoaded() {
                        context.logViewItem("BannerAd",javaClass.simpleName)
                    }

                    override fun onAdClosed() {

                    }

                    override fun onAdOpened() {

                    }
                }
            }
        }
    }

    /**
     * Pro users get no banner. If this is called twice before the posted task runs, both tasks use
     * the latest size, and only the first creates a banner.
     */
    open fun loadBanner(
        ad_container: ViewGroup,
        ad: Ad,
        adSize: AdSize
    ) {
        if (!UserDataManager.isPro()) {
            val context = this
            bannerSize = adSize
            bannerHandler.post {
                showBannerInContainer(
                    ad,
                    context,
                    ad_container
                )
            }
        }
    }

    /**
     * Does nothing when no sheet was shown.
     */
    fun dismissSheet() {
        bottomSheetDialog?.dismiss()
        bottomSheetDialog?.cancel()
    }

    /**
     * Untitled variant; the title view is hidden.
     */
    fun showSheet(list: List<Any>, onItemClickListener: OnItemClickListener, adapterType: String) {
        this.showSheet(null, list, onItemClickListener, adapterType)
    }

    /**
     * adapterType is the fully qualified class name of the items, or "ImagesGrid" for a 5-column
     * grid. The String type maps to a Pair<String, String> adapter; for that type and for
     * Category, items of other types are filtered out. An unknown type sets no adapter, so the
     * sheet opens empty.
     */
    fun showSheet(
        title: String?,
        list: List<Any>,
        onItemClickListener: OnItemClickListener,
        adapterType: String
    ) {
        val layoutInflater = layoutInflater
        val view = layoutInflater.inflate(R.layout.recyclerview_sheet, null)
        view.findViewById<View>(R.id.fakeShadow).visibility = View.GONE
        val sheetTitle = view.findViewById<AppTextView>(R.id.sheetTitle)
        if (title != null) {
            sheetTitle.visibility = View.VISIBLE
            sheetTitle.text = title
        } else {
            sheetTitle.visibility = View.GONE
        }
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.backgroundColorResource = R.color.cardBgColor
        when (adapterType) {
            Wallet::class.java.name -> recyclerView.adapter = WalletAdapter(
                this,
                list.toMutableList(),
                false,
                onItemClickListener
            )
            WalletType::class.java.name -> recyclerView.adapter =
                WalletTypeAdapter(this, list, onItemClickListener)
            PeriodType::class.java.name -> recyclerView.adapter = PeriodAdapter(this, list, onItemClickListener)
            Category::class.java.name -> recyclerView.adapter = CategoryAdapter(
                this,
                0,
                false,
                list.filterIsInstance<Category>(),
                onItemClickListener
            )
            CategoryType::class.java.name -> recyclerView.adapter =
                CategoryTypeAdapter(this, list, onItemClickListener)
            "ImagesGrid" -> {
                recyclerView.layoutManager = GridLayoutManager(this, 5)
                recyclerView.adapter = ImageGridAdapter(this, list, onItemClickListener)
            }
            String::class.java.name -> recyclerView.adapter = PairAdapter(this, list.filterIsInstance<Pair<String, String>>(), onItemClickListener)
            SelectionItem::class.java.name -> recyclerView.adapter = SelectionItemAdapter(this, list, onItemClickListener)
            Contact::class.java.name -> recyclerView.adapter = ContactAdapter(this, list, onItemClickListener).apply {
                // Delete is offered only to pro users and never on HomeActivity.
                showDelete =  UserDataManager.isPro() && this@BaseActivity !is HomeActivity
            }
            HomeSettings::class.java.name -> recyclerView.adapter = HomeSettingsAdapter(this, list, onItemClickListener)
            WalletAction::class.java.name -> recyclerView.adapter = WalletActionAdapter(this, list, onItemClickListener)
            TransactionFormSettings::class.java.name-> recyclerView.adapter = TransactionFormSettingsAdapter(this, list, onItemClickListener)

        }

        // Closes a visible previous sheet before the reference is replaced, so at most one sheet
        // is on screen.
        if (bottomSheetDialog != null && bottomSheetDialog!!.isShowing) bottomSheetDialog!!.dismiss()

        bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog!!.setContentView(view)
        // view.parent exists only after setContentView, so this must follow it.
        bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
        bottomSheetDialog!!.show()
        bottomSheetDialog!!.setOnDismissListener { di -> this@BaseActivity.onSheetDismissed(di) }

    }

    private fun onSheetDismissed(di: DialogInterface) {
    }


    // Moves the last filter currency to the top of the currency list
    fun reorderCurrencies() {
        // Runs on a background thread through Anko's doAsync.
        doAsync {
            val currencies=Currency.CURRENCIES.toMutableList()
            var index=-1
            var curr:Currency?=null
            // If several currencies share the code, the last match wins.
            currencies.forEachIndexed { position, currency ->
                if(currency.code == UserDataManager.getUser().lastFilterCurrency){
                    index=position
                    curr = currency
                }
            }
            // When no code matches, currencyList is left as it was. Example: [A, B, C] with last
            // filter C becomes [C, A, B].
            if(index >= 0){
                currencies.removeAt(index)
                currencies.add(0,curr!!)
                Currency.currencyList=currencies
            }
        }
    }

}

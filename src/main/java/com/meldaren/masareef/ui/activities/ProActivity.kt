/*
 * Shows an upgrade screen that prices one in-app product from a billing repository and lists the
 * upgrade features. onCreate reads the user's pro configuration to pick a product index, a
 * discount and whether to show a struck-through original price, then observes the repository's
 * product list: a non-empty list fills the price views and an empty one restarts the billing
 * connection. The button and the price card each re-check the list, restart the connection when it
 * is empty, and launch the purchase flow for the chosen index once products arrive. The launch
 * source from the intent is kept in a companion field readable through getFrom.
 */
package com.meldaren.masareef.ui.activities

import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.manager.logViewItem
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.R
import com.meldaren.masareef.billing.BillingRepository
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import currency.Currency
import app.databinding.ProBinding
import app.databinding.ProFeatureItemBinding
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textResource
import app.util.formatCurrency
import app.util.getMasareefApp

@Suppress("DEPRECATION")
class ProActivity : BaseActivity() {
   /**
    * Inflated on first access; setContentView in onCreate triggers it, so every later view lookup
    * goes through this one binding.
    */
   private val viewBinding by lazy { ProBinding.inflate(layoutInflater) }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        val client = BillingRepository.obtain(getMasareefApp())
        client.queryInAppProducts()
        // Written on each onCreate, so getFrom reports the most recently opened screen; a missing
        // extra becomes "Auto" here, while the view log below uses "Deep" for the same case.
        fromSource = intent.getStringExtra("from") ?: "Auto"
        this.logViewItem("ProView", intent.getStringExtra("from") ?: "Deep")
        // Each of the three settings below falls back to the base proConfig value when
        // activeProBehavior is null or gives null for that setting.
        val proBehavior = UserDataManager.getUser().appConfiguration.appBehavior.proConfig
        val activeProBehavior = proBehavior.activeProBehavior
        val skuIndex = activeProBehavior?.skuIndex ?: proBehavior.skuIndex
        val discount = activeProBehavior?.discount ?: proBehavior.discount
        val showOriginalPrice = activeProBehavior?.showOriginalPrice
                ?: proBehavior.showOriginalPrice
        // Only 40 and 20 have their own badge; any other discount, including 0, maps to the 50
        // badge, though the observer below hides the badge when discount is 0 or less.
        viewBinding.discountImg.imageResource =
                when (discount) {
                    40 -> R.drawable.discount_40
                    20 -> R.drawable.discount_20
                    else -> R.drawable.discount_50
                }
        val bling = BillingRepository.obtain(getMasareefApp())
        try {
            // An absent or empty product list triggers a teardown and restart of the billing
            // connection; any exception is only reported to Crashlytics.
            if (bling.skuDetailsLiveData?.value == null ||
                    bling.skuDetailsLiveData?.value.isNullOrEmpty()) {
                this.logAction("resetBR", "")
                bling.endConnection()
                bling.startBillingConnection()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // Tied to this activity's lifecycle, so it receives values only while the screen is
        // started and is removed on destroy.
        bling.skuDetailsLiveData?.observe(this) { skuDetailsList ->
            if (!skuDetailsList.isNullOrEmpty()) {
                runOnUiThread {
                    viewBinding.discountImg.visibility = if (discount <= 0) View.GONE else View.VISIBLE
                    viewBinding.periodLabel.visibility = View.VISIBLE
                    // skuIndex from the user's configuration is used directly as the list position
                    // for both the shown price and the purchase.
                    viewBinding.currentPrice.text = skuDetailsList[skuIndex].oneTimePurchaseOfferDetails?.formattedPrice.toString()
                    if (showOriginalPrice) {
                        // Micros are divided by one million to get the amount, e.g. 4990000
                        // becomes 4.99; a missing offer gives 0.
                        val yearlySubscriptionPrice = skuDetailsList[skuIndex].oneTimePurchaseOfferDetails?.priceAmountMicros?.div(1_000_000f) ?: 0f
                        val currency = Currency.fromCode(skuDetailsList[skuIndex].oneTimePurchaseOfferDetails?.priceCurrencyCode)
                        viewBinding.originalPrice.visibility = View.VISIBLE
                        // Undoes the discount: at 4.99 with discount 50 this gives 4.99 × 100 / 50
                        // = 9.98.
                        var priceInCurrency =
                                yearlySubscriptionPrice.times(100.0 / (100.0 - discount))
                        // Round the undiscounted price up so it ends in .99
                        val fraction = priceInCurrency % 1
                        // 9.98 has fraction 0.98, so 0.01 is added to reach 9.99; a value already
                        // ending in .99 is left unchanged.
                        if (fraction < 0.99f) {
                            priceInCurrency += 0.99f - fraction
                        }
                        // When fromCode gives null the symbol part is empty, so only the formatted
                        // number is shown.
                        viewBinding.originalPrice.text = currency?.symbol.orEmpty() + formatCurrency(priceInCurrency)
                        // The strike-through flag is OR-ed in so the view's existing paint flags
                        // are kept.
                        viewBinding.originalPrice.paintFlags =
                                viewBinding.originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        viewBinding.originalPrice.visibility = View.GONE
                    }

                }
            } else {
                // An empty list delivered to the observer also forces a disconnect and reconnect.
                try {
                    this.logAction("resetCatchBR", "")
                    bling.endConnection()
                    bling.startBillingConnection()
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }

        // The price card below runs the same steps with its own log tag.
        viewBinding.subscribeNow.setOnClickListener {
            this.logAction("pro_view", "click_subscribe")
            try {
                if (bling.skuDetailsLiveData?.value == null ||
                        bling.skuDetailsLiveData?.value.isNullOrEmpty()) {
                    this.logAction("resetBRClick", "")
                    bling.endConnection()
                    bling.startBillingConnection()
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            //Look for specified inapp Products
            bling.skuDetailsLiveData?.observe(this) { skuDetailsList ->
                if (!skuDetailsList.isNullOrEmpty()) {
                    // LiveData delivers its current value as soon as the observer becomes active,
                    // so an already loaded list starts the purchase right after the click.
                    bling.launchBillingFlow(this, skuDetailsList[skuIndex])
                } else {
                    try {
                        // Restarts only when the client exists and reports not ready; a null
                        // client skips the restart.
                        if (bling.billingClient?.isReady == false)
                            bling.startBillingConnection()
                    }catch (e: Exception) {
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }

                }
            }
        }

        viewBinding.priceCard.setOnClickListener {
            this.logAction("pro_view", "click_subscribe")
            try {
                if (bling.skuDetailsLiveData?.value == null ||
                        bling.skuDetailsLiveData?.value.isNullOrEmpty()) {
                    this.logAction("resetBRClickCard", "")
                    bling.endConnection()
                    bling.startBillingConnection()
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            //Look for specified inapp Products
            bling.skuDetailsLiveData?.observe(this) { skuDetailsList ->
                if (!skuDetailsList.isNullOrEmpty()) {
                    bling.launchBillingFlow(this, skuDetailsList[skuIndex])
                } else {
                    try {
                        if (bling.billingClient?.isReady == false)
                            bling.startBillingConnection()
                    }catch (e: Exception) {
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }

                }
            }
        }
        // The features are listed one under another.
        viewBinding.featuresContainer.layoutManager = LinearLayoutManager(this)
        // The adapter decides which features to list when it is created.
        viewBinding.featuresContainer.adapter = ProItemAdapter(this)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Enabled from the start; after handling, it disables itself and forwards the back press so
     * the dispatcher runs the next callback or the default finish.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Only for the "push" source is the home screen started before the back press is
            // passed on.
            if (intent.getStringExtra("from") == "push") {
                startActivity(Intent(this@ProActivity, HomeActivity::class.java))
            }
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Lists every ProItems entry whose validator allows it; entries with no validator are always
     * shown.
     */
    class ProItemAdapter(private val context: Context) : RecyclerView.Adapter<ProItemAdapter.ProItemViewHolder>() {
        /**
         * Filtered once at construction, so later changes in the user's configuration appear only
         * in a new adapter.
         */
        private var items = ProItems.values().filter { it.proItemValidator?.isAvailable(context) ?: true }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ProItemViewHolder, position: Int) = holder.bind(items[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProItemViewHolder {
            val bind = ProFeatureItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return ProItemViewHolder(bind)
        }

        /**
         * Binds an item's icon, title and description resource IDs into one row.
         */
        class ProItemViewHolder(private val binding: ProFeatureItemBinding): RecyclerView.ViewHolder(binding.root) {
            fun bind(proItem: ProItems) {
                binding.featureIcon.imageResource = proItem.icon
                binding.featureTitle.textResource = proItem.title
                binding.featureDesc.textResource = proItem.desc
            }
        }
    }
    companion object {
        /**
         * Shared across all instances and not saved with state; it stays "Auto" until the first
         * onCreate sets it.
         */
        private var fromSource: String = "Auto"
        fun getFrom() = fromSource
        /**
         * A null context makes this do nothing and return null.
         */
        fun start(context: Context?, from: String) = context?.startActivity(Intent(context, ProActivity::class.java).putExtra("from", from))
    }
}

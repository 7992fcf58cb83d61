/*
 * Binds a list row that hosts an ad in a centred FrameLayout container sized by the ad's current
 * network and style. bindAd starts AdManager.loadAd with an anonymous AdCallback, and that
 * callback does the rest. It inserts the ad view when loading starts, hides the progress when
 * loading ends, forwards clicks, and animates the container shut when onAdsExhausted fires. The
 * size is assigned to the container only after loadAd returns.
 */
package app.ui.holder

import android.animation.ValueAnimator
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BannerAdItemBinding
import org.jetbrains.anko.dip
import listener.OnItemClickListener
import com.meldaren.masareef.manager.AdManager
import com.meldaren.masareef.model.ads.ListAd
import com.meldaren.masareef.model.ads.NetworkAd
import com.google.android.gms.ads.nativead.NativeAd

class BannerAdViewHolder(val binding: BannerAdItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindAd(
        position: Int,
        parentId: String,
        ad: ListAd,
        onItemClickListener: OnItemClickListener
    ) {
        // The starting size is 300 by 1 dp. It stays that way for an ad type other than 2 and for
        // a style other than 1 or 2. dip scales by screen density, so 300 dp becomes 600 px at
        // density 2.0.
        val layoutParams = FrameLayout.LayoutParams(itemView.context.dip(300f).toInt(), itemView.context.dip(1f).toInt())
        layoutParams.gravity = Gravity.CENTER
        if (ad.adType == 2) {
            // A stopped ad collapses to the 1 dp height and returns before any load is started.
            if (ad.stopLoading) {
                binding.adProgress.visibility = View.GONE
                binding.adContainer.layoutParams = layoutParams
                return
            }
            // The safe cast turns any cache entry that is not a Triple into null, which also shows
            // the progress.
            val adData =
                AdManager.getCachedAd(parentId, ad.adId) as? Triple<*, *, *>
            // Show the progress while no usable ad is cached yet
            if (adData?.second == null || adData.second is NativeAd && (adData.third as Boolean)) {
                binding.adProgress.visibility = View.VISIBLE
            }
            // currentNetworkIndex must be a valid index into networks.
            val network = ad.networks[ad.currentNetworkIndex]
            // Style 1 gives 300×250 dp for network 1 and 300×260 dp otherwise. Style 2 gives
            // 320×100 dp for network 1 and 320×120 dp otherwise.
            when (network.adStyle) {
                1 -> {
                    if (network.network == 1) {
                        layoutParams.width = itemView.context.dip(300f).toInt()
                        layoutParams.height = itemView.context.dip(250f).toInt()
                    } else {
                        layoutParams.width = itemView.context.dip(300f).toInt()
                        layoutParams.height = itemView.context.dip(260f).toInt()
                    }
                }
                2 -> {
                    if (network.network == 1) {
                        layoutParams.width = itemView.context.dip(320f).toInt()
                        layoutParams.height = itemView.context.dip(100f).toInt()
                    } else {
                        layoutParams.width = itemView.context.dip(320f).toInt()
                        layoutParams.height = itemView.context.dip(120f).toInt()
                    }
                }
            }
            AdManager.loadAd(
                itemView.context,
                parentId,
                ad,
                object : AdManager.AdCallback {
                    override fun onAdStarted(view: Any?, network: NetworkAd) {
                        Log.d("Banner", "1")
                        if (view is View) {
                            Log.d("Banner", "2")
                            // post queues addAdView on the item view's UI thread instead of
                            // running it inside the callback.
                            itemView.post {
                                addAdView(view)
                            }
                        }
                    }


                    override fun onAdLoaded(
                        view: Any?,
                        network: NetworkAd,
                        byCache: Boolean
                    ) {
                        binding.adProgress.visibility = View.GONE
                        Log.d("Banner", "4")
                    }

                    override fun onAdClicked(view: Any?) {
                        if (view != null) {
                            // Clicks report the ad's listIndex, not the adapter position passed to
                            // bindAd.
                            onItemClickListener.onItemClick(ad.listIndex, view)
                        }
                    }

                    override fun onAdsExhausted() {
                        binding.adProgress.visibility = View.GONE
                        // Shrinks the container from its measured height to 0 over 200 ms with an
                        // accelerating curve, folding the row away.
                        val startHeight: Int = binding.adContainer.measuredHeight
                        val endHeight = 0
                        val heightAnimator: ValueAnimator =
                            ValueAnimator.ofInt(startHeight, endHeight)
                        heightAnimator.duration = 200L
                        heightAnimator.interpolator = AccelerateInterpolator()
                        heightAnimator.addUpdateListener {
                            updateBannerHeight(it)
                        }
                        heightAnimator.start()
                    }

                    // Detaches the ad view from an earlier parent by clearing all of that parent's
                    // children, because a view can have only one parent.
                    private fun addAdView(view: Any?) {
                        Log.d("Banner", "3")
                        binding.adContainer.removeAllViews()
                        if ((view as View).parent != null) {
                            (view.parent as ViewGroup).removeAllViews()
                        }
                        binding.adContainer.addView(view)
                    }

                    // Runs on each animation frame. The height alone does not resize the view
                    // until requestLayout is called.
                    private fun updateBannerHeight(animation: ValueAnimator) {
                        val height = animation.animatedValue as Int
                        binding.adContainer.layoutParams.height = height
                        binding.adContainer.requestLayout()
                    }

                }
            )
        }
        binding.adContainer.layoutParams = layoutParams
    }
}

/*
 * Shows a native ad in a list row that AdManager loads. bindAd accepts only ad type 1. It
 * collapses the row when loading has stopped; otherwise it restores the row size, shows progress
 * unless a ready cached ad exists, and requests a load. The callbacks then show the ad, forward
 * clicks, or shrink the row to zero when every network is exhausted. boundAd is compared by
 * identity in each callback, so results for an ad this holder no longer shows are ignored.
 */
package app.ui.holder

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.manager.AdManager
import com.meldaren.masareef.model.ads.ListAd
import com.meldaren.masareef.model.ads.NetworkAd
import com.google.android.gms.ads.nativead.NativeAd
import app.databinding.NativeAdBinding
import listener.OnItemClickListener

class NetworkAdViewHolder(val binding: NativeAdBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the ad most recently passed to bindAd, and is compared with === so callbacks can tell
     * whether they are stale.
     */
    private var boundAd: ListAd? = null


     companion object{
         /**
          * Public wrapper that lets callers reach the private bindNativeAd on a given holder.
          */
         fun showNativeAd(
         holder: NetworkAdViewHolder,
         nativeAd: Any?,
         networkAd: NetworkAd
         ) {
            holder.run {
                bindNativeAd(nativeAd, networkAd)
            }
     }

 }

    private fun bindNativeAd(
        nativeAd: Any?,
        networkAd: NetworkAd
    ) {


        // adStyle 1 selects the medium template and any other value the regular one, and the other
        // template is hidden.
        val adView = if (networkAd.adStyle == 1) {
            binding.nativeMediumAd
        } else {
            binding.nativeAd
        }

        val removeView = if (networkAd.adStyle == 1) {
            binding.nativeAd
        } else {
            binding.nativeMediumAd
        }

        adView.visibility = View.VISIBLE
        removeView.visibility = View.GONE
        // The cast throws ClassCastException unless nativeAd is a NativeAd, which is why the
        // callbacks check the type before calling here.
        adView.setNativeAd(nativeAd as NativeAd)
    }

    fun bindAd(
        index: Int, parentId: String,
        ad: ListAd, onItemClickListener: OnItemClickListener
    ) {
        // Other ad types return at once, leaving boundAd and the layout unchanged.
        if (ad.adType != 1)
            return

        // boundAd is set before the load starts, so callbacks fired by an earlier bind compare
        // against the new ad.
        boundAd = ad

        // Handle stopped loading
            if (ad.stopLoading) {
                binding.adProgress.visibility = View.GONE
                // 0×0 layout params make the row take no space in the list.
                itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                return
            }

        // Undoes a zero size left by an earlier stopped-loading collapse or an exhausted-ads
        // animation when the holder is reused.
        itemView.layoutParams?.let { params ->
            if (params.width == 0 || params.height == 0) {
                if (params.width == 0) params.width = ViewGroup.LayoutParams.MATCH_PARENT
                if (params.height == 0) params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                itemView.layoutParams = params
            }
        }

        val currentNetwork = ad.networks[ad.currentNetworkIndex]


        // Show the loading state unless a ready native ad is cached
        val cachedData = AdManager.getCachedAd(parentId, ad.adId) as? Triple<*, *, *>
        // The progress bar shows when nothing is cached, when the cached ad (the second item) is
        // null, or when it is a NativeAd whose third flag is true. The `as Boolean` cast throws if
        // that third item is not a Boolean.
        if (cachedData == null || cachedData.second == null ||
            (cachedData.second is NativeAd && cachedData.third as Boolean)
        ) {
            binding.adProgress.visibility = View.VISIBLE
        }


        AdManager.loadAd(
            itemView.context,
            parentId,
            ad,
            object : AdManager.AdCallback {
                override fun onAdLoaded(loadedAd: Any?, networkAd: NetworkAd, succeeded: Boolean) {
                    if (loadedAd !is NativeAd) return

                    itemView.post {
                        // The ad is shown only if the load succeeded, the ad is not already marked
                        // loaded, and this holder still shows the same ad.
                        if (succeeded && !ad.adLoaded && boundAd === ad) {
                            // Hide loading and show the ad
                            binding.adProgress.visibility = View.GONE
                            showNativeAd(this@NetworkAdViewHolder, loadedAd, networkAd)

                            // The container is reset to wrap its content after the ad view is
                            // filled.
                            binding.container.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            binding.container.requestLayout()

                        }

                    }
                }

                override fun onAdClicked(clickedAd: Any?) {
                    clickedAd?.let { onItemClickListener?.onItemClick(ad.listIndex, it) }
                }

                override fun onAdStarted(startedAd: Any?, networkAd: NetworkAd) {
                    // Unlike onAdLoaded, this path does not check for success or adLoaded; only
                    // the type and the bound ad are checked.
                    if (startedAd !is NativeAd || boundAd !== ad) return
                        binding.adProgress.visibility = View.GONE
                        showNativeAd(this@NetworkAdViewHolder, startedAd, networkAd)


                }

                override fun onAdsExhausted() {
                    if (boundAd !== ad) return
                    binding.adProgress.visibility = View.GONE
                    // Animate hiding the ad slot
                    val originalHeight = itemView.measuredHeight
                    // Shrinks the row from its measured height to 0 over 200 ms, writing each
                    // frame into the layout height. A 300 px row drops to 0 and stays collapsed.
                    ValueAnimator.ofInt(originalHeight, 0).apply {
                        duration = 200
                        interpolator = AccelerateInterpolator()
                        addUpdateListener { animation ->
                            itemView.layoutParams.height = animation.animatedValue as Int
                            itemView.requestLayout()
                        }
                        start()
                    }
                }
            })
    }
}

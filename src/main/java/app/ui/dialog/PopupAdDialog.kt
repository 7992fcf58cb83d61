/*
 * Shows a frameless, fullscreen, translucent popup whose texts come from string resource IDs that
 * the Factory stores in the fragment arguments, where -1 marks a button as absent. onCreateDialog
 * builds the window and routes cancel, dismiss and back-key events to dismissAction. onCreateView
 * inflates viewBinding, sizes the containers, wires the buttons from the arguments, and then calls
 * setupAdView for non-pro users. setupAdView reads viewBinding, so it must run after the inflate.
 * It collapses the ad area, asks AdManager to load an ad, inserts the started view, and grows the
 * area to a height based on the ad style.
 */
package app.ui.dialog

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import app.databinding.NameFieldPopupBinding
import app.util.CategoryUtils
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.AdManager
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.ads.NetworkAd
import com.meldaren.masareef.ui.activities.base.BaseActivity

class PopupAdDialog : DialogFragment() {

    companion object Factory {
        private val textKey = "textKey"
        private val textStringKey = "textString"
        private val buttonKey = "buttonKey"
        private val buttonKey2 = "buttonKey2"
        private val titleKey = "titleKey"
        private val adKey = "adKey"
        /**
         * Passes -1 for the title and the second button, so onCreateView hides the second button.
         */
        fun createWithText(@StringRes text: Int, @StringRes buttonText: Int): PopupAdDialog {
            return newInstance(-1, text, buttonText, -1)
        }

        /**
         * A buttonText of -1 makes the first button fall back to R.string.add_new. A buttonText2
         * of -1 hides the second button. The style is set here, before the dialog is created.
         */
        fun newInstance(@StringRes title: Int, @StringRes text: Int, @StringRes buttonText: Int, @StringRes buttonText2: Int): PopupAdDialog {
            val args = Bundle()
            val fragment = PopupAdDialog()
            fragment.setStyle(STYLE_NO_FRAME,0)
            args.putInt(textKey, text)
            args.putString(textStringKey, null)
            args.putInt(buttonKey, buttonText)
            args.putInt(buttonKey2, buttonText2)
            args.putInt(titleKey, title)
            fragment.arguments = args
            return fragment
        }
    }


    lateinit var viewBinding: NameFieldPopupBinding
    private var callback: InputCallback? = null
    private var sidePadding = 0f
    private var dismissAction: Runnable? = null
    private var forceAd = false
    /**
     * Runs only when forceAd is set or the user's config enables popup ads, and only while the
     * fragment has both a context and an activity.
     */
    private fun setupAdView() {
        if(forceAd || UserDataManager.getUser().adsConfiguration.showPopupAd)
            if (context != null && activity != null) {
            // The ad width is the screen width minus sidePadding on both sides. For example, a
            // width of 1080 with padding 16 gives 1048.
            val screenWidth = CategoryUtils.screenWidth - (sidePadding * 2f)
            val popupAdWidth = screenWidth.toInt()
            viewBinding.adConstraint.layoutParams.width = popupAdWidth
            viewBinding.adConstraint.minWidth = popupAdWidth
            viewBinding.adContainer.minimumWidth = popupAdWidth
            viewBinding.adConstraint.requestLayout()
            val countryConstraintSet = ConstraintSet()
            countryConstraintSet.clone(viewBinding.adConstraint)
            // Always takes the first detailed_transactions ad and the network at its
            // currentNetworkIndex. An empty list or an index out of range throws here.
            val ad =UserDataManager.getUser().listsAds.detailed_transactions.adsList[0]
            val network = ad.networks[ad.currentNetworkIndex]
            when (network.adStyle) {
                // These ratios match the heights that onAdLoaded computes for the same styles.
                1 -> countryConstraintSet.setDimensionRatio(R.id.ad_container, "320:260")
                2 -> countryConstraintSet.setDimensionRatio(R.id.ad_container, "320:110")
            }

            // The cache entry is read as a Triple: the second value is the ad view and the third
            // is cast to Boolean, which throws for any other type. The area collapses to height 0
            // when there is no cached view or when the flag is true, so it can open again on load.
            var cachedAd = AdManager.getCachedAd("popupAdID", ad.adId) as? Triple<*, *, *>
            if (cachedAd?.second == null ||
                (cachedAd.second is View && cachedAd.third as Boolean)){
                viewBinding.adConstraint.layoutParams.height = 0
            viewBinding.adConstraint.requestLayout()
        }
            // Loads into the "popupAdID" slot, which is the same key used for the cache lookup
            // above.
            AdManager.loadAd(
                requireContext(),
                "popupAdID",
                ad, object : AdManager.AdCallback {
                    override fun onAdLoaded(adView: Any?, networkAd: NetworkAd, isNewAd: Boolean) {
                        // Ignores non-View results and does nothing once the fragment has lost its
                        // activity. The height change is posted so it runs on the view's UI queue.
                        if (adView is View && activity != null) {
                            viewBinding.adConstraint.post {
                                // Height follows the width and the style. For screenWidth 1000,
                                // style 1 gives 812 (812.5 truncated), style 2 gives 343, and any
                                // other style gives 0.
                                val targetHeight = when (network.adStyle) {
                                    1 -> (screenWidth * 260f / 320f).toInt()
                                    2 -> (screenWidth * 110f / 320f).toInt()
                                    else -> 0
                                }
                                // Animates only for a new ad whose adLoaded flag is still false.
                                // Every other case jumps straight to the target height.
                                if(isNewAd && !ad.adLoaded){
                                val heightAnimator = ValueAnimator.ofInt(
                                    viewBinding.adConstraint.layoutParams.height, targetHeight
                                )

                                heightAnimator.duration = 200
                                heightAnimator.interpolator = AccelerateInterpolator()

                                // Each animation frame writes the interpolated height and requests
                                // layout, so the container grows smoothly from its current height.
                                heightAnimator.addUpdateListener { valueAnimator ->
                                    val newHeight = valueAnimator.animatedValue as Int
                                    viewBinding.adConstraint.layoutParams.height = newHeight
                                    viewBinding.adConstraint.requestLayout()
                                }

                                heightAnimator.start()
                                } else {
                                    viewBinding.adConstraint.layoutParams.height = targetHeight
                                    viewBinding.adConstraint.requestLayout()
                                }

                                // Setting this flag makes later loads of the same ad object skip
                                // the animation.
                                ad.adLoaded = true
                            }
                        }
                    }

                    override fun onAdsExhausted() {}
                    override fun onAdStarted(ad: Any?, network: NetworkAd) {
                        if (ad is View) {
                            viewBinding.adConstraint.post {
                                viewBinding.adContainer.removeAllViews()
                                // A View can have only one parent, so the old parent is emptied
                                // before addView. Note that this also removes any other children
                                // that parent held.
                                if (ad.parent != null)
                                    (ad.parent as ViewGroup).removeAllViews()
                                viewBinding.adContainer.addView(ad)
                            }
                        }

                    }

                    // A null ad is ignored. Otherwise, a BaseActivity host is marked as having
                    // shown an interstitial.
                    override fun onAdClicked(ad: Any?) {
                        if (ad == null) return
                        (activity as? BaseActivity)?.let { activity ->
                            activity.interstitialShown = true
                        }
                    }

                })
        }
    }
    /**
     * Called by the second button after the dialog is dismissed, and it receives that button's
     * view.
     */
    private var secondaryClickListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.TranslucentPopupTheme)
        // The no-title feature is requested before the dialog has any content.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.setCanceledOnTouchOutside(true)  // Ensure taps outside close the dialog
        dialog.setCancelable(true)  // Ensure the dialog can be cancelable
        // Both listeners only run dismissAction, and a null action does nothing.
        dialog.setOnCancelListener {
            dismissAction?.run()
        }
        dialog.setOnDismissListener {
            dismissAction?.run()
        }
        try {
            dialog.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAction?.run()
                }
                // Returning false leaves the back key to the default handling, which cancels the
                // dialog.
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
        viewBinding = NameFieldPopupBinding.inflate(inflater, parent, false)

        // Minimum width is 80% of the CategoryUtils.screenWidth value on phones and 65%
        // on tablets. For 1000, that gives 800 or 650.
        viewBinding.popupContainer.minimumWidth = ((with(resources) {
            if (!getBoolean(R.bool.is_tablet))
                CategoryUtils.screenWidth * 80f
            else CategoryUtils.screenWidth * 65f
        }) / 100f).toInt()
        viewBinding.popupContainer.requestLayout()

        // Uses the same phone and tablet percentages as popupContainer.
        viewBinding.amountContainer.minimumWidth = ((with(resources) {
            if (!getBoolean(R.bool.is_tablet))
                CategoryUtils.screenWidth * 80f
            else CategoryUtils.screenWidth * 65f
        }) / 100f).toInt()
        viewBinding.amountContainer.requestLayout()

        viewBinding.nameHolder.requestLayout()

        // A value of -1 from the Factory means no first-button text was supplied.
        if (requireArguments().getInt(buttonKey) != -1) {
            viewBinding.firstButton.setText(requireArguments().getInt(buttonKey))
            viewBinding.firstButton.setOnClickListener { view ->
                try {
                    // Exceptions from onInput are swallowed in this branch but not in the else
                    // branch.
                    dismiss()
                    callback?.onInput(viewBinding.amount.text.toString())
                } catch (e: Exception) {
                }
            }
        } else {
            // With no supplied text, the button shows add_new and still reports the amount text.
            viewBinding.firstButton.setText(R.string.add_new)
            viewBinding.firstButton.setOnClickListener { view ->
                try {
                    dismiss()
                } catch (e: Exception) {
                }
                // The callback gets the amount field's current text after the dismiss has been
                // attempted.
                callback?.onInput(viewBinding.amount.text.toString())
            }
        }
        // If there is no second-button text, the button is hidden rather than given a default
        // label.
        if (requireArguments().getInt(buttonKey2) != -1) {
            viewBinding.secondButton.setText(requireArguments().getInt(buttonKey2))
            viewBinding.secondButton.setOnClickListener { view ->
                try {
                    dismiss()
                } catch (e: Exception) {
                }
                secondaryClickListener?.onClick(view)

            }
        } else
            viewBinding.secondButton.setVisibility(View.GONE)
        // Pro users skip the ad setup entirely, so the ad area keeps its size from the layout.
        if(!UserDataManager.isPro())
            setupAdView()

        return viewBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // dismissAction also runs here, in addition to the dialog's own listeners.
        dismissAction?.run()
    }

    /**
     * The callback receives the amount text on a first-button click, and passing null clears it.
     */
    fun setCallback(callback: InputCallback?) {
        this.callback = callback
    }

}

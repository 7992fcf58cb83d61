/*
 * Shows a full-screen popup where the user types an amount, then hands the text and a caller-set
 * payload to amountCallback. The button labels and hint come from the arguments Bundle that
 * newInstance fills, and onCreateView reads them back. When the user is not pro, onCreateView also
 * calls loadPopupAd, which sizes an ad slot from the screen width. It then asks AdManager for an
 * ad and grows the slot once a View arrives. payload, amountCallback and currency are public and
 * are read in onCreateView or on click, so set them before the dialog is shown.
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
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import app.databinding.AmountDialogBinding
import app.util.CategoryUtils
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.AdManager
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.ads.NetworkAd
import com.meldaren.masareef.ui.activities.base.BaseActivity
import org.jetbrains.anko.hintResource

/**
 * T is only passed through: payload is stored as-is and given back unchanged to
 * amountCallback.onInput.
 */
class AmountDialog<T> : DialogFragment() {

    lateinit var viewBinding: AmountDialogBinding
    private var onExtraClickListener: View.OnClickListener? = null
    private var onDismissAction: Runnable? = null
    var amountCallback: AmountInputListener<T>? = null
    var payload: T? = null
    private var sidePadding = 0f
    /**
     * Lets loadPopupAd run even when the user's adsConfiguration turns popup ads off.
     */
    private var forceAd = false
    /**
     * Shown next to the input field; onCreateView reads it once, so changing it later has no
     * effect on the shown view.
     */
    var currency: String = "KWD"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.TranslucentPopupTheme)
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setOnCancelListener { onDismissAction?.run() }
        dialog.setOnDismissListener { onDismissAction?.run() }
        try {
            // The listener returns false, so the back key still gets the dialog's default handling
            // (cancel) after onDismissAction runs.
            dialog.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) onDismissAction?.run()
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dialog
    }

    private fun loadPopupAd() {
        // Both guards must pass before any view is touched, because the code below uses
        // viewBinding and requireContext.
        if (!forceAd && !UserDataManager.getUser().adsConfiguration.showPopupAd) return
        if (context == null || activity == null) return

        // Width is CategoryUtils.screenWidth minus sidePadding on each side; for example, 1000
        // with a padding of 20 gives 960.
        val screenWidth = CategoryUtils.screenWidth - 2 * sidePadding
        val layoutParams = viewBinding.adContainer.layoutParams
        layoutParams.width = screenWidth.toInt()
        viewBinding.adContainer.minWidth = screenWidth.toInt()
        viewBinding.adFrame.minimumWidth = screenWidth.toInt()
        viewBinding.adContainer.requestLayout()
        val constraintSet = ConstraintSet()
        constraintSet.clone(viewBinding.adContainer)
        // Always takes the first detailed_transactions entry; an empty adsList shows no ad.
        val ad = UserDataManager.getUser().listsAds.detailed_transactions.adsList.getOrNull(0) ?: return
        // Uses whichever network the ad currently points at; the index must be in range and the
        // entry must be a NetworkAd, or this line throws.
        val currentNetwork = ad.networks[ad.currentNetworkIndex] as NetworkAd
        // adStyle 1 gives a 320:260 ratio and 2 gives 320:110; any other style sets no ratio.
        val adContainerRatio: String? = when (currentNetwork.adStyle) {
            1 -> "320:260"
            2 -> "320:110"
            else -> null
        }
        if (adContainerRatio != null) {
            constraintSet.setDimensionRatio(R.id.ad_container, adContainerRatio)
        }

        // Collapse the container unless a cached ad view can be shown right away
        val networkAdHolder = AdManager.getCachedAd("popupAdID", ad.adId) as? Triple<*, *, *>
        // The container is collapsed to height 0 when there is no cached second element, or when
        // that element is a View and the third element is true. Otherwise it keeps its current
        // height.
        if (networkAdHolder?.second == null || (networkAdHolder.second is View && networkAdHolder.third as Boolean)) {
            viewBinding.adContainer.layoutParams.height = 0
            viewBinding.adContainer.requestLayout()
        }
        AdManager.loadAd(requireContext(), "popupAdID", ad, object : AdManager.AdCallback {
            override fun onAdLoaded(rawAd: Any?, network: NetworkAd, cached: Boolean) {
                // Nothing happens if the ad is not a View or the fragment has left its activity.
                if (rawAd !is View || activity == null) return
                viewBinding.adContainer.post {
                    val heightRatio: String? = when (currentNetwork.adStyle) {
                        1 -> "260"
                        2 -> "110"
                        else -> null
                    }
                    // Height keeps the 320-wide ratio at the real width: style 1 with a width of
                    // 960 gives 260 × 960 / 320 = 780, and style 2 gives 330. Any other style
                    // gives 0.
                    val targetHeight = heightRatio?.toFloat()?.times(screenWidth)?.div(320)?.toInt() ?: 0
                    // Only a cached ad that has not yet been sized animates open, from the current
                    // height (0 if collapsed) to the target over 200 ms. Every other case jumps
                    // straight to the target.
                    if (cached && !ad.adLoaded) {
                        val valueAnimator = ValueAnimator.ofInt(viewBinding.adContainer.layoutParams.height, targetHeight)
                        valueAnimator.duration = 200L
                        valueAnimator.interpolator = AccelerateInterpolator()
                        valueAnimator.addUpdateListener { animation ->
                            viewBinding.adContainer.layoutParams.height = animation.animatedValue as Int
                            viewBinding.adContainer.requestLayout()
                        }
                        valueAnimator.start()
                    } else {
                        viewBinding.adContainer.layoutParams.height = targetHeight
                        viewBinding.adContainer.requestLayout()
                    }
                    // Marks the ad as sized, so later loads of the same ad skip the animation.
                    ad.adLoaded = true
                }
            }

            override fun onAdStarted(rawAd: Any?, network: NetworkAd) {
                if (rawAd !is View) return
                // Posted to the container's queue, so the swap happens on the UI thread after
                // pending layout.
                viewBinding.adContainer.post {
                    viewBinding.adFrame.removeAllViews()
                    // A View can have only one parent, so the ad's old parent is emptied before it
                    // is added here. This removes every child of that parent, not just the ad.
                    if (rawAd.parent != null) (rawAd.parent as ViewGroup).removeAllViews()
                    viewBinding.adFrame.addView(rawAd)
                }
            }

            override fun onAdClicked(rawAd: Any?) {
                if (rawAd != null) {
                    // A click flags the host by setting interstitialShown. If the host is
                    // not a BaseActivity, nothing happens.
                    val baseActivity = activity as? BaseActivity
                    baseActivity?.interstitialShown = true
                }
            }

            override fun onAdsExhausted() {}
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must exist before loadPopupAd runs at the end of this method.
        viewBinding = AmountDialogBinding.inflate(inflater, container, false)
        // Same width rule as the date dialog: 65% of CategoryUtils.screenWidth on tablets, 80%
        // elsewhere.
        viewBinding.popupContainer.minimumWidth = if (resources.getBoolean(R.bool.is_tablet)) {
            (CategoryUtils.screenWidth * 65.toFloat() / 100).toInt()
        } else {
            (CategoryUtils.screenWidth * 80.toFloat() / 100).toInt()
        }
        viewBinding.popupContainer.requestLayout()
        // newInstance always stores -1 here, so the hint from textStringArg is shown. Any other
        // value is set as the hint resource.
        if (requireArguments().getInt(amountKeyArg) == -1) {
            viewBinding.amount.hint = requireArguments().getString(textStringArg)
        } else {
            viewBinding.amount.hintResource = requireArguments().getInt(amountKeyArg)
        }
        if (currency == null) {
            viewBinding.currencyText.visibility = View.GONE
        } else {
            viewBinding.currencyText.visibility = View.VISIBLE
            viewBinding.currencyText.text = currency
        }
        // A button key of -1 means no label was given: the confirm button then says continue_w,
        // and the extra button is hidden.
        if (requireArguments().getInt(buttonKeyArg) != -1) {
            viewBinding.confirmButton.setText(requireArguments().getInt(buttonKeyArg))
            viewBinding.confirmButton.setOnClickListener {
                // Dismisses first and then reports the raw field text, which may be empty and is
                // not parsed. Exceptions in either step are swallowed here.
                try { dismiss() } catch (e: Exception) { }
                try {
                    amountCallback?.onInput(payload, viewBinding.amount.text.toString())
                } catch (e: Exception) { }
            }
        } else {
            viewBinding.confirmButton.setText(R.string.continue_w)
            viewBinding.confirmButton.setOnClickListener {
                try { dismiss() } catch (e: Exception) { }
                // Unlike the labelled branch, an exception from the callback is not caught here.
                amountCallback?.onInput(payload, viewBinding.amount.text.toString())
            }
        }
        if (requireArguments().getInt(buttonKey2Arg) != -1) {
            viewBinding.extraButton.setText(requireArguments().getInt(buttonKey2Arg))
            viewBinding.extraButton.setOnClickListener {
                try { dismiss() } catch (e: Exception) { }
                onExtraClickListener?.onClick(it)
            }
        } else {
            viewBinding.extraButton.visibility = View.GONE
        }
        if (!UserDataManager.isPro()) loadPopupAd()
        return viewBinding.root
    }

    /**
     * Runs onDismissAction as well, so it also fires when the fragment itself is dismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissAction?.run()
    }

    /**
     * The key strings are shared with DateRangeDialog's factory, but the two classes keep separate
     * Bundles.
     */
    companion object Factory {
        private const val amountKeyArg = "textKey"
        private const val textStringArg = "textString"
        private const val buttonKeyArg = "buttonKey"
        private const val buttonKey2Arg = "buttonKey2"
        private const val titleKeyArg = "titleKey"
        private const val adKeyArg = "adKey"

        /**
         * T is the type of the payload handed back to amountCallback.
         */
        fun <T> newInstance(title: Int, hint: String, buttonPositive: Int, buttonNegative: Int): AmountDialog<T> {
            // Builds the Bundle that onCreateView reads; the hint is stored as text and
            // amountKeyArg is fixed at -1, so the text hint is always used.
            val args = Bundle()
            val dialogFragment = AmountDialog<T>()
            // STYLE_NO_FRAME leaves the look to the layout and the TranslucentPopupTheme dialog.
            dialogFragment.setStyle(STYLE_NO_FRAME, 0)
            args.putInt(titleKeyArg, title)
            args.putString(textStringArg, hint)
            args.putInt(amountKeyArg, -1)
            args.putInt(buttonKeyArg, buttonPositive)
            args.putInt(buttonKey2Arg, buttonNegative)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }
}

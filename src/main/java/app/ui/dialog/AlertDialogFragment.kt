package app.ui.dialog

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import com.facebook.drawee.backends.pipeline.Fresco
import app.databinding.AlertPopupBinding
import app.util.CategoryUtils
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.AdManager
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.ads.ListAd
import com.meldaren.masareef.model.ads.NetworkAd
import com.meldaren.masareef.ui.activities.base.BaseActivity

/**
 * General use Alert dialog fragment
 */


class AlertDialogFragment : DialogFragment() {
    /**
     * Set before the dialog is shown: onCreateView reads imageUri, imageResId, aspectRatio and
     * forceShowAd once, when the view is built.
     */
    lateinit var viewBinding: AlertPopupBinding
    var positiveListener: View.OnClickListener? = null
    var secondaryListener: View.OnClickListener? = null
    var dismissListener: Runnable? = null
    var imageUri: String? = null
    /**
     * Only values above 0 count as an image; the resource image wins over imageUri.
     */
    var imageResId = -1
    lateinit var containerParams: FrameLayout.LayoutParams
    /**
     * Computed in onCreateView before loadPopupAd runs, because the ad width subtracts it on both
     * sides.
     */
    private var horizontalMargin: Float = 0f
    var forceShowAd = false
    var aspectRatio = 3.35f

    /**
     * Function forms of the listener properties. Each returns this dialog, so a call can be
     * chained before show().
     */
    @JvmName("withPositiveListener")
    fun setPositiveListener(listener: View.OnClickListener?): AlertDialogFragment {
        positiveListener = listener
        return this
    }

    @JvmName("withSecondaryListener")
    fun setSecondaryListener(listener: View.OnClickListener?): AlertDialogFragment {
        secondaryListener = listener
        return this
    }

    @JvmName("withDismissListener")
    fun setDismissListener(listener: Runnable?): AlertDialogFragment {
        dismissListener = listener
        return this
    }


    /**
     * In every argument, -1 means "not set": no title, no second button, default first button
     * text, or text taken from the string.
     */
    companion object Factory {
        private val textResKey = "textKey"
        private val textStringKey = "textString"
        private val buttonResKey = "buttonKey"
        private val buttonTwoResKey = "buttonKey2"
        private val titleResKey = "titleKey"
        private val adKey = "adKey"


        /**
         * No title and no second button; without buttonRes the first button shows continue_w.
         */
        fun create(textRes: Int, buttonRes: Int = -1) = createWithButtons(-1, textRes, buttonRes, -1)

        /**
         * Creates a new alert dialog
         * @param titleRes: Int        title string resource id
         * @param textRes: Int        text string resource id
         * @param buttonRes: Int  button text string resource id
         * @param buttonTwoRes: Int  second button text string resource id
         * @return AlertDialogFragment        a new instance of AlertDialogFragment with arguments loaded
         */
        fun createWithButtons(titleRes: Int, textRes: Int, buttonRes: Int, buttonTwoRes: Int): AlertDialogFragment {
            val b = Bundle()
            val fragment = AlertDialogFragment()
            fragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0)
            b.putInt(textResKey, textRes)
            // Bundle.getString with a default returns that default for a null value, so this reads
            // as "" and no string text is used.
            b.putString(textStringKey, null)
            b.putInt(buttonResKey, buttonRes)
            b.putInt(buttonTwoResKey, buttonTwoRes)
            b.putInt(titleResKey, titleRes)
            fragment.arguments = b
            return fragment
        }

        fun createWithTextRes(alertTextRes: String, buttonRes: Int) = createWithText(-1, alertTextRes, buttonRes, -1)


        /**
         * Creates a new alert dialog
         * @param titleRes: Int        title string resource id
         * @param alertText: String        text string
         * @param buttonRes: Int  button text string resource id
         * @param buttonTwoRes: Int  second button text string resource id
         * @return AlertDialogFragment        a new instance of AlertDialogFragment with arguments loaded
         */
        fun createWithText(titleRes: Int, alertText: String, buttonRes: Int, buttonTwoRes: Int): AlertDialogFragment {
            val b = Bundle()
            val fragment = AlertDialogFragment()
            fragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0)
            b.putInt(titleResKey, titleRes)
            b.putString(textStringKey, alertText)
            // Forces the string branch in onCreateView, since textResKey is checked first.
            b.putInt(textResKey, -1)
            b.putInt(buttonResKey, buttonRes)
            b.putInt(buttonTwoResKey, buttonTwoRes)
            fragment.arguments = b
            return fragment
        }
    }

    /**
     *  Loads the detailed transactions popup ad
     */
    private fun loadPopupAd() {
        if ((forceShowAd || UserDataManager.getUser().adsConfiguration.showPopupAd) && context != null && activity != null) {
            // The value of CategoryUtils.screenWidth is the full width here; with 1080 on
            // a phone, margin 54 leaves an ad width of 972.
            val width = CategoryUtils.screenWidth - horizontalMargin * 2f
            viewBinding.adConstraint.layoutParams.width = width.toInt()
            viewBinding.adConstraint.minWidth = width.toInt()
            viewBinding.adContainer.minimumWidth = width.toInt()
            viewBinding.adConstraint.requestLayout()

            val constraintSet = ConstraintSet()
            constraintSet.clone(viewBinding.adConstraint)

            // Get ad config data
            val ad = UserDataManager.getUser().listsAds.detailed_transactions.adsList[0] as ListAd
            val network = ad.networks[ad.currentNetworkIndex] as NetworkAd
            when (network.adStyle) {
                1 -> {
                    constraintSet.setDimensionRatio(R.id.ad_container, "320:260")
                }
                2 -> {
                    constraintSet.setDimensionRatio(R.id.ad_container, "320:110")
                }
            }

            // Check if this ad is already loaded use that as initial data
            val cachedAd = AdManager.getCachedAd("popupAdID", ad.adId)
            val cached = cachedAd as? Triple<*, *, *>
            //check if loaded and of no error
            if (cached == null || (cached.second == null) || (cached.second is View && cached.third as Boolean)) {
                viewBinding.adConstraint.layoutParams.height = 0
                viewBinding.adConstraint.requestLayout()
            }

            AdManager.loadAd(requireContext(), "popupAdID", ad, object : AdManager.AdCallback {
                override fun onAdLoaded(adData: Any?, configNetwork: NetworkAd, isLoaded: Boolean) {
                    if (adData is View && activity != null) {
                        // post runs the resize on the main thread after the ad view has been laid
                        // out.
                        viewBinding.adConstraint.post {
                            // Resize ad according to configuration
                            val newHeight = when (network.adStyle) {
                                1 -> {
                                    (260f * width / 320f).toInt()
                                }
                                2 -> {
                                    (110f * width / 320f).toInt()
                                }
                                else -> {
                                    0
                                }
                            }
                            // Animates only the first real load, from the current height (0 if
                            // collapsed) over 200 ms; later loads jump straight to the height.
                            if (isLoaded && !ad.adLoaded) {
                                val animator: ValueAnimator =
                                    ValueAnimator.ofInt(
                                        viewBinding.adConstraint.layoutParams.height,
                                        newHeight
                                    )
                                animator.duration = 200
                                animator.interpolator = AccelerateInterpolator()
                                animator.addUpdateListener {
                                    val value = it.animatedValue as Int
                                    viewBinding.adConstraint.layoutParams.height = value
                                    viewBinding.adConstraint.requestLayout()
                                }
                                animator.start()
                            } else {
                                viewBinding.adConstraint.layoutParams.height = newHeight
                                viewBinding.adConstraint.requestLayout()
                            }
                            // Marks the ad so later dialogs showing it skip the grow animation.
                            ad.adLoaded = true

                        }
                    }
                }

                override fun onAdsExhausted() {

                }

                override fun onAdClicked(adData: Any?) {
                    if (adData != null) {
                        (activity as? BaseActivity)?.interstitialShown = true
                    }
                }

                // A view can have only one parent, so the ad is taken out of its old parent before
                // being added here; that removes every child of the old parent too.
                override fun onAdStarted(adData: Any?, configNetwork: NetworkAd) {
                    if (adData is View) {
                        viewBinding.adConstraint.post {
                            viewBinding.adContainer.removeAllViews()
                            if (adData.parent != null) {
                                (adData.parent as ViewGroup).removeAllViews()
                            }
                            viewBinding.adContainer.addView(adData)
                        }
                    }
                }
            })
        }
    }


    /**
     * Runs the dismiss listener when the dialog is cancelled
     * @param di: DialogInterface
     */
    private fun runOnCancel(di: DialogInterface) {
        dismissListener?.run()
    }

    /**
     * Runs the dismiss listener when the dialog is dismissed
     * @param di: DialogInterface
     */
    private fun runOnDismiss(di: DialogInterface) {
        dismissListener?.run()
    }

    /**
     * Lets the back key through: it cancels the dialog, and onDismiss then runs the dismiss
     * listener once
     * @param di: DialogInterface
     */
    private fun runOnKeyBack(di: DialogInterface, i: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     *  Calls primary button click listener and dismiss the dialog
     * @param v: View
     */
    private fun onPrimaryClickSafe(v: View) {
        try {
            dismiss()
            //if there is a click listener, run it
            positiveListener?.onClick(v)
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     *  Calls primary button click listener and dismiss the dialog
     * @param v: View
     */
    private fun onPrimaryClick(v: View) {
        try {
            dismiss()
        } catch (e: Exception) {
        }
        //if there is a click listener, run it
        positiveListener?.onClick(v)
    }

    /**
     *  Calls secondary button click listener and dismiss the dialog
     * @param v: View
     */
    private fun onSecondaryClick(v: View) {
        try {
            dismiss()
        } catch (e: Exception) {

        }
        //if there is a click listener, run it
        secondaryListener?.onClick(v)
    }

    /**
     * Gets the Uri for a resource id
     * @param drawableId    resource id
     */
    fun getResourceUri(drawableId: Int): Uri {
        return Uri.parse("android.resource://" + context?.resources?.getResourcePackageName(drawableId) + '/' + context?.resources?.getResourceTypeName(drawableId) + '/' + context?.resources?.getResourceEntryName(drawableId))
    }


    /**
     * Called after function onCreate
     * Creating the Dialog using styles
     * @param savedInstanceState Bundle?
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.TranslucentPopupTheme)
        // requestFeature has to come before any content is set on the window, or it throws.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.setCanceledOnTouchOutside(true)
        // DialogFragment puts its own cancel and dismiss listeners on the dialog after this one, so
        // dismissListener runs from onDismiss below; the back key cancels, which dismisses.
        dialog.setCancelable(true)
        dialog.setOnCancelListener { di -> runOnCancel(di) }
        dialog.setOnDismissListener { di -> runOnDismiss(di) }
        try {
            dialog.setOnKeyListener { di, i, event -> runOnKeyBack(di, i, event) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dialog

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        viewBinding = AlertPopupBinding.inflate(inflater, container, false)

        // 80% of the width on phones, 65% on tablets: 1080 gives 864 or 702.
        viewBinding.popupContainer.minimumWidth =
            ((if (!resources.getBoolean(R.bool.is_tablet)) {
                (80f * CategoryUtils.screenWidth) //80% default width percentage
            } else
                65f * CategoryUtils.screenWidth)//65% tablet width percentage
                    / 100f).toInt() //convert to %
        // The cast requires the container to sit in a FrameLayout; otherwise it throws
        // ClassCastException.
        containerParams = viewBinding.popupContainer.layoutParams as FrameLayout.LayoutParams
        // 5% on phones, 13% on tablets: 1080 gives 54 or 140.4, which toInt cuts to 140.
        horizontalMargin = if (!resources.getBoolean(R.bool.is_tablet))
            CategoryUtils.screenWidth * 5f / 100f //5% default margin
        else
            CategoryUtils.screenWidth * 13f / 100f  //13% tablet margin
        containerParams.leftMargin = horizontalMargin.toInt()
        containerParams.rightMargin = horizontalMargin.toInt()

        viewBinding.popupContainer.layoutParams = containerParams
        viewBinding.popupContainer.requestLayout()

        viewBinding.alertText.minimumWidth =
            ((if (!resources.getBoolean(R.bool.is_tablet))
                (80f * CategoryUtils.screenWidth) //80% default width percentage
            else
                65f * CategoryUtils.screenWidth)//65% tablet width percentage
                    / 100f).toInt() //convert to %
        viewBinding.alertText.requestLayout()


        when {
            requireArguments().getInt(textResKey) == -1 -> {
                // Height 1 collapses the text view when there is neither a resource nor a string.
                if (requireArguments().getString(textStringKey, "") == "")
                    viewBinding.alertText.height = 1
                else
                    viewBinding.alertText.text = requireArguments().getString(textStringKey)
            }
            else -> {
                viewBinding.alertText.setText(requireArguments().getInt(textResKey))
            }
        }
        if (requireArguments().getInt(titleResKey) != -1) {
            viewBinding.alertTitle.setText(requireArguments().getInt(titleResKey))
        } else {
            viewBinding.alertTitle.visibility = View.GONE
        }
        //First button listener and button text
        if (requireArguments().getInt(buttonResKey) != -1) {
            // A custom first button uses the variant that catches exceptions from the listener;
            // the default button does not.
            viewBinding.firstButton.setText(requireArguments().getInt(buttonResKey))
            viewBinding.firstButton.setOnClickListener { v -> onPrimaryClickSafe(v) }
        } else {
            viewBinding.firstButton.setText(R.string.continue_w)
            viewBinding.firstButton.setOnClickListener { v -> onPrimaryClick(v) }
        }

        //Second button listener and button text
        if (requireArguments().getInt(buttonTwoResKey) != -1) {
            viewBinding.secondButton.setText(requireArguments().getInt(buttonTwoResKey))
            viewBinding.secondButton.setOnClickListener { v -> onSecondaryClick(v) }
        } else
            viewBinding.secondButton.visibility = View.GONE

        // Only one of resource image, file or drive image, or ad is shown; the ad loads only when
        // no image is set and the user isn't premium.
        if (imageResId > 0) {
            viewBinding.popupImage.visibility = View.VISIBLE
            viewBinding.popupImage.visibility = View.VISIBLE
            viewBinding.popupImage.isZoomingEnabled = false
            val controller =
                Fresco.newDraweeControllerBuilder().setUri(getResourceUri(imageResId)).setCallerContext("Alert-Zoomable").build()
            viewBinding.popupImage.setController(controller)
        } else if (imageUri != null) {

            viewBinding.popupImage.visibility = View.VISIBLE
            viewBinding.popupImage.isZoomingEnabled = true
            val controller =
                Fresco.newDraweeControllerBuilder().setUri(if (imageUri?.startsWith("masareef_drive_") == false) "file://$imageUri" else
                    UserDataManager.getUser().appConfiguration.driveImageUrl.replace("DDDDD", imageUri
                        ?: "").replace("masareef_drive_", ""))
                    .setCallerContext("Alert-Zoomable").setControllerListener(AlertImageListener()).build()
            viewBinding.popupImage.controller = controller
            viewBinding.popupImage.setAspectRatio(aspectRatio)

        } else {
            viewBinding.popupImage.visibility = View.GONE
            if (!UserDataManager.isPro()) {
                loadPopupAd()
            }
        }
        return viewBinding.root
    }

    override fun onDismiss(di: DialogInterface) {
        // The base class runs its own dismissal handling before the listener is called.
        super.onDismiss(di)

        dismissListener?.run()
    }


}

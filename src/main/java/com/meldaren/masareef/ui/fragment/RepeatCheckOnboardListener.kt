/*
 * Chains onboarding: when an earlier showcase is dismissed, the form is expanded with its repeat
 * section shown, and a showcase then highlights the repeat checkbox.
 */
package com.meldaren.masareef.ui.fragment

import android.view.Gravity
import android.view.View
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.listener.DismissListener
import com.meldaren.masareef.R
import me.toptas.fancyshowcase.FocusShape
import org.jetbrains.anko.dip

internal class RepeatCheckOnboardListener(private val fragment: TransactionFormFragment) :
    DismissListener {
    override fun onDismiss(internalName: String?) {
        // Shows the repeat and view-more containers and hides the view-more button, action,
        // contact and more-details views, so the repeat checkbox is on screen before it is
        // focused.
        fragment.viewBinding.repeatContainer.visibility = View.VISIBLE
        fragment.viewBinding.viewMoreAction.visibility = View.GONE
        fragment.viewBinding.viewMoreContainer.visibility = View.VISIBLE
        fragment.viewBinding.actionContainer.visibility = View.GONE
        fragment.viewBinding.contactAction.visibility = View.GONE
        fragment.viewBinding.moreDetailsContainer.visibility = View.GONE
        // activity!! throws if the fragment is detached, and showOnce keys this showcase to
        // "repeat_check" so it shows only once.
        FancyShowCaseView.Builder(fragment.activity!!).focusOn(fragment.viewBinding.repeatCheck)
            .titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER)
            .title(fragment.getString(R.string.repeating_onboard))
            .titleGravity(Gravity.CENTER)
            .showOnce("repeat_check")
            .enableAutoTextPosition()
            .closeOnTouch(true)
            .focusShape(FocusShape.ROUNDED_RECTANGLE)
            .roundRectRadius(fragment.requireActivity().dip(5))
            .build().show()
    }

    /**
     * Nothing is restored on skip; the layouts stay as set in onDismiss.
     */
    override fun onSkipped(internalName: String?) {
    }
}

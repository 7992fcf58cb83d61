/*
 * Extends the paper onboarding fragment so its pages can also be turned from code. onCreateView
 * inflates the library layout and builds a PagerEngine over the fragment's pages, keeping it for
 * showNextPage. Each listener setter stores its listener and also hands it to the engine when one
 * exists. A listener set before the view is created is applied once the engine is built, and one
 * set later reaches the live engine directly.
 */
package com.meldaren.masareef.ui.activities.startup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ramotion.paperonboarding.PaperOnboardingEngine
import com.ramotion.paperonboarding.PaperOnboardingFragment
import com.ramotion.paperonboarding.PaperOnboardingPage
import com.ramotion.paperonboarding.listeners.PaperOnboardingOnChangeListener
import com.ramotion.paperonboarding.listeners.PaperOnboardingOnLeftOutListener
import com.ramotion.paperonboarding.listeners.PaperOnboardingOnRightOutListener

/**
 * The paper onboarding pager with a "next page" action. The library fragment keeps its engine to
 * itself, so this one builds the same view and engine and holds on to the engine.
 */
class OnboardingPagerFragment : PaperOnboardingFragment() {

    /**
     * Null until onCreateView runs, so showNextPage does nothing before the view exists.
     */
    private var engine: PagerEngine? = null
    private var changeListener: PaperOnboardingOnChangeListener? = null
    private var rightOutListener: PaperOnboardingOnRightOutListener? = null
    private var leftOutListener: PaperOnboardingOnLeftOutListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(com.ramotion.paperonboarding.R.layout.onboarding_main_layout, container, false)
        engine = PagerEngine(
            view.findViewById(com.ramotion.paperonboarding.R.id.onboardingRootView),
            elements,
            requireActivity().applicationContext
        ).also {
            // The stored listeners are applied at once, so ones set before the view existed still
            // take effect.
            it.setOnChangeListener(changeListener)
            it.setOnLeftOutListener(leftOutListener)
            it.setOnRightOutListener(rightOutListener)
        }
        return view
    }

    override fun setOnChangeListener(onChangeListener: PaperOnboardingOnChangeListener?) {
        super.setOnChangeListener(onChangeListener)
        changeListener = onChangeListener
        // With no engine yet, only the stored field keeps the listener until onCreateView applies
        // it; the same holds for the two setters below.
        engine?.setOnChangeListener(onChangeListener)
    }

    override fun setOnRightOutListener(onRightOutListener: PaperOnboardingOnRightOutListener?) {
        super.setOnRightOutListener(onRightOutListener)
        rightOutListener = onRightOutListener
        engine?.setOnRightOutListener(onRightOutListener)
    }

    override fun setOnLeftOutListener(onLeftOutListener: PaperOnboardingOnLeftOutListener?) {
        super.setOnLeftOutListener(onLeftOutListener)
        leftOutListener = onLeftOutListener
        engine?.setOnLeftOutListener(onLeftOutListener)
    }

    /**
     * Turns to the next page as a left swipe does; on the last page the right-out listener runs.
     */
    fun showNextPage() {
        engine?.showNextPage()
    }

    class PagerEngine(rootLayout: View, elements: ArrayList<PaperOnboardingPage>, context: Context) :
        PaperOnboardingEngine(rootLayout, elements, context) {
        /**
         * Passes false to toggleContent, which the class docs tie to a left swipe.
         */
        fun showNextPage() = toggleContent(false)
    }

    companion object {
        fun newInstance(elements: ArrayList<PaperOnboardingPage>): OnboardingPagerFragment {
            val fragment = OnboardingPagerFragment()
            // The pages travel in the arguments as a serializable list under "elements".
            fragment.arguments = Bundle().apply { putSerializable("elements", elements) }
            return fragment
        }
    }
}

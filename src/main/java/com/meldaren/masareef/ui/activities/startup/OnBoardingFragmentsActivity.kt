/*
 * Shows a four-page paper-style onboarding pager in a fragment container, then swaps in
 * OnBoardingFormFragment. The form can be reached three ways: from the skip button, from the next
 * button once its text equals the start string, or from the pager's right-out callback. The page
 * change listener turns the next button into a start button and hides skip on the last page.
 */
package com.meldaren.masareef.ui.activities.startup

import com.meldaren.masareef.manager.logAction
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.meldaren.masareef.R
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.ramotion.paperonboarding.PaperOnboardingPage
import app.databinding.OnboardingBinding2

class OnBoardingFragmentsActivity : BaseActivity() {
   val viewBinding by lazy {
      OnboardingBinding2.inflate(layoutInflater)
   }

   /**
    * Assigned from supportFragmentManager in onCreate, and the !! uses below rely on that
    * assignment having happened.
    */
   private var fragmentManager: FragmentManager? = null

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(viewBinding.root)
      fragmentManager = supportFragmentManager

      val elements = createOnboardingPages()
      val onBoardingFragment = OnboardingPagerFragment.newInstance(elements)
      fragmentManager!!.beginTransaction().apply {
         add(R.id.fragment_container, onBoardingFragment)
         commit()
      }

      onBoardingFragment.setOnRightOutListener {
         showFormFragment()
      }

      onBoardingFragment.setOnChangeListener { _, newPosition ->
         if (newPosition == createOnboardingPages().size - 1) {
            viewBinding.next.setText(R.string.start)
            viewBinding.skip.visibility = View.GONE
            findViewById<TextView>(R.id.onboarding_btn).setText(R.string.start)
         }
         else {
            viewBinding.skip.visibility = View.VISIBLE
         }
      }

      viewBinding.skip.setOnClickListener {
         showFormFragment()
      }

      viewBinding.next.setOnClickListener {
         // The button's label doubles as state: it leads to the form only once the change listener
         // has set it to the start string.
         if (viewBinding.next.text == getString(R.string.start)) {
            showFormFragment()
         }
         else {
            onBoardingFragment.showNextPage()
         }
      }

      this.logAction("ShowAppIntro", "")
   }

   private fun showFormFragment() {
      viewBinding.skip.visibility = View.GONE
      this.logAction("ProceedAppIntro", "")
      fragmentManager!!.beginTransaction().apply {
         // Replacing the container removes the pager fragment, so its listeners stop firing once
         // the form is shown.
         replace(R.id.fragment_container, OnBoardingFormFragment())
         commit()
      }
   }

   private fun createOnboardingPages(): ArrayList<PaperOnboardingPage> {
      val scr1 = PaperOnboardingPage(
         getString(R.string.app_name),
         getString(R.string.onboarding1_desc),
         Color.parseColor("#2fbf71"),
         R.drawable.onboarding1,
         R.drawable.wallet_icon
      )

      val scr2 = PaperOnboardingPage(
         getString(R.string.onboarding2),
         getString(R.string.onboarding2_desc),
         Color.parseColor("#2F0454"),
         R.drawable.onboarding2,
         R.drawable.baseline_add_white_48dp
      )

      val scr3 = PaperOnboardingPage(
         getString(R.string.onboarding3),
         getString(R.string.onboarding3_desc),
         Color.parseColor("#2D5F44"),
         R.drawable.onboarding3,
         R.drawable.baseline_repeat_white_36dp
      )

      val scr4 = PaperOnboardingPage(
         getString(R.string.onboarding4),
         getString(R.string.onboardin4_desc),
         Color.parseColor("#CCBD01"),
         R.drawable.onboarding4,
         R.drawable.budgets
      )

      return arrayListOf(scr1, scr2, scr3, scr4)
   }
}

/*
 * Runs a five-image picture tutorial in a pager with a page indicator, then hands off to
 * AddWalletActivity when it ends. The page listener sets a single reachedLastPage flag once the
 * last image is reached. That flag decides whether the navigation button pages forward or
 * finishes. Finishing and skipping both set the user's tutorialsShown flag and save it, and a user
 * who already has that flag opens straight on the last image.
 */
package com.meldaren.masareef.ui.activities.startup

import com.meldaren.masareef.manager.logAction
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.forms.AddWalletActivity
import com.meldaren.masareef.ui.adapter.ImagePagerAdapter
import app.databinding.OnBoardingBinding
import org.jetbrains.anko.textColorResource

class OnBoardingActivity : BaseActivity() {
   val viewBinding by lazy {
      OnBoardingBinding.inflate(layoutInflater)
   }

   private val tutorialImages = listOf(
      "asset:///onboarding/tut1.png",
      "asset:///onboarding/tut2.png",
      "asset:///onboarding/tut3.png",
      "asset:///onboarding/tut4.png",
      "asset:///onboarding/tut5.png"
   )

   /**
    * Set once the last index is reached and never cleared, so after paging back the navigation
    * button still finishes the tutorial.
    */
   private var reachedLastPage = false

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(viewBinding.root)

      viewBinding.tutImages.pageMargin = 0
      viewBinding.tutImages.adapter = ImagePagerAdapter(this, tutorialImages)
      viewBinding.indicator.setViewPager(viewBinding.tutImages)

      viewBinding.indicator.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
         override fun onPageScrollStateChanged(state: Int) {}

         override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // With five images the last index is 4: at position 4 the skip button is hidden and
            // the navigation button takes the highlighted style, while at 0 to 3 skip stays
            // visible.
            viewBinding.skipNavigationButton.visibility = if (position == tutorialImages.size - 1) View.GONE else View.VISIBLE
            if (position == tutorialImages.size - 1) {
               reachedLastPage = true
               viewBinding.navigationButton.setBackgroundResource(R.drawable.curved_second_color_selector)
               viewBinding.navigationButton.textColorResource = R.color.colorWhite
            }
         }

         override fun onPageSelected(position: Int) {
            viewBinding.skipNavigationButton.visibility = if (position == tutorialImages.size - 1) View.GONE else View.VISIBLE
            if (position == tutorialImages.size - 1) {
               reachedLastPage = true
               viewBinding.navigationButton.setText(R.string.add_wallet)
            }
         }
      })

      // Before the last page each click animates one page forward. Afterwards it saves the
      // tutorial as seen, opens the wallet form with 0L and a source tag, and closes this screen.
      viewBinding.navigationButton.setOnClickListener { _ ->
         if (reachedLastPage) {
            UserDataManager.getUser().tutorialsShown = true
            UserDataManager.save()
            AddWalletActivity.startForActivity(this, 0L, "OnBoarding")
            this.logAction("ProceedAppIntro", "")
            finish()
         }
         else {
            viewBinding.tutImages.setCurrentItem(viewBinding.tutImages.currentItem + 1, true)
         }
      }

      if (UserDataManager.getUser().tutorialsShown) {
         // Jumps without animation, so a returning user lands on the final page without paging
         // through the rest.
         viewBinding.tutImages.setCurrentItem(tutorialImages.size - 1, false)
      }

      viewBinding.skipNavigationButton.setOnClickListener { _ ->
         UserDataManager.getUser().tutorialsShown = true
         UserDataManager.save()
         viewBinding.tutImages.setCurrentItem(tutorialImages.size - 1, true)
      }
   }
}

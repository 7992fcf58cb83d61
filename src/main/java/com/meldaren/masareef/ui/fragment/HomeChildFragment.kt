/*
 * Base for fragments under HomeActivity, giving empty show and home-shown hooks and reaching the
 * activity's FilterViewModel by cast.
 */
package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.viewmodels.FilterViewModel

open class HomeChildFragment : BaseFragment() {
    open fun showWithAnimation(withAnimation: Boolean) {}
    open fun onHomeShown() {}
    val homeViewModel: FilterViewModel
        get() = (baseActivity as HomeActivity).viewModel
}

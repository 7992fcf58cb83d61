/*
 * Base fragment that exposes its host as BaseActivity and its application as MasareefApp, and
 * records in Crashlytics which fragment last changed user visibility.
 */
package com.meldaren.masareef.ui.fragment

import androidx.fragment.app.Fragment
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics

open class BaseFragment : Fragment() {
    /**
     * Casts on each access, so it throws if the host is not a BaseActivity.
     */
    val baseActivity: BaseActivity
        get() = activity as BaseActivity
    val app: MasareefApp
        get() = activity!!.application as MasareefApp

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FirebaseCrashlytics.getInstance().setCustomKey("fragment", "${javaClass.simpleName}  $isVisibleToUser")
    }
}

/*
 * Finishes the fragment's host activity, whatever value the callback receives.
 */
package com.meldaren.masareef.ui.fragment

internal class FinishHostCallback(private val fragment: TransactionFormFragment) : (Any) -> Unit {
    override fun invoke(it: Any) {
        finishHost(it)
    }

    private fun finishHost(it: Any) {
        fragment.baseActivity.finish()
    }
}

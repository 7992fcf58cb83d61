/*
 * Same no-op as NoOpStringListener: dismissed and skipped showcase keys are ignored.
 */
package com.meldaren.masareef.ui.activities

import me.toptas.fancyshowcase.listener.DismissListener

class NoOpStringObserver internal constructor() : DismissListener {
    override fun onDismiss(key: String?) = Unit
    override fun onSkipped(key: String?) = Unit
}

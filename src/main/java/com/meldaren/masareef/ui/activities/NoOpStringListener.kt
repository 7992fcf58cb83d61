package com.meldaren.masareef.ui.activities

import showcase.ShowcaseListener

/**
 * Ignores both showcase callbacks for every key.
 */
class NoOpStringListener internal constructor() : ShowcaseListener {
    override fun onShown(key: String) = Unit
    override fun onDismissed(key: String) = Unit
}

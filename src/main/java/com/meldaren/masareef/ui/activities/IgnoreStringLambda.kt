/*
 * Callback that discards any string passed to it.
 */
package com.meldaren.masareef.ui.activities

internal object IgnoreStringLambda : (String) -> Unit {
    override fun invoke(value: String) {}
}

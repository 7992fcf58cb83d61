// Stand-in for Anko's listener helper onFocusChange (org.jetbrains.anko:anko-sdk27-coroutines).
// Anko is not served by any registry; the app's handlers are plain code, so this sets a plain
// View.OnFocusChangeListener instead of launching a coroutine per event.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View

fun View.onFocusChange(handler: (v: View, hasFocus: Boolean) -> Unit) {
    setOnFocusChangeListener { v, hasFocus -> handler(v, hasFocus) }
}

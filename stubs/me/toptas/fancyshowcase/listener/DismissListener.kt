// Stand-in for FancyShowCaseView's DismissListener (me.toptas.fancyshowcase:fancyshowcaseview is
// not served by any registry): told when a showcase is closed, or skipped because its showOnce id
// was shown before.
package me.toptas.fancyshowcase.listener

interface DismissListener {
    fun onDismiss(id: String?)
    fun onSkipped(id: String?)
}

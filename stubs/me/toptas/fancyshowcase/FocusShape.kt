// Stand-in for FancyShowCaseView's FocusShape (me.toptas.fancyshowcase:fancyshowcaseview is not
// served by any registry): the shape of the cleared area around the focused view.
package me.toptas.fancyshowcase

enum class FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}

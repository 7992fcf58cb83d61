package app.ui.dialog

/**
 * Receives what was typed in an AmountDialog, with the payload the dialog was given.
 */
interface AmountInputListener<T> {
    fun onInput(payload: T?, input: String)
}

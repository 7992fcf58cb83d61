package app.ui.dialog

/**
 * Receives the text submitted in a PopupAdDialog.
 */
interface InputCallback {
    fun onInput(data: String)
}

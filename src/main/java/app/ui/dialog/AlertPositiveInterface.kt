package app.ui.dialog

import android.view.View

/**
 * A positive-button listener that does not need the clicked view. It is a View.OnClickListener,
 * so it can be given to AlertDialogFragment.setPositiveListener.
 */
interface AlertPositiveInterface : View.OnClickListener {
    fun alertPositiveClicked()

    override fun onClick(v: View?) {
        alertPositiveClicked()
    }
}

package app.callback

/**
 * Told when the user picks another priority in PriorityOptions.
 */
interface PriorityChangeListener {
    fun onPriorityChanged(priority: Int)
}

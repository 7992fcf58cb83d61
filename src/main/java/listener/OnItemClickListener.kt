package listener

/**
 * Click callbacks of list rows and sheet items. Both do nothing by default, so a listener
 * overrides only what it handles; action names the button pressed in a row ("edit", "delete"…).
 */
open class OnItemClickListener {
    open fun onItemClick(position: Int, item: Any) {}

    open fun onItemAction(position: Int, item: Any, action: String) {}
}

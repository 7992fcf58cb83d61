package app.util

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag-to-reorder for a RecyclerView through ItemTouchHelper. Drags are started by the rows
 * themselves (ItemTouchHelper.startDrag from a handle), not by a long press; each step of a drag
 * is handed to the adapter, which moves the item in its list.
 */
class CategoryDragCallback(private val listener: ExpandableListener?) : ItemTouchHelper.Callback() {

    /**
     * Implemented by the adapters whose rows can be reordered.
     */
    interface ExpandableListener {
        fun onItemRemoved(position: Int)
        fun onItemMoved(fromPosition: Int, toPosition: Int)
    }

    override fun isLongPressDragEnabled() = false

    override fun isItemViewSwipeEnabled() = false

    // Rows move in every direction, so the same callback serves lists and grids.
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        if (listener == null) return false
        listener.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener?.onItemRemoved(viewHolder.adapterPosition)
    }
}

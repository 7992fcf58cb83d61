package app.ui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The group row of an expandable list (expandable.BaseExpandableAdapter). A tap on the row asks
 * the adapter to expand or collapse the group, then expand or collapse shows the new state; the
 * adapter also calls them on every bind.
 */
abstract class BaseItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Set by the adapter: toggles the group at the given adapter position and returns whether it
     * is expanded now.
     */
    var onGroupClickListener: ((Int) -> Boolean)? = null

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val listener = onGroupClickListener ?: return
        val position = bindingAdapterPosition
        // A row that is being removed has no position any more.
        if (position == RecyclerView.NO_POSITION) return
        if (listener(position)) expand() else collapse()
    }

    open fun expand() {
    }

    open fun collapse() {
    }
}

package expandable

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseItemViewHolder
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import java.util.Collections
import java.util.IdentityHashMap

/**
 * A list of expandable groups: each group is one row, followed by one row per item while it is
 * expanded. Groups start collapsed; a tap on a group row expands or collapses it. Subclasses make
 * and bind the group and child rows. The list given here is read on every call, so a subclass may
 * reorder it in place (and notify the move).
 */
abstract class BaseExpandableAdapter<GVH : BaseItemViewHolder, CVH : RecyclerView.ViewHolder>(
    private val groups: List<ExpandableGroup<*>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Kept by identity, so it follows a group when the list is reordered.
    private val expandedGroups: MutableSet<ExpandableGroup<*>> = Collections.newSetFromMap(IdentityHashMap())

    abstract fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GVH

    abstract fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): CVH

    abstract fun onBindGroupViewHolder(holder: GVH, flatPosition: Int, group: ExpandableGroup<*>?)

    abstract fun onBindChildViewHolder(holder: CVH, flatPosition: Int, group: ExpandableGroup<*>, childIndex: Int)

    fun isExpanded(group: ExpandableGroup<*>): Boolean = group in expandedGroups

    fun expandGroup(group: ExpandableGroup<*>) {
        if (!isExpanded(group)) toggle(group)
    }

    override fun getItemCount(): Int = groups.sumOf { rowCount(it) }

    override fun getItemViewType(position: Int): Int = if (locate(position).second < 0) GROUP_TYPE else CHILD_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == GROUP_TYPE) {
            onCreateGroupViewHolder(parent, viewType).also { holder ->
                holder.onGroupClickListener = { position -> toggle(groups[locate(position).first]) }
            }
        } else {
            onCreateChildViewHolder(parent, viewType)
        }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (groupIndex, childIndex) = locate(position)
        val group = groups[groupIndex]
        if (childIndex < 0) {
            val groupHolder = holder as GVH
            onBindGroupViewHolder(groupHolder, position, group)
            if (isExpanded(group)) groupHolder.expand() else groupHolder.collapse()
        } else {
            onBindChildViewHolder(holder as CVH, position, group, childIndex)
        }
    }

    private fun rowCount(group: ExpandableGroup<*>): Int = 1 + if (isExpanded(group)) group.itemCount else 0

    /**
     * The group index and the item index of a row; the item index is -1 for the group row itself.
     */
    private fun locate(position: Int): Pair<Int, Int> {
        var start = 0
        groups.forEachIndexed { index, group ->
            val rows = rowCount(group)
            if (position < start + rows) return Pair(index, position - start - 1)
            start += rows
        }
        throw IndexOutOfBoundsException("No row at $position of $start")
    }

    /**
     * Expands a collapsed group or collapses an expanded one, and returns whether it is expanded
     * now.
     */
    private fun toggle(group: ExpandableGroup<*>): Boolean {
        var groupPosition = 0
        for (other in groups) {
            if (other === group) break
            groupPosition += rowCount(other)
        }
        return if (expandedGroups.remove(group)) {
            notifyItemRangeRemoved(groupPosition + 1, group.itemCount)
            false
        } else {
            expandedGroups.add(group)
            notifyItemRangeInserted(groupPosition + 1, group.itemCount)
            true
        }
    }

    companion object {
        private const val CHILD_TYPE = 1
        private const val GROUP_TYPE = 2
    }
}

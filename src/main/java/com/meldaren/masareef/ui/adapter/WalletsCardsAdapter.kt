/*
 * Shows a mixed list of wallets, balance summaries and "add more" string entries in a
 * RecyclerView, picking a view type from each element's runtime class. Wallet cards show name,
 * currency, formatted balance and icon, plus lock and exclude toggles. A toggle flips the flag on
 * the entity, saves it through WalletRepository on a background thread, then shows a toast on the
 * UI thread. The reorder handle starts drags through the ItemTouchHelper given to setTouchHelper,
 * and the drag callback calls onItemMoved to reorder the shared list. Cards also read that list to
 * decide which buttons to show.
 */
package com.meldaren.masareef.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemAddMoreBinding
import app.databinding.ItemWalletCardBinding
import app.databinding.WalletsBalanceItemBinding
import listener.OnItemClickListener
import app.repository.WalletRepository
import app.stats.BalanceData
import app.stats.BalanceViewHolder
import app.util.CategoryDragCallback
import app.util.formatCurrency
import app.util.getMasareefApp
import app.util.showToast
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Wallet
import org.jetbrains.anko.dip
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class WalletsCardsAdapter(
    val context: Context,
    var list: MutableList<Any>,
    var showBalances: Boolean,
    private val onItemClickListener: OnItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CategoryDragCallback.ExpandableListener {

    private val inflater = LayoutInflater.from(context)
    /**
     * Indexed by a card's position modulo its length, so colors repeat in a cycle down the list.
     */
    val walletColors = context.resources.getIntArray(R.array.walletsBgColors)
    val cardOverlays = arrayOf(
        R.drawable.wallet_card_overlay,
        R.drawable.wallet_card_overlay4,
        R.drawable.wallet_card_overlay3,
        R.drawable.wallet_card_overlay2,
        R.drawable.wallet_card_overlay5,
    )
    private var itemTouchHelper: ItemTouchHelper? = null

    fun updateList(list: MutableList<Any>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setTouchHelper(touchHelper: ItemTouchHelper) {
        itemTouchHelper = touchHelper
    }

    /**
     * The codes 0, 13 and 1 must match the branches in onCreateViewHolder. Any element that is
     * neither Wallet nor BalanceData gets type 1, and onBindViewHolder casts it to String.
     */
    override fun getItemViewType(position: Int): Int {
        return when (list[position]) {
            is Wallet -> {
                0 // view wallet card
            }
            is BalanceData -> {
                13 // view balance stats
            }
            else -> {
                1 // view add more card
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                ViewHolder(ItemWalletCardBinding.inflate(inflater, parent, false))
            }
            13 -> {
                BalanceViewHolder(WalletsBalanceItemBinding.inflate(inflater, parent, false))
            }
            else -> {
                NameItemViewHolder(ItemAddMoreBinding.inflate(inflater, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is ViewHolder -> {
                val wallet = list[position] as Wallet
                // showBalances is passed in as isDraggable. The last element is flagged so its
                // card gets bottom padding.
                holder.bind(wallet, position, showBalances, onItemClickListener, position == list.size - 1,
                    itemTouchHelper)
            }
            holder is NameItemViewHolder -> {
                val addCategory = list[position] as String
                holder.bindName(addCategory, position, showBalances, onItemClickListener,
                    position == list.size - 1, itemTouchHelper)
            }
            holder is BalanceViewHolder -> {
                val data = list[position] as BalanceData
                holder.bind(data, position, onItemClickListener)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Only sends the notification and never touches list. The element must already be gone from
     * list, or getItemCount will disagree with the notification.
     */
    override fun onItemRemoved(position: Int) {
        notifyItemRemoved(position)
    }

    /**
     * Example: [A, B, C] moved from 0 to 2 becomes [B, C] after removeAt, then [B, C, A] after
     * add. This edits the list object passed to the constructor or updateList in place.
     */
    override fun onItemMoved(position: Int, toPosition: Int) {
        // move the dragged item within the list and notify
        val dragged = list[position]
        list.removeAt(position)
        list.add(toPosition, dragged)
        notifyItemMoved(position, toPosition)
    }

    /**
     * Declared inner so it can read the adapter's list, colors, overlays and context.
     */
    inner class ViewHolder(private val binding: ItemWalletCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: Wallet,
            position: Int,
            isDraggable: Boolean,
            onItemClickListener: OnItemClickListener,
            isLast: Boolean,
            itemTouchHelper: ItemTouchHelper?,
        ) {
            // The click reports the position captured when this card was bound.
            binding.walletCard.setOnClickListener {
                onItemClickListener.onItemClick(position, item)
            }

            binding.actionWallet.setOnClickListener {
                onItemClickListener.onItemClick(position, item)
            }

            binding.reorderWallet.visibility = if (isDraggable) View.VISIBLE else View.GONE

            if (isDraggable) {
                // ACTION_DOWN starts the drag at once. Returning false leaves the event
                // unconsumed.
                binding.reorderWallet.setOnTouchListener { _: View?, motionEvent: MotionEvent? ->
                    if (motionEvent != null) {
                        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN)
                            itemTouchHelper?.startDrag(this)
                    }
                    false
                }
            }

            // When not draggable, the index is shifted down by one position. With the five
            // overlays, position 7 picks index 2 (overlay3) when draggable, and 6 % 5 = 1
            // (overlay4) when not.
            binding.walletCard.setCardBackgroundColor(
                walletColors[(if (isDraggable) position else position - 1) % walletColors.size]
            )
            binding.walletBgContainer.setBackgroundResource(
                cardOverlays[(if (isDraggable) position else position - 1) % cardOverlays.size]
            )

            binding.walletName.text = item.name
            binding.walletCurrency.text = item.currency_id
            binding.walletBalance.text = formatCurrency(item.amount!!)
            binding.walletIcon.setImageURI("asset:///${item.image}")
            binding.lockOverlay.isVisible = item.locked
            // Counts only unlocked wallets and ignores balance and string entries.
            val filteredItems = list.filter { it is Wallet && !it.locked }
            // Hidden only for an unlocked wallet when one or no wallets are unlocked. With two
            // wallets, one locked, the unlocked card hides its lock button, while the locked card
            // still shows it so it can be unlocked.
            binding.lockWallet.isVisible = !(filteredItems.size <= 1 && !item.locked)
            binding.lockWallet.setImageResource(if (item.locked) R.drawable.outline_https_white
            else R.drawable.outline_lock_open_white)
            // Compares against the size of the whole list, including balance and "add more"
            // entries, not just wallets.
            binding.excludeWallet.isVisible = list.size > 1
            binding.excludeWallet.setImageResource(if (item.excluded) R.drawable.outline_visibility_off_white
            else R.drawable.outline_remove_red_eye_white)
            // Excluded adds strike-through to the current flags. Otherwise the flags are reset to
            // anti-alias only, which clears strike-through left on a recycled view.
            binding.walletBalance.paintFlags = if (item.excluded) {
                binding.walletBalance.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                Paint.ANTI_ALIAS_FLAG
            }
            // The flag changes in memory before the save. No notify call follows, so the icon and
            // strike-through change only on a later bind.
            binding.excludeWallet.setOnClickListener {
                item.excluded = !item.excluded
                doAsync {
                    val repo = WalletRepository.getInstance(context.getMasareefApp().database.walletDao())
                    repo.updateWallet(item)
                    uiThread {
                        context.showToast(
                            context.getString(
                                if (item.excluded) R.string.excluded_wallet_balance
                                else R.string.shown_wallet_balance
                            ),
                            17
                        )
                    }
                }
            }
            // Same flow as exclude: flip, save off the main thread, then toast from uiThread.
            binding.lockWallet.setOnClickListener {
                item.locked = !item.locked
                doAsync {
                    val repo = WalletRepository.getInstance(context.getMasareefApp().database.walletDao())
                    repo.updateWallet(item)
                    uiThread {
                        context.showToast(
                            context.getString(
                                if (item.locked) R.string.locked_wallet
                                else R.string.unlocked_wallet
                            ),
                            17
                        )
                    }
                }
            }
            // 80dp of bottom padding on the last card only. Other cards are set back to 0 because
            // views are recycled.
            binding.root.setPadding(0, 0, 0, if (isLast) itemView.context.dip(80) else 0)
        }
    }


}

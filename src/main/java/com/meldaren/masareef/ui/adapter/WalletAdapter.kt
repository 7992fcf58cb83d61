/*
 * Shows wallets mixed with plain text rows, and supports drag reordering when editable.
 * getItemViewType splits items into Wallet rows and name rows, and onCreateViewHolder inflates
 * ItemWalletBinding or ItemAddMoreBinding to match. onBindViewHolder casts each item to Wallet or
 * String for its holder. As CategoryDragCallback.ExpandableListener, the adapter reorders the
 * shared items list in onItemMoved, while the wallet holder starts drags from its reorder handle
 * through itemTouchHelper.
 */
package com.meldaren.masareef.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Wallet
import app.databinding.ItemAddMoreBinding
import app.databinding.ItemWalletBinding
import listener.OnItemClickListener
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import app.util.CategoryDragCallback
import app.util.formatCurrency

class WalletAdapter(
    private val context: Context,
    private val items: MutableList<Any>,
    private var isEditable: Boolean,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    CategoryDragCallback.ExpandableListener {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * This is passed into both holders so that reorder handles can start drags.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun onItemRemoved(position: Int) {
        // This only notifies RecyclerView and does not change items, so the entry has to be gone
        // from the list before this call.
        notifyItemRemoved(position)
    }

    override fun onItemMoved(initPosition: Int, targetPosition: Int) {
        // The move is done as remove then insert. Moving 0 to 2 in [A, B, C] gives [B, C], then
        // [B, C, A], which matches notifyItemMoved(0, 2).
        val draggedItem = items[initPosition]
        items.removeAt(initPosition)
        items.add(targetPosition, draggedItem)
        notifyItemMoved(initPosition, targetPosition)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val any = items[position]
        // Every non-Wallet item gets VIEW_TYPE_NAME and is later cast to String, so items may only
        // hold Wallet and String values.
        return if (any is Wallet) {
            VIEW_TYPE_WALLET
        } else {
            VIEW_TYPE_NAME
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val any = items[position]

        when (holder) {
            is WalletViewHolder -> {
                // Both holders get isLastRow true only for the final index of items.
                holder.bind(
                    any as Wallet,
                    position,
                    isEditable,
                    onItemClickListener,
                    position == items.size - 1,
                    itemTouchHelper
                )
            }

            is NameItemViewHolder -> {
                holder.bindName(
                    any as String,
                    position,
                    isEditable,
                    onItemClickListener,
                    position == items.size - 1,
                    itemTouchHelper
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_WALLET -> {
                val rowBinding = ItemWalletBinding.inflate(inflater, parent, false)
                return WalletViewHolder(rowBinding)
            }

            else -> {
                val rowBinding = ItemAddMoreBinding.inflate(inflater, parent, false)
                return NameItemViewHolder(rowBinding)
            }
        }
    }

    class WalletViewHolder(private val itemBinding: ItemWalletBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(
            any: Wallet,
            position: Int,
            isEditable: Boolean,
            onItemClickListener: OnItemClickListener,
            isLastRow: Boolean,
            mItemTouchHelper: ItemTouchHelper?
        ) {

            itemBinding.root.setOnClickListener {
                // The position is read at click time, so it stays correct after moves.
                // NO_POSITION, reported while a row is being removed or not yet laid out, is
                // ignored.
                val currentPosition = adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(currentPosition, any)
                }
            }

            val walletName = itemBinding.walletName
            val walletBalance = itemBinding.walletBalance
            val walletType = itemBinding.walletType
            val currency = itemBinding.walletCurrency
            val separator = itemBinding.seperator

            itemBinding.reorderWallet.apply {
                this.visibility =
                    if (isEditable)
                        View.VISIBLE
                    else
                        View.GONE
            }

            if (isEditable) {
                // A touch down on the handle starts a drag. Returning false leaves the event
                // unconsumed, so other handling of the touch still runs.
                itemBinding.reorderWallet.setOnTouchListener { view, motionEvent ->
                    if (motionEvent != null) {
                        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                            mItemTouchHelper?.startDrag(this)
                        }
                    }
                    false
                }
            }

            // The first row gets a zero-height separator with no margin, so no line shows above
            // it. Later rows get a 1dp divider inset 66dp from the right.
            if (position == 0) {
                separator.backgroundColorResource = R.color.detailedCategoryName
                val params = separator.layoutParams as LinearLayout.LayoutParams
                params.height = separator.context.dip(0)
                params.rightMargin = separator.context.dip(0)
            } else {
                separator.backgroundColorResource = R.color.dividerColor
                val params = separator.layoutParams as LinearLayout.LayoutParams
                params.height = separator.context.dip(1f)
                params.rightMargin = separator.context.dip(66)
            }

            walletName.text = any.name

            currency.text = any.currency_id

            // amount must be non-null, or the !! throws. Unlike transaction rows, the signed value
            // is formatted here.
            val amount = any.amount!!
            walletBalance.text = formatCurrency(amount)


            walletType.text = any.wallet_type_name

            val walletIcon = itemBinding.walletIcon
            walletIcon.setImageURI("asset:///" + any.image)
        }
    }

    companion object {
        private const val VIEW_TYPE_WALLET = 0
        private const val VIEW_TYPE_NAME = 1
    }

}

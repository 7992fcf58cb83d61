/*
 * Shows transaction rows in a RecyclerView and hands every other kind of list entry to
 * BaseTransactionAdapter. getItemViewType marks MasareefTransaction entries with a private view
 * type, onCreateViewHolder inflates a TransactionItemBinding for that type, and onBindViewHolder
 * passes the item and the adapter's display flags to TransactionViewHolder.bind. Because holders
 * are recycled, bind sets or clears every view on each call, so no state from an earlier row
 * carries over. The show flags are fixed at construction, except showContacts, which stays
 * mutable.
 */
package com.meldaren.masareef.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TransactionItemBinding
import app.util.DateUtils
import app.util.formatCurrency
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.custom.AppTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.drawee.drawable.RoundedColorDrawable
import java.util.Date
import listener.OnItemClickListener
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource

/**
 * The four show flags decide which row sections bind displays, and the incoming list is copied
 * into a mutable list for the base class. The ad setting for detailed transactions is read from
 * UserDataManager.getUser() once, when the adapter is built.
 */
class TransactionAdapter(private val context: Context, transactions: List<Any?>, onItemClickListener: OnItemClickListener, private val showWallet: Boolean, private val showCurrency: Boolean, private val showBudget: Boolean, private val showDate: Boolean, override var parentId: String = "detailed_transactions") : BaseTransactionAdapter(context, transactions.toMutableList(), UserDataManager.getUser().listsAds.detailed_transactions, onItemClickListener) {

    private val inflater: LayoutInflater = LayoutInflater.from(context);
    /**
     * Read on each bind, so a change only affects rows bound afterwards; rows already on screen
     * keep their old contact visibility until they are rebound.
     */
    var showContacts = true

    override fun getItemViewType(position: Int): Int {
        val object1: Any? = currentDataList[position]
        // Only entries that are MasareefTransaction get TRANSACTION_TYPE, and everything else,
        // null included, gets its type from the base class.
        return if (object1 is MasareefTransaction) TRANSACTION_TYPE else super.getViewType(object1)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TRANSACTION_TYPE) {
            val `object`: Any? = currentDataList[position]
            val transactionHolder = holder as TransactionViewHolder
            if (`object` != null) {
                // The flag position == itemCount - 1 becomes addItemPadding, so only the last row
                // gets the extra bottom space.
                transactionHolder.bind(`object` as MasareefTransaction, position, getItemClickListener(), showWallet, showCurrency, position == itemCount - 1, showDate, showContacts)
            }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TRANSACTION_TYPE) {
            val binding: TransactionItemBinding = TransactionItemBinding.inflate(inflater, parent, false)
            TransactionViewHolder(binding)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    internal class TransactionViewHolder(private val binding: TransactionItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(item: MasareefTransaction, position: Int, onItemClickListener: OnItemClickListener, showWallet: Boolean, showCurrency: Boolean, addItemPadding: Boolean, showDate: Boolean, showContacts: Boolean) {
            // The position and item are captured when the row is bound, and a click reports those
            // same values.
            binding.cardView.setOnClickListener(View.OnClickListener { onItemClickListener.onItemClick(position, item) })
            binding.subTransaction.separator.setVisibility(View.GONE)
            val imageView: SimpleDraweeView = binding.subTransaction.categoryIcon
            imageView.setBackground(null)
            // Both the URI and the drawable are cleared, because a recycled holder may still show
            // the previous row's icon or color background.
            imageView.setImageURI("")
            imageView.setImageDrawable(null)
            // A top-level category (or one that is its own parent) is shown without the parent row
            val setMainCategory = item.parent_category_id == 0 || item.parent_category_id == item.category_id
            var d: RoundedColorDrawable
            var radius: Float
            if (setMainCategory) {
                binding.subTransaction.parentCategoryContainer.setVisibility(View.GONE)
                binding.subTransaction.parentCategoryDivider.setVisibility(View.GONE)
                // Images starting with '#' are plain colors drawn as a rounded background
                if (item.parent_category_image.contains("#")) {
                    d = RoundedColorDrawable.fromColorDrawable(ColorDrawable(Color.parseColor(item.parent_category_image)))
                    // All eight radii, an x and a y value for each of the four corners, are half
                    // of app_button_height, so every corner gets the same rounding.
                    radius = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.app_button_height) / 2f
                    d.setRadii(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius))
                    imageView.setBackground(d)
                } else imageView.setImageURI(item.parentCategoryImagePath)
            } else {
                binding.subTransaction.parentCategoryContainer.setVisibility(View.VISIBLE)
                binding.subTransaction.parentCategoryDivider.setVisibility(View.VISIBLE)
                binding.subTransaction.parentCategoryName.setText(item.parent_category_name)
                if (item.category_image.contains("#")) {
                    d = RoundedColorDrawable.fromColorDrawable(ColorDrawable(Color.parseColor(item.category_image)))
                    radius = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.app_button_height) / 2f
                    d.setRadii(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius))
                    imageView.setBackground(d)
                } else imageView.setImageURI(item.categoryImagePath)
                // The parent icon is cleared for the same recycling reason as the main icon before
                // it gets the new image or color.
                binding.subTransaction.parentCategoryIcon.setBackground(null)
                binding.subTransaction.parentCategoryIcon.setImageURI("")
                binding.subTransaction.parentCategoryIcon.setImageDrawable(null)
                if (item.parent_category_image.contains("#")) {
                    d = RoundedColorDrawable.fromColorDrawable(ColorDrawable(Color.parseColor(item.parent_category_image)))
                    radius = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.app_button_height) / 2f
                    d.setRadii(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius))
                    binding.subTransaction.parentCategoryIcon.setBackground(d)
                } else binding.subTransaction.parentCategoryIcon.setImageURI(item.parentCategoryImagePath)
            }
            val textView: TextView = binding.subTransaction.categoryName
            // This matches the icon choice, so a top-level row shows the parent name and a
            // subcategory row shows its own name.
            if (setMainCategory) textView.setText(item.parent_category_name) else textView.setText(item.category_name)
            val contactsNamesContainer: View = binding.subTransaction.contactContainer
            // Contacts appear only when a name exists and the adapter's showContacts flag is on.
            if (!item.contact_name.isNullOrEmpty() && showContacts) {
                contactsNamesContainer.setVisibility(View.VISIBLE)
                val contactNamesTextView: TextView = binding.subTransaction.contactsNames
                contactNamesTextView.setText(item.contact_name)
            } else contactsNamesContainer.setVisibility(View.GONE)
            val notesContainer: View = binding.subTransaction.notesContainer
            if (item.notes.isNullOrEmpty()) notesContainer.setVisibility(View.GONE) else {
                notesContainer.setVisibility(View.VISIBLE)
                val notesTextView: TextView = binding.subTransaction.notes
                notesTextView.setText(item.notes)
            }
            val walletInformation: View = binding.subTransaction.walletContainer
            if (!showWallet) walletInformation.setVisibility(View.GONE) else {
                walletInformation.setVisibility(View.VISIBLE)
                binding.subTransaction.walletIcon.setImageURI("asset:///" + item.wallet_image)
                binding.subTransaction.walletName.setText(item.wallet_name)
            }
            val currencyID: AppTextView = binding.subTransaction.currency
            if (showCurrency) {
                currencyID.setVisibility(View.VISIBLE)
                currencyID.setText(item.currency_id)
            } else currencyID.setVisibility(View.GONE)
            val budget: TextView = binding.subTransaction.budget
            // The amount must be non-null, because !! throws otherwise. Only the magnitude is
            // shown, and the sign is carried by the color chosen below.
            budget.setText(formatCurrency(Math.abs(item.amount!!)))
            val color: Int
            // The neutral color wins whenever any of these conditions holds. For example, amount
            // -25.0 with wallet_t_id 0, is_calculated true and dont_affect_wallet false gives
            // colorPallet4, amount 10.0 under the same conditions gives colorMainGreen, and amount
            // 10.0 with wallet_t_id 5 gives colorPallet8.
            if (item.amount!! == 0.0 || item.wallet_t_id != 0L || !item.is_calculated || item.dont_affect_wallet) {
                color = R.color.colorPallet8
            } else {
                color = if (item.amount!! > 0) R.color.colorMainGreen else R.color.colorPallet4
            }
            budget.textColorResource = color
            val view: View = binding.getRoot()
            // The first row gets 8dp of top padding and the last row gets 80dp of bottom padding.
            // Padding is reset to 0 otherwise, so a recycled holder loses any padding from its
            // earlier position.
            val paddingTop = if (position == 0) itemView.context.dip(8) else 0
            val paddingBottom = if (addItemPadding) itemView.context.dip(80) else 0
            view.setPadding(0, paddingTop, 0, paddingBottom)
            val debtInformation: AppTextView = binding.formeFlag
            // The flag shows if any of the three conditions is true.
            debtInformation.setVisibility(if (item.isRepeated || item.new_dept || !item.is_calculated) View.VISIBLE else View.GONE)
            // The order of the checks sets precedence for both the color and the text. A row that
            // is both repeated and not calculated shows the repeated text on floatingActionTint,
            // and the new_dept label appears only when the other two conditions are false.
            debtInformation.backgroundColorResource = if (item.isRepeated) R.color.floatingActionTint else if (!item.is_calculated) R.color.colorPallet7 else R.color.colorPallet3
            debtInformation.textResource = if (item.isRepeated) R.string.repeated else if (!item.is_calculated) R.string.delayed else R.string.new_dept
            val dateTextView: AppTextView = binding.date
            dateTextView.setVisibility(if (showDate) View.VISIBLE else View.GONE)
            // The text is always built, even when the date view is hidden.
            val day = DateUtils.formatDayMonthYear(item.day)
            var time: String? = null
            // When date is null, time stays null and only the day text is shown. Otherwise, a
            // space and the 12-hour time are appended.
            if (item.date != null) time = " " + DateUtils.formatTime12h(item.date ?: Date())
            dateTextView.setText(day + (time ?: ""))
            // The container's visibility depends on wallet_t_id being nonzero, but its name and
            // icon are filled in for every row, so hidden rows still receive whatever values the
            // item holds.
            binding.subTransaction.walletTContainer.setVisibility(if (item.wallet_t_id != 0L) View.VISIBLE else View.GONE)
            binding.subTransaction.walletTName.setText(item.wallet_t_name)
            binding.subTransaction.walletTIcon.setImageURI("asset:///" + item.wallet_t_image)
        }
    }

    companion object {
        /**
         * This view type must differ from every type the base class's getViewType can return, or
         * onCreateViewHolder would build a TransactionViewHolder for a non-transaction entry.
         */
        private const val TRANSACTION_TYPE: Int = 111
    }
}

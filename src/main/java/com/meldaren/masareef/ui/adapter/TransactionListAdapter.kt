/*
 * Lists template transactions as cards with add, edit and delete actions, on top of
 * BaseTransactionAdapter. getItemViewType gives each MasareefTransaction in currentDataList
 * VIEW_TYPE_ITEM and asks the base class for every other item's type. onCreateViewHolder follows
 * that split: the item type gets a TransactionViewHolder, and other types come from the
 * superclass. The holder fills the category, contact, notes, wallet, transfer and amount fields
 * and routes taps and the three actions to the shared OnItemClickListener. After a short delay it
 * may also show a one-time showcase hint on the add button.
 */
package com.meldaren.masareef.ui.adapter

import me.toptas.fancyshowcase.FancyShowCaseView
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.toptas.fancyshowcase.listener.DismissListener
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.HomeActivity
import app.databinding.ItemTemplateTransactionBinding
import com.facebook.drawee.drawable.RoundedColorDrawable
import listener.OnItemClickListener
import me.toptas.fancyshowcase.FocusShape
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource
import app.util.formatCurrency
import kotlin.math.abs

/**
 * The incoming list is passed on as a new mutable copy made by toMutableList. It goes to the base
 * class with the debts entry of the current user's listsAds from UserDataManager.
 */
class TransactionListAdapter(
    private val activity: Activity,
    data: List<Any>,
    onItemClickListener: OnItemClickListener,
    override var parentId: String,
) : BaseTransactionAdapter(
    activity,
    data.toMutableList(),
    UserDataManager.getUser().listsAds.debts,
    onItemClickListener
) {

    /**
     * getContext2 returns the activity constructor property, which is already assigned when this
     * initializer runs, so the inflater uses that activity.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(getContext2())

    override fun getContext2(): Activity {
        return activity
    }

    override fun getItemViewType(position: Int): Int {
        val item = currentDataList[position]
        return if (item is MasareefTransaction) {
            VIEW_TYPE_ITEM
        } else {
            super.getViewType(item)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val any = currentDataList[position]
        // Null entries in currentDataList are skipped entirely: they are neither bound here nor
        // passed to the base class.
        if (any != null) {
            // The last-row flag compares against itemCount, so with 5 items only position 4 gets
            // the extra bottom padding.
            if (getItemViewType(position) == VIEW_TYPE_ITEM) {
                (holder as TransactionViewHolder).bind(
                    getContext2(),
                    any as MasareefTransaction,
                    position,
                    getItemClickListener(),
                    (position == itemCount - 1)
                )
            }
            // The base bind runs for every non-null item, including transaction rows already bound
            // above, so it acts on the holder after this adapter's own binding.
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // VIEW_TYPE_ITEM is reserved here for transaction rows. Every other view type is created
        // by the base class.
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val rowBinding = ItemTemplateTransactionBinding.inflate(inflater, parent, false)
                TransactionViewHolder(rowBinding)
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Rows are recycled, so bind resets the reused views before filling them from the transaction.
     */
    class TransactionViewHolder(private val itemBinding: ItemTemplateTransactionBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(
            activity: Activity,
            any: MasareefTransaction,
            position: Int,
            onItemClickListener: OnItemClickListener,
            isLastItem: Boolean,
        ) {

            itemBinding.cardView.setOnClickListener {
                onItemClickListener.onItemClick(position, any)
            }

            itemBinding.subTransaction.separator.apply {
                this.visibility = View.GONE
            }

            // Clearing both background and image keeps a recycled row from showing the previous
            // transaction's color circle or picture when this one uses the other kind of icon.
            itemBinding.subTransaction.categoryIcon.apply {
                background = null
                setImageURI("")
                setImageDrawable(null)
            }
            itemBinding.subTransaction.parentCategoryIcon.apply {
                background = null
                setImageURI("")
                setImageDrawable(null)
            }

            // A transaction counts as main-category when parent_category_id is 0 or equals its own
            // category_id. For example, parent 5 with category 5 is main, and parent 5 with
            // category 9 is a sub-category.
            var isMainCategory = false
            if (any.parent_category_id != 0) {
                isMainCategory = any.parent_category_id == any.category_id
            } else {
                isMainCategory = true
            }

            if (isMainCategory) { // main category
                // An image string containing '#' is treated as a color and parsed with
                // Color.parseColor, which throws IllegalArgumentException for text it cannot
                // parse. Otherwise the image path is loaded as a URI.
                if (any.parent_category_image.contains("#")) {
                    val image = any.parent_category_image
                    val bgDrawable = ColorDrawable(Color.parseColor(image))
                    // Using half the app_button_height dimension as the radius fully rounds a view
                    // of that height. setRadii takes eight values: an x and a y radius for each of
                    // the four corners.
                    val radius =
                        itemBinding.subTransaction.categoryIcon.context.resources.getDimensionPixelSize(R.dimen.app_button_height) / 2f
                    val roundedDrawable = RoundedColorDrawable.fromColorDrawable(bgDrawable)
                    roundedDrawable.setRadii(
                        floatArrayOf(
                            radius,
                            radius,
                            radius,
                            radius,
                            radius,
                            radius,
                            radius,
                            radius
                        )
                    )

                    itemBinding.subTransaction.categoryIcon.background = roundedDrawable

                } else {
                    itemBinding.subTransaction.categoryIcon.setImageURI(any.parentCategoryImagePath)
                }

                // Main-category rows hide the parent section, because the main icon and name
                // already show the parent.
                itemBinding.subTransaction.parentCategoryContainer.visibility = View.GONE
                itemBinding.subTransaction.parentCategoryDivider.visibility = View.GONE

            } else { // sub category
                if (any.category_image.contains("#")) {
                    val image = any.category_image
                    val bgDrawable = ColorDrawable(Color.parseColor(image))
                    val radius =
                        itemBinding.subTransaction.categoryIcon.context.resources.getDimensionPixelSize(R.dimen.app_button_height) / 2f
                    val roundedDrawable = RoundedColorDrawable.fromColorDrawable(bgDrawable)
                    roundedDrawable.setRadii(
                        floatArrayOf(
                            radius,
                            radius,
                            radius,
                            radius,
                            radius,
                            radius,
                            radius,
                            radius
                        )
                    )

                    itemBinding.subTransaction.categoryIcon.background = roundedDrawable

                } else {
                    itemBinding.subTransaction.categoryIcon.setImageURI(any.categoryImagePath)
                }

                // Sub-category rows show the child in the main icon and name, and the parent in
                // its own section.
                itemBinding.subTransaction.parentCategoryContainer.visibility = View.VISIBLE
                itemBinding.subTransaction.parentCategoryDivider.visibility = View.VISIBLE

                itemBinding.subTransaction.parentCategoryName.text = any.parent_category_name


                // This makes the same color-or-path choice as above, applied to the parent icon.
                if (any.parent_category_image.contains("#")) {

                    val image = any.parent_category_image
                    val bgDrawable = ColorDrawable(Color.parseColor(image))
                    val radius =
                        itemBinding.subTransaction.categoryIcon.context.resources.getDimensionPixelSize(R.dimen.app_button_height) / 2f
                    val roundedDrawable = RoundedColorDrawable.fromColorDrawable(bgDrawable)
                    roundedDrawable.setRadii(
                        floatArrayOf(
                            radius,
                            radius,
                            radius,
                            radius,
                            radius,
                            radius,
                            radius,
                            radius
                        )
                    )

                    itemBinding.subTransaction.parentCategoryIcon.background = roundedDrawable

                } else {
                    itemBinding.subTransaction.parentCategoryIcon.setImageURI(any.parentCategoryImagePath)
                }

            }

            if (isMainCategory) {
                itemBinding.subTransaction.categoryName.text = any.parent_category_name
            } else {
                itemBinding.subTransaction.categoryName.text = any.category_name
            }

            // The contact and notes sections collapse when their text is null or empty, so rows
            // without them take no space.
            if (any.contact_name.isNullOrEmpty()) {
                itemBinding.subTransaction.contactContainer.visibility = View.GONE
            } else {
                itemBinding.subTransaction.contactContainer.visibility = View.VISIBLE
                itemBinding.subTransaction.contactsNames.text = any.contact_name
            }

            if (any.notes.isNullOrEmpty()) {
                itemBinding.subTransaction.notesContainer.visibility = View.GONE
            } else {
                itemBinding.subTransaction.notesContainer.visibility = View.VISIBLE
                itemBinding.subTransaction.notes.text = any.notes
            }

            itemBinding.subTransaction.walletContainer.visibility = View.VISIBLE

            itemBinding.subTransaction.walletIcon.setImageURI("asset:///" + any.wallet_image)
            itemBinding.subTransaction.walletName.text = any.wallet_name

            itemBinding.subTransaction.currency.apply {
                visibility = View.VISIBLE
                text = any.currency_id
            }

            // amount must be non-null, or the !! throws NullPointerException. Only its absolute
            // value is shown, so the text never carries the sign.
            val amount = any.amount!!
            itemBinding.subTransaction.budget.text = formatCurrency(abs(amount))

            // colorPallet8 stays unless the amount is non-zero, the row is not a transfer
            // (wallet_t_id 0) and it is calculated. For example, 250.0 turns colorMainGreen, while
            // -40.0 shows 40 in colorPallet4.
            var walletColor = R.color.colorPallet8

            // Calculated transactions are colored by the sign of the amount
            if (amount != 0.0 && any.wallet_t_id == 0.toLong() && any.is_calculated) {
                walletColor = if (amount > 0.0) {
                    R.color.colorMainGreen
                } else {
                    R.color.colorPallet4
                }
            }

            itemBinding.subTransaction.budget.textColorResource = walletColor

            // extra padding above the first row and below the last row
            itemBinding.root.setPadding(
                0,
                if (position == 0) itemView.context.dip(8) else 0,
                0,
                if (isLastItem) itemView.context.dip(100) else 0
            )

            // transfer UI
            itemBinding.subTransaction.walletTContainer.visibility =
                if (any.wallet_t_id != 0.toLong()) View.VISIBLE else View.GONE

            // The transfer name and icon are written even when the container is hidden, so they
            // never keep a previous row's values.
            itemBinding.subTransaction.walletTName.text = any.wallet_t_name

            itemBinding.subTransaction.walletTIcon.setImageURI("asset:///" + any.wallet_t_image)

            // Each action button sends a fixed action string (add, edit or delete) with the bound
            // position and transaction to onItemAction.
            itemBinding.addTransaction.setOnClickListener {
                onItemClickListener.onItemAction(position, any, "add")
            }

            itemBinding.editTransaction.setOnClickListener {
                onItemClickListener.onItemAction(position, any, "edit")
            }

            itemBinding.deleteTransaction.setOnClickListener {
                onItemClickListener.onItemAction(position, any, "delete")
            }
            // The hint check runs 400 ms later on the row's view, after bind returns. A new post
            // is queued on every bind.
            itemView.postDelayed({
                showTutorial(activity)
            }, 400)

        }

        private fun showTutorial(activity: Activity) {
            // activity must be a HomeActivity, or the cast throws. The hint is only considered
            // when the view model's selectedIndex is 0.
            if ((activity as HomeActivity).viewModel.selectedIndex == 0) {
                // showOnce with the key add_template_transaction makes the library show this hint
                // only the first time for that key, even though showTutorial runs for each bound
                // row.
                FancyShowCaseView.Builder(activity)
                    .focusOn(itemBinding.addTransaction)
                    .titleStyle(R.style.ShowCaseTextStyle, Gravity.CENTER)
                    .title(activity.getString(R.string.add_template_transaction_show_case))
                    .titleGravity(Gravity.CENTER)
                    .showOnce("add_template_transaction")
                    .enableAutoTextPosition()
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .roundRectRadius(activity.dip(5))
                    .dismissListener(object : DismissListener {
                        override fun onDismiss(id: String?) {
                        }

                        override fun onSkipped(id: String?) {
                        }
                    })
                    .build()
                    .show()
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_ITEM = 110
    }
}

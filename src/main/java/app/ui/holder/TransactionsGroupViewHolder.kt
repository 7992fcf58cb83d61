/*
 * Binds a card that groups transactions under one date. It shows the day name, the zero-padded day
 * number, the month and year, an optional currency, income and expense totals, and one inflated
 * row per transaction. The holder keeps only the root view and looks up each child by id on every
 * bind. isPrimaryCategory switches each row between the parent category's image and name and the
 * transaction's own category. showWallet toggles the wallet section, and bottomPadding adds space
 * under the card. Card taps report the position and the whole group.
 */
package app.ui.holder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.RoundedColorDrawable
import listener.OnItemClickListener
import app.util.formatAmount
import com.meldaren.masareef.R
import com.meldaren.masareef.model.TransactionsGroup
import com.meldaren.masareef.ui.custom.AppTextView
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource

class TransactionsGroupViewHolder(
    private val binding: View,
    private val layoutInflater: LayoutInflater
) : RecyclerView.ViewHolder(binding) {

    /**
     * Reports the group with its adapter position. The tapped view is received but not passed on.
     */
    private fun notifyItemClick(
        onItemClickListener: OnItemClickListener,
        position: Int,
        transactionsGroup: TransactionsGroup,
        view: View
    ) {
        onItemClickListener.onItemClick(position, transactionsGroup)
    }

    fun bindTransactionsGroup(
        transactionsGroup: TransactionsGroup,
        position: Int,
        onItemClickListener: OnItemClickListener,
        showWallet: Boolean,
        showCurrency: Boolean,
        isPrimaryCategory: Boolean,
        bottomPadding: Boolean
    ) {

        // The listener is set again on each bind, so a recycled card reports the newly bound group
        // and position.
        binding.findViewById<View>(R.id.card_view).setOnClickListener {
            notifyItemClick(
                onItemClickListener,
                position,
                transactionsGroup,
                it
            )
        }

        val dayNameLabel = binding.findViewById<AppTextView>(R.id.day_name)
        val monthYearLabel = binding.findViewById<AppTextView>(R.id.month_year)
        val dayNumberLabel = binding.findViewById<AppTextView>(R.id.day)
        val currencyLabel = binding.findViewById<AppTextView>(R.id.currency)

        val incomeLabel = binding.findViewById<AppTextView>(R.id.income)
        val expensesLabel = binding.findViewById<AppTextView>(R.id.expenses)
        val calendar = Calendar.getInstance()

        // firstDayOfWeek affects week calculations only. DAY_OF_WEEK still runs from Sunday = 1 to
        // Saturday = 7, so week_days must start with Sunday; a Wednesday (4) reads week_days[3].
        calendar.firstDayOfWeek = Calendar.SATURDAY
        // primaryValue supplies the group's date.
        calendar.time = transactionsGroup.primaryValue
        val dayNamesArray =
            dayNameLabel.context.resources.getStringArray(R.array.week_days)
        dayNameLabel.text = dayNamesArray[calendar.get(Calendar.DAY_OF_WEEK) - 1]
        // Locale.ENGLISH keeps Western digits, and %02d pads to two places, so day 5 shows as
        // "05".
        val dayNumber =
            java.lang.String.format(Locale.ENGLISH, "%02d", calendar.get(Calendar.DAY_OF_MONTH))
        dayNumberLabel.text = dayNumber.toString()
        // Calendar.MONTH is zero-based, so months must list the first month at index 0; the third
        // month reads months[2]. The year follows after a comma.
        val monthYear =
            "${dayNameLabel.context.resources.getStringArray(R.array.months)[calendar.get(Calendar.MONTH)]}" +
                    ", ${calendar.get(Calendar.YEAR)}"
        monthYearLabel.text = monthYear
        // GONE removes the currency label from layout entirely, not just from view.
        if (showCurrency) {
            currencyLabel.visibility = View.VISIBLE
            currencyLabel.text = transactionsGroup.currency
        } else {
            currencyLabel.visibility = View.GONE
        }

        incomeLabel.text = formatAmount(transactionsGroup.income)
        expensesLabel.text = formatAmount(transactionsGroup.expenses)

        val transactionsContainer = binding.findViewById<LinearLayout>(R.id.transactions_container)
        transactionsContainer.removeAllViews()
        // Top padding is 8 dp only for position 0, and bottom padding is 80 dp only with
        // bottomPadding. Each resets to 0 otherwise, so a recycled card loses padding from an
        // earlier bind.
        val paddingTop = if (position == 0) {
            binding.context.dip(8)
        } else {
            0
        }
        val paddingBottom = if (bottomPadding) {
            binding.context.dip(80)
        } else {
            0
        }
        binding.setPadding(0, paddingTop, 0, paddingBottom)
        // Every transaction gets a row in list order, with no cap. The container was emptied
        // above, so rows never pile up across binds.
        for (transaction in transactionsGroup.listOfTransactions) {
            val transView =
                layoutInflater.inflate(R.layout.item_sub_transaction, null, false)

            val categoryIcon =
                transView.findViewById<SimpleDraweeView>(R.id.category_icon)
            // Both background and image are cleared because each branch below sets only one of
            // them.
            categoryIcon.background = null
            categoryIcon.setImageURI("")
            categoryIcon.setImageDrawable(null)
            // A "#" string is parsed as a colour and drawn as a rounded background whose radii are
            // half the app_button_height dimension. Any other string loads the matching image path
            // as a URI.
            if (isPrimaryCategory) {
                if (transaction.parent_category_image.startsWith("#")) {
                    val image = ColorDrawable(Color.parseColor(transaction.parent_category_image))
                    val roundedDrawable = RoundedColorDrawable.fromColorDrawable(image)
                    val radius =
                        categoryIcon.context.resources.getDimensionPixelSize(R.dimen.app_button_height)
                            .toFloat() / 2f
                    roundedDrawable.setRadii(
                        floatArrayOf(
                            radius, radius,
                            radius, radius,
                            radius, radius,
                            radius, radius
                        )
                    )
                    categoryIcon.background = roundedDrawable
                } else {
                    categoryIcon.setImageURI(
                        transaction.parentCategoryImagePath
                    )
                }
            } else {
                if (transaction.category_image.startsWith("#")) {
                    val image = ColorDrawable(Color.parseColor(transaction.category_image))
                    val roundedDrawable = RoundedColorDrawable.fromColorDrawable(image)
                    val radius =
                        categoryIcon.context.resources.getDimensionPixelSize(R.dimen.app_button_height)
                            .toFloat() / 2f
                    roundedDrawable.setRadii(
                        floatArrayOf(
                            radius, radius,
                            radius, radius,
                            radius, radius,
                            radius, radius
                        )
                    )
                    categoryIcon.background = roundedDrawable
                } else {
                    categoryIcon.setImageURI(
                        transaction.categoryImagePath
                    )
                }
            }

            // text
            val categoryName = transView.findViewById<AppTextView>(R.id.category_name)
            // The label follows the same choice as the icon, so the name and image come from the
            // same category level.
            if (isPrimaryCategory) {
                categoryName.text = transaction.parent_category_name
            } else {
                categoryName.text = transaction.category_name
            }

            val contactContainer = transView.findViewById<View>(R.id.contact_container)
            // The contact section shows only for a non-empty contact_name.
            if (transaction.contact_name.isNullOrEmpty()) {
                contactContainer.visibility = View.GONE
            } else {
                contactContainer.visibility = View.VISIBLE
                val contactName = transView.findViewById<AppTextView>(R.id.contacts_names)
                contactName.text = transaction.contact_name
            }

            val walletContainer = transView.findViewById<View>(R.id.wallet_container)
            if (!showWallet) {
                walletContainer.visibility = View.GONE
            } else {
                walletContainer.visibility = View.VISIBLE
                val walletIcon =
                    transView.findViewById<SimpleDraweeView>(R.id.wallet_icon)
                walletIcon.setImageURI("asset:///${transaction.wallet_image}")
                val walletName = transView.findViewById<AppTextView>(R.id.wallet_name)
                walletName.text = transaction.wallet_name

            }
            val budget = transView.findViewById<AppTextView>(R.id.budget)
            // amount must be non-null. The text drops the sign, and colour shows it only when the
            // amount is nonzero and wallet_t_id is 0. With wallet_t_id 0, -40.0 is colorPallet4
            // and 40.0 is colorMainGreen. Zero, or any amount with a nonzero wallet_t_id, is
            // colorPallet8.
            budget.text = formatAmount(abs(transaction.amount!!))
            budget.textColorResource =
                if (transaction.amount!! != 0.0 && transaction.wallet_t_id == 0L){
                    if (transaction.amount!! > 0.0) {
                        com.meldaren.masareef.R.color.colorMainGreen
                    } else {
                        com.meldaren.masareef.R.color.colorPallet4
                    }
                } else {
                    com.meldaren.masareef.R.color.colorPallet8
                }
            transactionsContainer.addView(transView)
        }
    }
}

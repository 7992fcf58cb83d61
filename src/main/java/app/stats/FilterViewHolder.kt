/*
 * Binds the statistics filter header. It shows the selected date range and, when present, the
 * comparison range. Taps on the dates, the comparison period, the export control and the
 * transactions control go to the shared OnItemClickListener as string action tags. Each bind also
 * schedules a showcase tutorial that points at the date range 400 ms later.
 */
package app.stats

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meldaren.masareef.R
import com.meldaren.masareef.model.DAY_PERIOD
import com.meldaren.masareef.model.FilterData
import com.meldaren.masareef.ui.activities.base.BaseActivity
import app.databinding.ItemFilterHeaderBinding
import java.util.Date
import listener.OnItemClickListener
import me.toptas.fancyshowcase.FocusShape
import org.jetbrains.anko.dip
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.listener.DismissListener
import app.util.DateUtils.formatRange

class FilterViewHolder(private val binding: ItemFilterHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

  /**
   * These click helpers forward the same position and item and differ only in the action tag the
   * listener receives.
   */
  private fun onSetFilterClick(
    onItemClickListener: OnItemClickListener,
    position: Int,
    item: FilterData,
    view: View
  ) {
    onItemClickListener.onItemAction(position, item, "setFilterData")
  }

  private fun onComparableFilterClick(
    onItemClickListener: OnItemClickListener,
    position: Int,
    item: FilterData,
    view: View
  ) {
    onItemClickListener.onItemAction(position, item, "setComparableFilterData")
  }

  private fun onSaveExcelClick(
    onItemClickListener: OnItemClickListener,
    position: Int,
    item: FilterData,
    view: View
  ) {
    onItemClickListener.onItemAction(position, item, "saveExcelFiles")
  }

  private fun onTransactionsClick(
    onItemClickListener: OnItemClickListener,
    position: Int,
    item: FilterData,
    view: View
  ) {
    onItemClickListener.onItemAction(position, item, "showTransactions")
  }

  fun bind(
    activity: BaseActivity,
    item: FilterData,
    position: Int,
    showTransactionsView: Boolean,
    onItemClickListener: OnItemClickListener
  ) {
    // A null or empty header hides the title view instead of showing blank text.
    if (item.header.isNullOrEmpty()) {
      binding.headerTitle.visibility = View.GONE
    } else {
      binding.headerTitle.visibility = View.VISIBLE
      binding.headerTitle.text = item.header
    }

    binding.headerDates.setOnClickListener {
      onSetFilterClick(
        onItemClickListener,
        position,
        item,
        it
      )
    }
    binding.comparablePeriod.setOnClickListener {
      onComparableFilterClick(
        onItemClickListener,
        position,
        item,
        it
      )
    }

    // Missing dates fall back to 0 ms, the epoch start; the last argument is true for every period
    // type other than DAY_PERIOD.
    binding.headerDates.text = formatRange(
        itemView.context,
        Date(item.startDate ?: 0L),
        Date(item.endDate ?: 0L),
        item.periodType != DAY_PERIOD
    )
    // The comparison block appears only when a comparable filter exists, and its dates use the
    // main filter's period type.
    binding.comparablePeriod.visibility = if (item.comparableFilter == null) View.GONE else View.VISIBLE
    item.comparableFilter?.let {
      binding.comparableDates.text = "(" + formatRange(
          itemView.context,
          Date(it.startDate ?: 0L),
          Date(it.endDate ?: 0L),
          item.periodType != DAY_PERIOD
      ) +
          ")"
    }

    binding.saveFileAction.setOnClickListener {
      onSaveExcelClick(
        onItemClickListener,
        position,
        item,
        it
      )
    }
    // The caller decides whether the transactions button is visible; its click listener is
    // attached either way.
    binding.showTransactions.visibility = if (showTransactionsView) View.VISIBLE else View.GONE

    binding.showTransactions.setOnClickListener {
      onTransactionsClick(
        onItemClickListener,
        position,
        item,
        it
      )
    }

    // The tutorial is posted to the item view to run 400 ms later rather than during bind; it is
    // scheduled on every bind, so repeated binds queue repeated calls.
    itemView.postDelayed({
      showTutorial(
        activity,
        this
      )
    }, 400L)
  }

  private fun showTutorial(activity: BaseActivity, filterViewHolder: FilterViewHolder) {
    // showOnce with the "changeDate" key makes the library display this showcase only the first
    // time, however often bind triggers it.
    val showcase = FancyShowCaseView.Builder(activity).focusOn(filterViewHolder.binding.headerDates).titleStyle(
      R
        .style.ShowCaseTextStyle, Gravity.CENTER
    ).title(activity.getString(R.string.click_to_change_stats_date)).titleGravity(Gravity.CENTER).showOnce(
        "changeDate"
    ).enableAutoTextPosition().focusShape(FocusShape.ROUNDED_RECTANGLE).roundRectRadius(activity.dip(5))
        .dismissListener(TutorialListener()).build()

    showcase.show()
  }

  /**
   * Both callbacks are empty, so dismissing or skipping the tutorial has no further effect here.
   */
  class TutorialListener : DismissListener {
    override fun onDismiss(tutorialName: String?) {
    }

    override fun onSkipped(tutorialName: String?) {
    }
  }

}

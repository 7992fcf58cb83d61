/*
 * Turns the dates picked in DateRangeDialog into a whole-day range on the view model, shows it in
 * the time filter field and refreshes the filters.
 */
package com.meldaren.masareef.ui.activities

import app.ui.dialog.DateRangeDialog
import app.util.DateUtils
import java.util.Calendar
import java.util.Date

class DateRangeSelection (private val activity: HomeActivity) : DateRangeDialog.SelectionListener {

    override fun onDatesSelected(listOfDates: List<Date?>?) {
        // A null or empty selection changes nothing and the previous range stays.
        if (!listOfDates.isNullOrEmpty()){
            val calendar = Calendar.getInstance()
            calendar.time = listOfDates[0]
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            activity.viewModel.fromDate = calendar.time
            // The last date is set to 23:59:59.999, so picking day 3 to day 7 gives the start of
            // day 3 to the end of day 7, and one date gives that whole day.
            calendar.time = listOfDates.last()
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
            calendar[Calendar.MILLISECOND] = 999
            activity.viewModel.toDate = calendar.time
            activity.viewBinding.filterTime.setText(
                    DateUtils.formatDayMonthYear(activity.viewModel.fromDate!!) + " - " +
                    DateUtils.formatDayMonthYear(activity.viewModel.toDate!!))
            HomeActivity.refreshFiltersFrom(activity)
        }
    }
}

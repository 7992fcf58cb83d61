// Stand-in for the range date picker's CalendarPickerView (com.savvi.datepicker:rangepicker is not
// served by any registry). A plain scrolling calendar: a month title and a 7-column grid of days
// from minDate to maxDate. The first tap starts a range, the second tap ends it (an earlier day
// starts over); selectedDates lists every day of the range.
package com.savvi.rangedatepicker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Only RANGE exists here, while the library also has SINGLE and MULTIPLE; the mode given to
     * inMode is stored and never read.
     */
    enum class SelectionMode { RANGE }

    /** One grid cell: a month title (day == null, spans the row), a blank, or a day. */
    private class Cell(val title: String?, val day: Date?)

    private val cells = ArrayList<Cell>()
    private var locale: Locale = Locale.getDefault()
    private var mode = SelectionMode.RANGE
    private var rangeStart: Date? = null
    private var rangeEnd: Date? = null

    /** Every day from the start of the range to its end (one day if only the start is chosen). */
    val selectedDates: List<Date>
        get() {
            val start = rangeStart ?: return emptyList()
            val end = rangeEnd ?: start
            val result = ArrayList<Date>()
            val cal = dayCalendar(start)
            while (!cal.time.after(end)) {
                result.add(cal.time)
                cal.add(Calendar.DAY_OF_MONTH, 1)
            }
            return result
        }

    fun init(minDate: Date, maxDate: Date, locale: Locale): FluentInitializer {
        this.locale = locale
        rangeStart = null
        rangeEnd = null
        cells.clear()
        val titleFormat = SimpleDateFormat("MMMM yyyy", locale)
        val first = Calendar.getInstance(locale).firstDayOfWeek
        val cal = dayCalendar(minDate)
        // maxDate is included here, so its day gets a cell; the library treats maxDate as
        // exclusive, so its last selectable day is the one before. Neither date is checked here,
        // while the library throws when minDate is not before maxDate.
        val last = dayCalendar(maxDate).time
        var month = -1
        while (!cal.time.after(last)) {
            if (cal.get(Calendar.MONTH) != month) {
                month = cal.get(Calendar.MONTH)
                cells.add(Cell(titleFormat.format(cal.time), null))
                repeat((cal.get(Calendar.DAY_OF_WEEK) - first + 7) % 7) { cells.add(Cell(null, null)) }
            }
            cells.add(Cell(null, cal.time))
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }
        val grid = GridLayoutManager(context, 7)
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = if (cells[position].title != null) 7 else 1
        }
        layoutManager = grid
        adapter = DayAdapter()
        scrollToDay(Date())
        return FluentInitializer()
    }

    inner class FluentInitializer {
        fun inMode(mode: SelectionMode): FluentInitializer {
            this@CalendarPickerView.mode = mode
            return this
        }

        /** Selects the earliest to the latest of the given days; nulls are ignored. */
        fun withSelectedDates(dates: Collection<Date?>): FluentInitializer {
            // Any number of dates is taken, and none is checked against minDate and maxDate; in
            // RANGE mode the library throws for more than two dates or for a date outside the
            // shown range.
            val days = dates.filterNotNull().map { dayCalendar(it).time }.sorted()
            if (days.isNotEmpty()) {
                rangeStart = days.first()
                rangeEnd = if (days.size > 1) days.last() else null
                adapter?.notifyDataSetChanged()
                scrollToDay(days.first())
            }
            return this
        }
    }

    private fun scrollToDay(day: Date) {
        val target = dayCalendar(day).time
        val index = cells.indexOfFirst { it.day == target }
        if (index >= 0) scrollToPosition(index)
    }

    private fun onDayTapped(day: Date) {
        val start = rangeStart
        if (start == null || rangeEnd != null || day.before(start)) {
            rangeStart = day
            rangeEnd = null
        } else {
            rangeEnd = day
        }
        adapter?.notifyDataSetChanged()
    }

    private fun isSelected(day: Date): Boolean {
        val start = rangeStart ?: return false
        val end = rangeEnd ?: start
        return !day.before(start) && !day.after(end)
    }

    private fun dayCalendar(date: Date): Calendar = Calendar.getInstance(locale).apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private class CellHolder(val text: TextView) : ViewHolder(text)

    private inner class DayAdapter : Adapter<CellHolder>() {
        override fun getItemCount() = cells.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellHolder {
            val text = TextView(parent.context)
            val pad = (10 * resources.displayMetrics.density).toInt()
            text.setPadding(0, pad, 0, pad)
            text.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            return CellHolder(text)
        }

        override fun onBindViewHolder(holder: CellHolder, position: Int) {
            val cell = cells[position]
            val text = holder.text
            val day = cell.day
            text.setOnClickListener(null)
            text.isClickable = false
            text.setBackgroundColor(Color.TRANSPARENT)
            text.setTextColor(Color.DKGRAY)
            when {
                cell.title != null -> {
                    text.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    text.text = cell.title
                    text.setTextColor(Color.BLACK)
                }
                day == null -> text.text = ""
                else -> {
                    text.gravity = Gravity.CENTER
                    text.text = Calendar.getInstance(locale).apply { time = day }
                        .get(Calendar.DAY_OF_MONTH).toString()
                    if (isSelected(day)) {
                        text.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5))
                        text.setTextColor(Color.WHITE)
                    }
                    text.setOnClickListener { onDayTapped(day) }
                }
            }
        }
    }
}

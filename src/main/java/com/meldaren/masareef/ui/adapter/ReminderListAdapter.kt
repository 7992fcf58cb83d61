/*
 * Shows a reminder settings list in a RecyclerView with three row kinds, picked from each
 * RemindersData's iconResource: icon rows, section headers and time rows. Time rows and the daily,
 * weekly and monthly report rows look up a Task in RemindersHandler.tasks by name and mirror its
 * isActive on a switch. When the switch or time changes, the row updates the task, logs the
 * action, then calls syncListOfTasks and reschedules with scheduleNextTasks inside its callback.
 * The transactions row writes showTransactionsAlerts on the user and saves it instead.
 */
package com.meldaren.masareef.ui.adapter

import com.meldaren.masareef.manager.logAction
import android.app.Activity
import android.app.TimePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.databinding.ItemReminderBinding
import app.databinding.MoreHeaderBinding
import app.databinding.MoreItemBinding
import app.util.DateUtils.formatTime12h
import app.util.getCalendarStyle

import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.RemindersData
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.support.reminders.RemindersHandler
import com.meldaren.support.reminders.Task

import java.util.Calendar
import java.util.Date

import listener.OnItemClickListener

import org.jetbrains.anko.dip
import org.jetbrains.anko.textResource

/**
 * The context must be a BaseActivity, because onBindViewHolder casts it for every row; a plain
 * Activity fails with ClassCastException at bind time.
 */
class ReminderListAdapter(private val context: Activity,
                          private val reminders: List<RemindersData>,
                          private val onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created once from the activity and reused by every onCreateViewHolder call.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount() = reminders.size

    // 0: settings row with icon, 1: section header (no icon), 2: reminder time row
    override fun getItemViewType(position: Int): Int {
        val reminder = reminders[position]
        // 0 is checked before -1. For example, iconResource 0 gives 2 (time row), -1 gives 1
        // (header), and any other value such as a drawable id gives 0.
        if (reminder.iconResource == 0) {
            return 2
        }
        if (reminders[position].iconResource == -1) {
            return 1
        }
        return 0
    }

    /**
     * The three checks are separate ifs, but only one can match because the holder classes are
     * distinct. isLast is passed to all three, yet only ReportReminderViewHolder uses it, for
     * bottom padding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val reminder = reminders[position]
        if (holder is ReportReminderViewHolder) {
            holder.bind(context as BaseActivity, reminder, position, onItemClickListener, position == reminders.size - 1)
        }
        if (holder is ReminderListAdapter.TextReminderViewHolder) {
            holder.bindText(context as BaseActivity, reminder, position, onItemClickListener, position == reminders.size - 1)
        }
        if (holder is ReminderListAdapter.TimeReminderViewHolder) {
            holder.bind(context as BaseActivity, reminder, position, onItemClickListener, position == reminders.size - 1)
        }
    }

    /**
     * viewType 1, and any other unexpected value, falls through to the header holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ReportReminderViewHolder(MoreItemBinding.inflate(layoutInflater, parent, false), this)
            2 -> TimeReminderViewHolder(ItemReminderBinding.inflate(layoutInflater, parent, false), this)
            else -> TextReminderViewHolder(MoreHeaderBinding.inflate(layoutInflater, parent, false), this)
        }
    }

    class TextReminderViewHolder(private val binding: MoreHeaderBinding, private val adapter: ReminderListAdapter) : RecyclerView.ViewHolder(binding.root) {

        fun bindText(activity: BaseActivity, reminder: RemindersData, position: Int, onItemClickListener: OnItemClickListener, isLast: Boolean) {
            val text = binding.itemText
            // stringResource -1 means the header has no text, so R.string.empty is shown in its
            // place.
            if (reminder.stringResource != -1) {
                text.textResource = reminder.stringResource
            } else {
                text.textResource = R.string.empty
            }
            // This compares stringResource itself, so a -1 row keeps the view VISIBLE with empty
            // text; only rows whose stringResource is R.string.empty are hidden.
            text.visibility = if (reminder.stringResource == R.string.empty) View.GONE else View.VISIBLE
        }
    }

    class TimeReminderViewHolder(private val binding: ItemReminderBinding, private val adapter: ReminderListAdapter) : RecyclerView.ViewHolder(binding.root) {

        fun bind(activity: BaseActivity, reminder: RemindersData, position: Int, onItemClickListener: OnItemClickListener, isLast: Boolean) {
            val name = binding.itemText
            val checkBox = binding.check
            // Set every time because holders are recycled.
            checkBox.visibility = View.VISIBLE
            var task: Task? = null
            RemindersHandler.tasks?.let {
                for (task1 in it) {
                    // A time row finds its task only if the task name equals the text of
                    // stringResource in the current locale. With no match, or when tasks is
                    // null, task stays null.
                    if (task1.name == activity.getString(reminder.stringResource)) {
                        task = task1
                        break
                    }
                }
            }
            // The old listener is removed before isChecked is restored. Otherwise a recycled view
            // would fire the previous row's listener, toggling another task and rescheduling.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = task?.isActive == true
            // task is captured from this bind. If it is null, a toggle changes no task but still
            // logs, syncs and reschedules.
            checkBox.setOnCheckedChangeListener { button, b ->
                task?.isActive = b
                checkBox.context.logAction("ToggleReminder", "${reminder.name} $b")
                // Captured when the switch is toggled, so scheduling starts from the toggle
                // moment, not the moment the callback runs.
                val calendar = Calendar.getInstance().apply { time = Date() }
                // Alarms are rescheduled inside the sync callback, so they are computed after
                // syncListOfTasks has handled the updated isActive.
                RemindersHandler.syncListOfTasks(checkBox.context) {
                    RemindersHandler.scheduleNextTasks(checkBox.context, calendar, null)
                }
            }
            // Today's date with the task's hour and minute; seconds keep their current value. For
            // a task at hour 19, minute 5, this gives 19:05 today. With no task it shows 00:00.
            val calendar = Calendar.getInstance().apply {
                time = Date()
                set(Calendar.HOUR_OF_DAY, task?.hour ?: 0)
                set(Calendar.MINUTE, task?.minute ?: 0)
            }
            name.text = formatTime12h(calendar.time)
            // The picker opens at the task's time, or 00:00, in 12-hour mode; the false argument
            // is is24HourView.
            binding.container.setOnClickListener {
                TimePickerDialog(activity, getCalendarStyle(),
                        { view, hour, minute ->
                            checkBox.context.logAction("ChangedReminder", reminder.name)
                            // hour and minute from the picker are already in range, so reading
                            // them back keeps them unchanged; for example 7 and 30 give 7:30.
                            val calendar = Calendar.getInstance().apply { time = Date() }
                            calendar.set(Calendar.HOUR_OF_DAY,hour)
                            calendar.set(Calendar.MINUTE,minute)
                            task?.hour = calendar.get(Calendar.HOUR_OF_DAY)
                            task?.minute = calendar.get(Calendar.MINUTE)
                            // The label updates at once, before the sync callback runs.
                            name.text = formatTime12h(calendar.time)
                            RemindersHandler.syncListOfTasks(checkBox.context) {
                                // Unlike the toggle path, the scheduling time is taken inside the
                                // callback.
                                val dos = Calendar.getInstance().apply { time = Date() }
                                RemindersHandler.scheduleNextTasks(checkBox.context, dos, null)
                            }
                        },
                        task?.hour ?: 0,
                        task?.minute ?: 0, false).show()
            }
        }
    }

    /**
     * Icon settings row. Its switch and click behaviour depend on which RemindersData constant is
     * bound.
     */
    class ReportReminderViewHolder(private val binding: MoreItemBinding, private val adapter: ReminderListAdapter) : RecyclerView.ViewHolder(binding.root) {

        fun bind(activity: BaseActivity, any1: Any, position: Int, onItemClickListener: OnItemClickListener, isLast: Boolean) {
            // onBindViewHolder always passes a RemindersData, so this cast holds for calls from
            // this adapter.
            val reminder = any1 as RemindersData
            binding.container.setOnClickListener {  }
            // This replaces the listener set just above. In the four matched branches below it is
            // replaced again, so those rows never call onItemClick.
            binding.container.setOnClickListener { onItemClickListener.onItemClick(position, reminder) }
            val text = binding.itemText
            val checkBox = binding.check
            // A no-op listener goes in before isChecked is set in the branches below. This stops a
            // recycled view's earlier listener from writing user data or task state.
            checkBox.setOnCheckedChangeListener { compoundButton, b -> }
            val hint = binding.hintText
            val iconView = binding.itemIcon
            text.textResource = reminder.stringResource
            iconView.setImageResource(reminder.iconResource)
            // -1 or lower means no tint. In night mode, detailedCategoryName is used instead of
            // the row's colour; a null nightMode counts as day.
            if (reminder.iconColorResource > -1) {
                iconView.setColorFilter(ContextCompat.getColor(iconView.context, if (UserDataManager.getUser().nightMode != true) reminder.iconColorResource else R.color.detailedCategoryName))
            } else {
                iconView.clearColorFilter()
            }
            // hintResource -1 hides the hint line.
            if (reminder.hintResource != -1) {
                hint.visibility = View.VISIBLE
                hint.textResource = reminder.hintResource
            } else {
                hint.visibility = View.GONE
            }
            // Reset here because no branch below uses leftText, and a recycled view may hold old
            // text.
            binding.leftText.visibility = View.GONE
            binding.leftText.text = ""
            checkBox.visibility = View.GONE
            var task: Task? = null
            // Matched by equality against the RemindersData constants; any other value keeps the
            // switch hidden and the onItemClick listener.
            when(reminder) {
                RemindersData.TRANSACTIONS_REMINDERS -> {
                    checkBox.visibility = View.VISIBLE
                    // The switch is set while the no-op listener is installed, so this does not
                    // write the flag back.
                    checkBox.isChecked = UserDataManager.getUser().showTransactionsAlerts == true
                    checkBox.setOnCheckedChangeListener { compoundButton, b ->
                        checkBox.context.logAction("ToggleTransactionsAlerts", "${reminder.name} $b")
                        // The user flag is saved at once; no task sync or rescheduling happens for
                        // this row.
                        UserDataManager.getUser().showTransactionsAlerts = b
                        UserDataManager.save()
                    }
                    // A tap on the row flips the switch, which fires the listener above, so row
                    // taps and switch taps share one path.
                    binding.container.setOnClickListener {
                        checkBox.isChecked = !checkBox.isChecked
                    }
                }
                RemindersData.DAILY_REPORT -> {
                    // Report tasks are found by fixed names, unlike time rows, which match
                    // localized strings.
                    RemindersHandler.tasks?.let {
                        for (task1 in it) {
                            if (task1.name == "dailyReport") {
                                task = task1
                                break
                            }
                        }
                    }
                    checkBox.visibility = View.VISIBLE
                    checkBox.isChecked = task?.isActive == true
                    checkBox.setOnCheckedChangeListener { button, b ->
                        task?.isActive = b
                        checkBox.context.logAction("ToggleDailyReport", "${reminder.name} $b")
                        // This uses the activity as context, where time rows use checkBox.context;
                        // the scheduling time is taken inside the callback.
                        RemindersHandler.syncListOfTasks(activity) {
                            val calendar = Calendar.getInstance().apply { time = Date() }
                            RemindersHandler.scheduleNextTasks(activity, calendar, null)
                        }
                    }
                    binding.container.setOnClickListener {
                        checkBox.isChecked = !checkBox.isChecked
                    }
                }
                RemindersData.WEEKLY_REPORT -> {
                    // Same lookup-and-toggle flow as the daily report, keyed on "weeklyReport".
                    RemindersHandler.tasks?.let {
                        for (task1 in it) {
                            if (task1.name == "weeklyReport") {
                                task = task1
                                break
                            }
                        }
                    }
                    checkBox.visibility = View.VISIBLE
                    checkBox.isChecked = task?.isActive == true
                    checkBox.setOnCheckedChangeListener { button, b ->
                        task?.isActive = b
                        checkBox.context.logAction("ToggleWeeklyReport", "${reminder.name} $b")
                        RemindersHandler.syncListOfTasks(activity) {
                            val calendar = Calendar.getInstance().apply { time = Date() }
                            RemindersHandler.scheduleNextTasks(activity, calendar, null)
                        }
                    }

                    binding.container.setOnClickListener {
                        checkBox.isChecked = !checkBox.isChecked
                    }
                }
                RemindersData.MONTHLY_REPORT -> {
                    // Same flow again, keyed on "monthlyReport".
                    RemindersHandler.tasks?.let {
                        for (task1 in it) {
                            if (task1.name == "monthlyReport") {
                                task = task1
                                break
                            }
                        }
                    }
                    checkBox.visibility = View.VISIBLE
                    checkBox.isChecked = task?.isActive == true
                    checkBox.setOnCheckedChangeListener { button, b ->
                        task?.isActive = b
                        checkBox.context.logAction("ToggleMonthlyReport", "${reminder.name} $b")
                        RemindersHandler.syncListOfTasks(activity) {
                            val calendar = Calendar.getInstance().apply { time = Date() }
                            RemindersHandler.scheduleNextTasks(activity, calendar, null)
                        }
                    }
                    binding.container.setOnClickListener {
                        checkBox.isChecked = !checkBox.isChecked
                    }
                }
                else -> checkBox.visibility = View.GONE
            }
            // 80dp of bottom padding on the last row only, reset to 0 on others because views are
            // recycled. Only this holder applies it, so a time or header row in last place gets no
            // padding.
            binding.root.setPadding(0,0,0,if (isLast) binding.root.context.dip(80) else 0)
        }
    }
}

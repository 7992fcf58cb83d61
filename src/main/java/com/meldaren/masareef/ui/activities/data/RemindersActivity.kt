/*
 * Lists every reminder type and, on each resume, offers buttons to turn on reminders or
 * notifications when they are not fully enabled. The list adapter gets one entry per
 * `RemindersData` value and a listener that ignores item taps. The notification button opens this
 * app's system notification settings, choosing the extras by platform release.
 */
package com.meldaren.masareef.ui.activities.data

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import app.databinding.RemindersBinding
import app.util.areNotificationsFullyEnabled
import com.meldaren.masareef.model.RemindersData
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.adapter.ReminderListAdapter
import com.meldaren.support.reminders.RemindersHelper
import listener.OnItemClickListener

class RemindersActivity : BaseActivity() {

  /**
   * This listener's `onItemClick` does nothing, so tapping a reminder row has no effect here.
   */
  private val itemListener: OnItemClickListener = ReminderItemListener()

  val viewBinding by lazy { RemindersBinding.inflate(layoutInflater) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(viewBinding.root)
    setSupportActionBar(viewBinding.toolbar)
    setupToolbar(viewBinding.toolbar)
    viewBinding.toolbar.setNavigationOnClickListener(this::onNavigateUpClick)
    viewBinding.remindersRecycler.adapter = ReminderListAdapter(
      this,
      RemindersData.values().toList(),
      itemListener
    )
  }

  override fun onResume() {
    super.onResume()
    // The check runs in `onResume`, so when the user comes back from system settings, a button
    // whose setting is now enabled is hidden.
    viewBinding.enableExactAlarms.visibility = when (RemindersHelper.areRemindersEnabled(this)) {
      true -> View.GONE
      else -> View.VISIBLE
    }
    viewBinding.enableExactAlarms.setOnClickListener(this::onEnableRemindersClick)
    viewBinding.enableNotificationsSettings.visibility = when (areNotificationsFullyEnabled()) {
      true -> View.GONE
      else -> View.VISIBLE
    }
    viewBinding.enableNotificationsSettings.setOnClickListener(this::onOpenNotificationSettingsClick)
  }

  private fun onNavigateUpClick(v: View) {
    onBackPressedDispatcher.onBackPressed()
  }

  private fun onEnableRemindersClick(v: View) {
    RemindersHelper.enableReminders(this)
  }

  // Opens the system notification settings of this app; older releases expect other extras
  private fun onOpenNotificationSettingsClick(v: View) {
    val intent = Intent()
    when {
      // Both branches use the same action; they differ only in how the package is passed.
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
      }
      else -> {
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra("app_package", packageName)
        intent.putExtra("app_uid", applicationInfo.uid)
      }
    }
    startActivity(intent)
  }

  companion object Launcher {
    fun start(context: Context) {
      val intent = Intent(context, RemindersActivity::class.java)
      context.startActivity(intent)
    }
  }

  class ReminderItemListener : OnItemClickListener() {

    /**
     * The override returns Unit and ignores the position and the item.
     */
    override fun onItemClick(
      position: Int,
      item: Any,
    ) = Unit
  }
}

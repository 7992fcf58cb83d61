/*
 * Shows the user's goal wallets and lets them add, open, close or delete goals. The view model's
 * live data drives the screen: each emission either shows the empty hint or builds a fresh adapter
 * whose item callbacks open confirmation dialogs, and the confirmed work runs on a background
 * thread. The add button slides out of view while the list scrolls down and back in while it
 * scrolls up. Before the goal form opens, non-pro users have their active goals counted against a
 * configured limit, and reaching it shows an upgrade dialog instead.
 */
package com.meldaren.masareef.ui.activities.data

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import app.databinding.GoalsActivityBinding
import app.repository.WalletRepository
import app.ui.dialog.AlertDialogFragment
import app.util.ScrollDirectionListener
import app.util.getMasareefApp
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.AdManager
import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.ProActivity
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.forms.GoalFormActivity
import com.meldaren.masareef.ui.adapter.WalletGoalAdapter
import com.meldaren.masareef.ui.viewmodels.GoalsViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import listener.OnItemClickListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class GoalsActivity : BaseActivity() {

  val viewBinding by lazy { GoalsActivityBinding.inflate(layoutInflater) }

  lateinit var viewModel: GoalsViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(viewBinding.root)

    getMasareefApp().firebaseAnalytics.setUserProperty("OpenGoalsList", "1")

    setSupportActionBar(viewBinding.toolbar)
    // The `!!` relies on `setSupportActionBar` just above having installed the toolbar as the
    // action bar.
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    supportActionBar!!.setDisplayShowHomeEnabled(true)

    viewBinding.toolbar.setNavigationOnClickListener(this::onNavigateUpClick)

    viewModel = ViewModelProvider(this).get(GoalsViewModel::class.java)
    // The activity is passed as lifecycle owner, so updates stop when it is destroyed; every
    // emission goes through `onGoalsChanged`.
    viewModel.getGoalsLiveData(this).observe(this) { onGoalsChanged(it) }

    // Slide the add button out of view while scrolling down and back in while scrolling up
    viewBinding.goalsRecycler.addOnScrollListener(object : ScrollDirectionListener() {

      override fun onHide() {
        // The button moves down by 1.5 times its measured height, so a 56 px button travels 84 px.
        // `onShow` moves it back by the same amount so it returns to where it started.
        ViewCompat.animate(viewBinding.floatingActionButton)
          .yBy(viewBinding.floatingActionButton.measuredHeight * 1.5F)
          .setDuration(180)
          .withEndAction { onHideFabAnimationEnd(this) }
          .start()
      }

      override fun onShow() {
        ViewCompat.animate(viewBinding.floatingActionButton)
          .yBy(-viewBinding.floatingActionButton.measuredHeight.toFloat() * 1.5F)
          .setDuration(180)
          .withEndAction { onShowFabAnimationEnd(this) }
          .start()
      }
    })

    viewBinding.floatingActionButton.setOnClickListener(this::onAddGoalClick)
  }

  override fun onDestroy() {
    super.onDestroy()
    AdManager.destroyAds("goals", true)
  }

  override fun onStart() {
    super.onStart()
    try {
      getMasareefApp().refreshProStatus()
    } catch (ex: Exception) {
      FirebaseCrashlytics.getInstance().recordException(ex)
      ex.printStackTrace()
    }
  }

  private fun onNavigateUpClick(v: View) {
    onBackPressedDispatcher.onBackPressed()
  }

  private fun onGoalsChanged(items: List<Wallet>) {
    if (items.isEmpty()) {
      viewBinding.goalsRecycler.visibility = View.GONE
      viewBinding.emptyListHint.visibility = View.VISIBLE
    } else {
      viewBinding.goalsRecycler.visibility = View.VISIBLE
      viewBinding.emptyListHint.visibility = View.GONE
      // A new adapter is built on every list change rather than updating the existing one.
      viewBinding.goalsRecycler.adapter = WalletGoalAdapter(
        this,
        items,
        object : OnItemClickListener() {
          override fun onItemAction(
            position: Int,
            item: Any,
            action: String,
          ) {
            super.onItemAction(position, item, action)
            if (item is Wallet) {
              // Any action other than "done" is treated as a delete request.
              if (action == "done") {
                logAction("done_goal_press", "")
                val alert = AlertDialogFragment.createWithButtons(
                  R.string.goal_label,
                  R.string.done_goal_message,
                  R.string.accept,
                  R.string.close
                )
                alert.setPositiveListener(
                  View.OnClickListener {
                    this@GoalsActivity.logAction("done_goal_accept", "")
                    // The goal is closed on a background thread, outside the dialog's click
                    // callback.
                    doAsync { viewModel.closeGoal(this@GoalsActivity, item) }
                  }
                )
                alert.show(supportFragmentManager, "Alert")
              } else {
                logAction("press_delete_done_goal", "")
                val dialog = AlertDialogFragment.createWithButtons(
                  R.string.delete,
                  R.string.delete_done_goal_message,
                  R.string.accept,
                  R.string.close
                )
                dialog.setPositiveListener(
                  View.OnClickListener {
                    this@GoalsActivity.logAction("accept_delete_done_goal", "")
                    doAsync {
                      // Here the repository is fetched straight from the database DAO rather than
                      // through the view model.
                      val repository = WalletRepository.getInstance(getMasareefApp().database.walletDao())
                      repository.deleteWallet(this@GoalsActivity, item)
                    }
                  }
                )
                dialog.show(supportFragmentManager, "Alert")
              }
            }
          }

          override fun onItemClick(
            position: Int,
            item: Any,
          ) {
            super.onItemClick(position, item)
            // Tapping a goal opens the form for that goal's uid.
            if (item is Wallet) GoalFormActivity.startWithGoalId(this@GoalsActivity, item.uid)
          }
        },
        "goals"
      )
    }
  }

  private fun onAddGoalClick(v: View) {
    // The configuration is read on the main thread before the background work starts.
    val config = UserDataManager.getUser().appConfiguration.appBehavior.proConfig
    // This counter stays 0 for pro users, so for them the check below passes whenever the
    // configured limit is above 0.
    var activeGoals = 0
    doAsync {
      // Only non-pro users are limited in the number of active goals
      if (!UserDataManager.isPro()) {
        val items = viewModel.getGoals(this@GoalsActivity)
        // The counter is written on the background thread and read in `uiThread` only after this
        // loop ends, because both run in order within the same `doAsync` block.
        items.forEach { if (it.active) activeGoals++ }
      }

      uiThread {
        // With a limit of 3, a non-pro user with 3 active goals gets the upgrade dialog (3 >= 3),
        // while one with 2 goes to the form.
        if (activeGoals >= config.activeGoals) {
          val alert = AlertDialogFragment.createWithButtons(
            -1,
            R.string.exceeded_goal_max_pro,
            R.string.full_version,
            R.string.close
          )
          alert.imageResId = R.drawable.pro_popup
          alert.setPositiveListener(::onAddGoalConfirmClick)
          alert.setSecondaryListener(::onAddGoalCancelClick)
          alert.show(supportFragmentManager, "Alert")
        } else {
          GoalFormActivity.start(this@GoalsActivity)
        }
      }
    }
  }

  private fun onAddGoalConfirmClick(v: View) {
    logAction("pro_view", "add_goal")
    ProActivity.start(this, "goals")
  }

  private fun onAddGoalCancelClick(v: View) {
    logAction("pro_view", "cancel_add_goal")
  }

  /**
   * Clears the listener's transitioning flag once the hide animation has finished.
   */
  private fun onHideFabAnimationEnd(listener: ScrollDirectionListener) {
    listener.transitioning = false
  }

  /**
   * Clears the same flag once the show animation has finished.
   */
  private fun onShowFabAnimationEnd(listener: ScrollDirectionListener) {
    listener.transitioning = false
  }

  companion object Launcher {
    /**
     * Opens this screen from any context without extras.
     */
    fun start(context: Context) {
      val intent = Intent(context, GoalsActivity::class.java)
      context.startActivity(intent)
    }
  }
}

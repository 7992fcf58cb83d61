/*
 * Edits one goal, stored as a Wallet row, through WalletRepository; each method gets the
 * repository from the app database and acts on the goal field or on the given id.
 */
package com.meldaren.masareef.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import app.repository.WalletRepository
import app.util.formatCurrency
import app.util.getMasareefApp
import com.meldaren.masareef.data.database.entities.Wallet

class GoalDetailViewModel : ViewModel() {
    lateinit var goal: Wallet
    var linkedWallet: Wallet? = null
    var goalId: Long = 0

    /**
     * Inserts goal as a new wallet row; goal must be assigned first.
     */
    fun saveGoal(context: Context) {
        if (goal.amount == 0.0) {

        }
        context.getMasareefApp().let {
            WalletRepository.getInstance(it.database.walletDao())
                .insertWallet(goal)
        }
    }

    /**
     * Formats the result of calculateGoalAmount for goal as currency.
     */
    fun formatGoalAmount(context: Context): String {
        return formatCurrency(context.getMasareefApp().let {
             WalletRepository.getInstance(it.database.walletDao()).calculateGoalAmount(goal)
        })
    }

    /**
     * Writes the current goal back to its existing row, whereas saveGoal inserts a new one.
     */
    fun updateGoalProgress(context: Context) {
        context.getMasareefApp()?.let {
            WalletRepository.getInstance(it.database.walletDao()).updateWallet(goal)
        }
    }

    fun getAllGoals(context: Context): List<Wallet> {
        return context.getMasareefApp().let {
            WalletRepository.getInstance(it.database.walletDao()).getAllWallets()
        }
    }

    fun getGoalById(context: Context, walletId: Long): Wallet? {
        return context.getMasareefApp().let {
            WalletRepository.getInstance(it.database.walletDao())
                .getWalletById(walletId)
        }
    }

    /**
     * Passes context on to deleteWallet together with goal.
     */
    fun deleteGoal(context: Context) {
        context.getMasareefApp()?.let { WalletRepository.getInstance(it.database.walletDao()).deleteWallet(context, goal) }
    }
}

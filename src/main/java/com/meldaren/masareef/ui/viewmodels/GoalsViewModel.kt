/*
 * Lists goals, either as a plain result or as LiveData, and closes a goal, using WalletRepository
 * for the goal and TransactionRepository2 to delete its transactions.
 */
package com.meldaren.masareef.ui.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.repository.TransactionRepository2
import app.repository.WalletRepository
import app.util.getMasareefApp
import com.meldaren.masareef.data.database.entities.Wallet

class GoalsViewModel : ViewModel() {
    fun getGoals(context: Context) =
        WalletRepository.getInstance(context.getMasareefApp().database.walletDao()).getGoals()

    /**
     * Reads the balance before the goal's transactions are deleted, then writes it back with
     * active set to false, so the closed goal keeps the amount it had when it was closed.
     */
    fun closeGoal(context: Context, goal: Wallet) {
        WalletRepository.getInstance(context.getMasareefApp().database.walletDao()).let { repo ->
            TransactionRepository2.getInstance(context.getMasareefApp().database.transactionDao())
                .let { transactionRepository ->
                    val goalBalance = goal.amount ?: 0.0
                    transactionRepository.deleteTransactionsOfWallet(
                        context.getMasareefApp(), goal.uid
                    )

                    goal.amount = goalBalance
                    goal.active = false

                    repo.updateWallet(goal)
                }
        }
    }

    fun getGoalsLiveData(context: Context): LiveData<List<Wallet>> =
        WalletRepository.getInstance(context.getMasareefApp().database.walletDao()).getGoalsLive()
}

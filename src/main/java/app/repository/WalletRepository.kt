package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import app.data.dao.WalletDao
import app.util.convertCurrency
import app.util.getMasareefApp
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.PeriodType
import java.util.Calendar
import java.util.Date

/**
 * Wallets and goals; a goal is a wallet row of type 4. The DAO names do not describe their SQL:
 * getIds and getLiveTotals read every wallet that is not a goal, getActiveWallets and
 * getLiveActive only the unlocked ones, getAllWallets and getAllLive the goals.
 */
class WalletRepository private constructor(
    private val walletDao: WalletDao
) {

    fun getWalletById(walletId: Long): Wallet? {
        return walletDao.getById(walletId)
    }

    fun getWalletLive(walletId: Long): LiveData<Wallet> {
        return walletDao.getLiveById(walletId)
    }

    /**
     * Every wallet that is not a goal, locked ones included, ordered by mindex.
     */
    fun getAllWallets(): List<Wallet> {
        return walletDao.getIds()
    }

    fun getWalletsLive(): LiveData<List<Wallet>> {
        return walletDao.getLiveTotals()
    }

    /**
     * The wallets that can be picked: not goals and not locked, ordered by mindex.
     */
    fun getWallets(): List<Wallet> {
        return walletDao.getActiveWallets()
    }

    fun getActiveWalletsLive(): LiveData<List<Wallet>> {
        return walletDao.getLiveActive()
    }

    fun getGoals(): List<Wallet> {
        return walletDao.getAllWallets()
    }

    fun getGoalsLive(): LiveData<List<Wallet>> {
        return walletDao.getAllLive()
    }

    fun insertWallet(wallet: Wallet): Long {
        return walletDao.insert(wallet)
    }

    fun updateWallet(wallet: Wallet) {
        walletDao.update(wallet)
    }

    /**
     * Writes every wallet back, e.g. after a reorder changed their mindex.
     */
    fun saveWallets(wallets: List<Wallet>) {
        walletDao.update_all(wallets)
    }

    /**
     * The wallet's transactions are deleted first, so the wallets, debts and repeatable records
     * they touched are restored; then the wallet itself.
     */
    fun deleteWallet(context: Context, wallet: Wallet) {
        val app = context.getMasareefApp()
        TransactionRepository2.getInstance(app.database.transactionDao)
            .deleteTransactionsOfWallet(app, wallet.uid)
        walletDao.delete(wallet)
    }

    /**
     * The balance of the unlocked wallets that are not excluded, in the last filter currency.
     */
    fun calculateTotalBalance(app: MasareefApp): Double {
        val currency = UserDataManager.getUser().lastFilterCurrency
        return walletDao.getActiveWallets().filter { !it.excluded }.sumOf {
            convertCurrency(app, it.amount ?: 0.0, it.currency_id ?: "", currency).toDouble()
        }
    }

    /**
     * The targets of the active goals, in the last filter currency.
     */
    fun getGoalsTargetTotal(app: MasareefApp): Double {
        val currency = UserDataManager.getUser().lastFilterCurrency
        return getGoals().filter { it.active }.sumOf {
            convertCurrency(app, it.target_amount, it.currency_id ?: "", currency).toDouble()
        }
    }

    /**
     * The amounts saved in the active goals, in the last filter currency.
     */
    fun getGoalsAmountTotal(app: MasareefApp): Double {
        val currency = UserDataManager.getUser().lastFilterCurrency
        return getGoals().filter { it.active }.sumOf {
            convertCurrency(app, it.amount ?: 0.0, it.currency_id ?: "", currency).toDouble()
        }
    }

    /**
     * The amount to save each period for the goal to reach its target: what is left of the target
     * split over the due dates after last_transaction_time up to target_time. Example: 900 left
     * and three monthly due dates give 300. Without a period, or with no due date left, the whole
     * remainder is returned; a reached target gives 0.
     */
    fun calculateGoalAmount(goal: Wallet): Double {
        val remaining = goal.target_amount - (goal.amount ?: 0.0)
        if (remaining <= 0) {
            return 0.0
        }
        val field = when (goal.period_type_id) {
            PeriodType.DAILY.uid -> Calendar.DAY_OF_MONTH to 1
            PeriodType.WEEKLY.uid -> Calendar.WEEK_OF_YEAR to 1
            PeriodType.MONTHLY.uid -> Calendar.MONTH to 1
            PeriodType.QUARTER.uid -> Calendar.MONTH to 3
            PeriodType.SIX_MONTHS.uid -> Calendar.MONTH to 6
            PeriodType.YEARLY.uid -> Calendar.YEAR to 1
            else -> return remaining
        }
        val calendar = Calendar.getInstance().apply {
            time = Date(goal.last_transaction_time)
            add(field.first, field.second)
        }
        var periods = 0
        while (calendar.timeInMillis <= goal.target_time) {
            periods++
            calendar.add(field.first, field.second)
        }
        if (periods == 0) {
            return remaining
        }
        return remaining / periods
    }

    companion object {
        @Volatile
        private var INSTANCE: WalletRepository? = null

        /**
         * Double-checked singleton. The first walletDao passed is kept for the life of the
         * process.
         */
        fun getInstance(walletDao: WalletDao): WalletRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: WalletRepository(walletDao).also { INSTANCE = it }
            }
        }
    }
}

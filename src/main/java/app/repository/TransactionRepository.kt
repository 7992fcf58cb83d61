/*
 * Delegates repeatable-transaction storage to RepeatableTransactionDao. The list and LiveData
 * reads use the DAO's getAllActive and observeAllActive queries, while lookup by id, insert and
 * update use its general methods. The instance is shared, built lazily under a lock, and keeps the
 * first DAO passed to getInstance.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.data.dao.RepeatableTransactionDao
import com.meldaren.masareef.data.database.entities.RepeatableTransaction

class TransactionRepository private constructor(
    private val transactionDao: RepeatableTransactionDao
) {

    fun getAllRepeatableTransactionsLive(): LiveData<List<RepeatableTransaction>> {
        return transactionDao.observeAllActive()
    }

    fun getAllRepeatableTransactions(): List<RepeatableTransaction> {
        return transactionDao.getAllActive()
    }

    fun getRepeatableTransactionById(transactionId: Long): RepeatableTransaction? {
        return transactionDao.getById(transactionId)
    }

    fun insertRepeatableTransaction(transaction: RepeatableTransaction): Long {
        return transactionDao.insert(transaction)
    }

    fun updateRepeatableTransaction(transaction: RepeatableTransaction) {
        transactionDao.update(transaction)
    }

    fun deleteRepeatableTransaction(transaction: RepeatableTransaction) {
        // Deletion goes through the DAO's batch deleteAll, with the single transaction wrapped in
        // a one-element list.
        transactionDao.deleteAll(listOf(transaction))
    }

    companion object {
        @Volatile
        private var INSTANCE: TransactionRepository? = null

        fun getInstance(transactionDao: RepeatableTransactionDao): TransactionRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: TransactionRepository(transactionDao).also { INSTANCE = it }
            }
        }
    }
}

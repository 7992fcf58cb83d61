package app.repository

import app.data.dao.WalletTypeDao
import com.meldaren.masareef.data.database.entities.WalletType

/**
 * The wallet types (cash, bank account, credit card, and the goals' savings type), read through
 * WalletTypeDao.
 */
class TypeDao private constructor(
    private val walletTypeDao: WalletTypeDao
) {

    val allTypes: List<WalletType>
        get() = walletTypeDao.getAll()

    fun getWalletTypeById(uid: Int): WalletType? {
        return walletTypeDao.getById(uid)
    }

    companion object {
        @Volatile
        private var INSTANCE: TypeDao? = null

        fun getInstance(walletTypeDao: WalletTypeDao): TypeDao {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: TypeDao(walletTypeDao).also { INSTANCE = it }
            }
        }
    }
}

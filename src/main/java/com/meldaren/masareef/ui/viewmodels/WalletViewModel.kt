/*
 * Holds the wallet form's fields and selections and wraps two repository calls: a wallet type
 * lookup by uid and moving the selected wallet's transactions to another wallet.
 */
package com.meldaren.masareef.ui.viewmodels

import androidx.lifecycle.ViewModel
import app.repository.TransactionRepository2
import app.repository.TypeDao
import app.repository.WalletRepository
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.data.database.entities.WalletType

class WalletViewModel() : ViewModel() {
    var wallets: List<Wallet>? = null
    var walletRepository: WalletRepository? = null
    var transactionRepository: TransactionRepository2? = null
    var walletTypesRepository: TypeDao? = null
    var wallet: Wallet? = null
    var walletType: WalletType? = null
    /**
     * The wallet types offered by the form.
     */
    var transactions: List<WalletType>? = null
    var name: String? = ""
    var description: String? = ""
    var balance: Double? = 0.0

    /**
     * The repositories are nullable, so both methods return null instead of throwing while
     * unassigned.
     */
    fun findWalletType(uid: Int): WalletType? {
        return walletTypesRepository?.getWalletTypeById(uid)
    }

    /**
     * Passes the currently selected wallet, possibly null, as the source.
     */
    fun transferTo(toWallet: Wallet): Unit? {
        return transactionRepository?.moveWalletTransactions(wallet = wallet, toWallet = toWallet)
    }
}

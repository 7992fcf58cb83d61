/*
 * Keeps wallet data in a ViewModel, in public fields that other code sets and reads directly.
 */
package com.meldaren.masareef.ui.viewmodels

import androidx.lifecycle.ViewModel
import app.repository.WalletRepository
import app.stats.BalanceData
import com.meldaren.masareef.data.database.entities.Wallet

class WalletViewModel2:ViewModel() {
    /**
     * This must be assigned before it is first read, or the read throws.
     */
    lateinit var  walletRepository: WalletRepository
    var transactions:List<Wallet>?= null
    var pendingTransactions:List<Any?>?=null
    lateinit var balanceData: BalanceData

}

/*
 * Holds one backup snapshot: its time plus the lists of transactions, repeating transactions,
 * contacts, debts, wallets and categories.
 */
package com.meldaren.masareef.model

import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.RepeatableTransaction
import com.meldaren.masareef.data.database.entities.Wallet

data class BackupData(
    val backupTime: Long,
    val transactions: List<MasareefTransaction>,
    val repeatedTransactions: List<RepeatableTransaction>,
    val contacts: List<Contact>,
    val debts: List<Dept>,
    val wallets: List<Wallet>,
    val categories: List<Category>,
    val transferWalletsId: Int = 0,
    val withdrawWalletId: Int = 0,
    val creditWalletId: Int = 0,
)

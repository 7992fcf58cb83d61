/*
 * Sets the transactions screen's empty-pager hint: record_transactions when the user has no
 * transactions, otherwise all_wallets_locked or no_transactions depending on the shared
 * allWalletAreExcluded flag; invoke only forwards to updateEmptyHint.
 */
package com.meldaren.masareef.ui.fragment.navigation

import com.meldaren.masareef.R
import com.meldaren.masareef.manager.UserDataManager
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.textResource

class EmptyHintUpdater(
    private val fragment: TransactionsFragment,
    private val allWalletAreExcluded: Ref.BooleanRef
) : (TransactionsFragment) -> Unit {
  override fun invoke(it: TransactionsFragment) {
    updateEmptyHint(it)
  }

  fun updateEmptyHint(it: TransactionsFragment) {
    // The flag is read through the BooleanRef on every call, so a value the owner sets after
    // construction is still seen; the text goes to the fragment given at construction.
    fragment.viewBinding.emptyPagerHint.transactionsHintMessage.textResource =
        if (UserDataManager.getUser().numberOfTransactions > 0)
          if (allWalletAreExcluded.element) R.string.all_wallets_locked else R.string.no_transactions
        else R.string.record_transactions
  }
}

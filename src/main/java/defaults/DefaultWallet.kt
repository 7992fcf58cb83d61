package defaults

import com.meldaren.masareef.data.database.entities.WalletType

/**
 * The savings wallet type (uid 4 of the seeded wallet types), whose image new goals start with.
 */
object DefaultWallet {
    fun get(): WalletType = WalletType(4, "Savings", "wallets/savings.png")
}

package currency

import java.util.Locale

/**
 * A currency the user can pick: its ISO 4217 code, display name and symbol, taken from the
 * platform's currency data. flag is a drawable id, 0 when no flag image exists for it.
 */
class Currency(val code: String, val name: String, val symbol: String, val flag: Int) {

    companion object {
        /**
         * Every ISO currency in circulation, by name. Codes without a fraction digit count
         * (precious metals, funds, test codes) are left out.
         */
        @JvmField
        val CURRENCIES: List<Currency> = java.util.Currency.getAvailableCurrencies()
            .filter { it.defaultFractionDigits >= 0 }
            .map { Currency(it.currencyCode, it.getDisplayName(Locale.getDefault()), it.getSymbol(Locale.getDefault()), 0) }
            .sortedBy { it.name }

        /**
         * The order the picker shows; BaseActivity.reorderCurrencies replaces it with the last
         * used currency first.
         */
        @Volatile
        @JvmStatic
        var currencyList: List<Currency> = CURRENCIES

        @JvmStatic
        fun fromCode(code: String?): Currency? = CURRENCIES.firstOrNull { it.code == code }

        /**
         * Like fromCode, but a code missing from the list gives a currency that carries the code
         * as its name and symbol, so it can always be shown.
         */
        @JvmStatic
        fun getCurrencyByISO(code: String?): Currency =
            fromCode(code) ?: Currency(code.orEmpty(), code.orEmpty(), code.orEmpty(), 0)
    }
}

/*
 * Opens a screen that hosts BudgetsFragment for one category and time range, passing the arguments
 * through intent extras. Launcher.start writes them under string keys that onCreate reads back and
 * forwards to BudgetsFragment.newInstance, so both sets of keys must stay identical. The same
 * currency code also sets the header title when Currency.fromCode resolves it.
 */
package com.meldaren.masareef.ui.activities.data

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.meldaren.masareef.R
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.fragment.navigation.BudgetsFragment
import currency.Currency
import app.databinding.BudgetsBinding

class BudgetsActivity : BaseActivity() {

    companion object Launcher {
        /**
         * Every argument goes into the extras Bundle, so callers must supply all five values. The
         * currency string is a code that onCreate resolves later.
         */
        fun start(context: Context, categories: Int, categoryId: Int, intervalStart: Long, intervalEnd: Long, currency: String) {
            val bundle = Bundle().apply {
                putInt("categories", categories)
                putInt("categoryID", categoryId)
                putLong("intervalStart", intervalStart)
                putLong("intervalEnd", intervalEnd)
                putString("currency", currency)
            }
            context.startActivity(
                Intent(context, BudgetsActivity::class.java)
                    .putExtras(bundle)
            )
        }
    }

    val viewBinding by lazy {
        BudgetsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar)
        setupToolbar(viewBinding.toolbar)

        // The -1, 0L and "" fallbacks apply only when the intent has no extras at all.
        // Bundle.getInt and getLong return 0 for a missing key, so an absent "categories" key
        // yields 0, not -1.
        val bundle = intent.extras
        // commitNow runs the replace at once, so the fragment is attached before onCreate returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container,
                BudgetsFragment.newInstance(
                    categoryType = bundle?.getInt("categories") ?: -1,
                    categoryId = bundle?.getInt("categoryID") ?: -1,
                    start = bundle?.getLong("intervalStart") ?: 0L,
                    end = bundle?.getLong("intervalEnd") ?: 0L,
                    defaultCurrencyId = bundle?.getString("currency") ?: ""
                )).commitNow()

        val currency = bundle?.getString("currency") ?: ""
        val currencyObj = Currency.fromCode(currency)

        // When fromCode gives null, the header keeps its layout text.
        currencyObj?.let {
            viewBinding.headerTitle.setText(it.name)
        }
    }
}

/*
 * Shows a list of transactions narrowed by filters passed as intent extras, with text search,
 * sorting, bulk delete and a jump to period statistics. In normal mode it observes all
 * transactions and filters each emission on a background thread. In repeating mode it observes
 * repeatable entries and looks up the transaction each one points to. Either way the result lands
 * in viewModel.transactions, and subscribeUi then updateUi build a fresh adapter from it. Search
 * writes to viewModel.filteredTransactions, which is also what delete removes. The companion
 * launchers write the extras that onCreate and onStatsClick read back.
 */
package com.meldaren.masareef.ui.activities.data

import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.manager.logViewItemList
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.manager.AdManager
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.FilterData
import com.meldaren.masareef.model.SelectionItem
import com.meldaren.masareef.model.ads.ListAd
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.forms.TransactionFormActivity
import com.meldaren.masareef.ui.activities.forms.WalletTransferFormActivity
import com.meldaren.masareef.ui.adapter.TransactionAdapter
import com.meldaren.masareef.ui.viewmodels.TransactionsListViewModel
import java.util.Calendar
import java.util.Date
import listener.OnItemClickListener
import kotlin.math.absoluteValue
import app.repository.TransactionRepository as RepeatedTransactionRepository
import app.repository.TransactionRepository2
import app.databinding.ActivityDetailedTransactionsBinding
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import app.ui.dialog.AlertDialogFragment
import app.util.DateUtils
import app.util.areAllNull
import app.util.getMasareefApp

/**
 * The activity is its own TextWatcher, so updateUi can attach it to the search field and remove
 * that same instance again.
 */
class TransactionsActivity() :
    BaseActivity(),
    TextWatcher {
    /**
     * Inflated on first access, which happens in onCreate when setContentView asks for the root.
     */
    val viewBinding: ActivityDetailedTransactionsBinding by lazy {
        ActivityDetailedTransactionsBinding.inflate(layoutInflater)
    }

    /**
     * Stays null until a non-empty list has been loaded, which is why every use goes through a
     * safe call.
     */
    private var adapter: TransactionAdapter? = null
    private lateinit var viewModel: TransactionsListViewModel
    /**
     * Counts list emissions. It is bumped on the main thread in each observer callback, and a
     * background pass publishes only if its number is still the latest. Example: emissions 1 and 2
     * start two passes. If pass 1 ends last, 1 != 2, so its stale list is dropped.
     */
    private var loadGeneration = 0

    /**
     * Shared by every adapter built in updateUi, so clicks keep working after a re-sort or reload.
     */
    private val itemClickListener =
        object : OnItemClickListener() {
            override fun onItemClick(
                position: Int,
                item: Any,
            ) {
                when (item) {
                    is MasareefTransaction -> {
                        // A transaction with wallet_t_id 0 opens the regular transaction form with
                        // its uid and category. A non-zero wallet_t_id opens the wallet transfer
                        // form instead.
                        if (item.wallet_t_id == 0L) {
                            TransactionFormActivity.start(
                                this@TransactionsActivity, item.uid,
                                item.category_id,
                                1,
                                "detailed_transactions",
                            )
                        } else {
                            WalletTransferFormActivity.start(this@TransactionsActivity, item.uid)
                        }
                    }
                    is ListAd -> {
                        // Clicking an ad row opens nothing and only sets the inherited
                        // interstitialShown flag.
                        interstitialShown = true
                    }
                }
            }
        }

    /**
     * Registered with this activity as lifecycle owner in onCreate. Ads tied to the adapter's
     * parentId are destroyed first, using "" when no adapter exists yet.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            AdManager.destroyAds(adapter?.parentId ?: "", true)
            // When the extra fromPush is set, back leaves for HomeActivity instead of returning to
            // the previous screen.
            if(intent.getBooleanExtra("fromPush", false)){
                finish()
                startActivity(Intent(this@TransactionsActivity, HomeActivity::class.java))
            }else{
                // The callback must be disabled before dispatching again. Otherwise the dispatcher
                // would route the back press to this same callback and never reach the default
                // handling.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar)
        setupToolbar(viewBinding.toolbar)
        viewBinding.toolbar.setNavigationOnClickListener { onNavigateClick(it) }

        // The add button appears only in repeating mode, where it opens the form for a new
        // repeating transaction.
        if (intent.getBooleanExtra("isRepeatedTransactions", false)) {
            viewBinding.floatingActionButton.visibility = View.VISIBLE
            viewBinding.floatingActionButton.setOnClickListener { onRepeatAddClick(it) }
        }

        viewModel = ViewModelProvider(this)[TransactionsListViewModel::class.java]

        var filterCurrency = intent.getStringExtra("currency")
        if (filterCurrency.isNullOrEmpty()) {
            filterCurrency = UserDataManager.getUser().lastFilterCurrency
        }
        // Set before the async work because both modes use it. The repeating branch resolves each
        // entry through getTransactionById.
        viewModel.transactionRepository = TransactionRepository2.getInstance(masareefApp.database.transactionDao())
        // A value of 0 means no filter for each of these extras. Priority uses -1 instead, so that
        // 0 can still be filtered on.
        val filterDateStart = intent.getLongExtra("day", 0L)
        val filterDateStartRange = intent.getLongExtra("startDate", 0)
        val filterDateEndRange = intent.getLongExtra("endDate", 0)
        val walletID = intent.getLongExtra("walletID", 0L)
        val contactID = intent.getLongExtra("contactID", 0L)
        val groupID = intent.getLongExtra("groupID", 0L)
        val deptID = intent.getLongExtra("deptID", 0L)
        val categoryID = intent.getIntExtra("categoryID", 0)
        val categoryTypeID = intent.getIntExtra("categoryTypeID", 0)
        val priority = intent.getIntExtra("priority", -1)

        // Repository lookups run off the main thread. LiveData.observe must be called on the main
        // thread, hence the uiThread blocks.
        doAsync {
            if (!intent.getBooleanExtra("isRepeatedTransactions", false)) {
                viewModel.pagedTransactions = viewModel.transactionRepository.getAllTransactionsLive()
                uiThread {
                    // Every emission of the full table reruns the whole filter pass, so edits made
                    // in the form activities show up on return.
                    viewModel.pagedTransactions!!.observe(
                        this@TransactionsActivity,
                    ) { list ->
                        val generation = ++loadGeneration
                        doAsync {
                            val loaded = arrayListOf<MasareefTransaction>()

                            // Each check uses return@forEach, which skips only the current
                            // transaction, like continue, and moves on to the next.
                            list?.forEach { trans ->
                                if (filterDateStart != 0L) {
                                    // Dates are compared as formatted day-month-year strings, so
                                    // any time on the same calendar day matches. Example: a filter
                                    // at 09:00 keeps a transaction at 22:30 that day.
                                    val date = DateUtils.formatDayMonthYear(trans.day)
                                    if (date != DateUtils.formatDayMonthYear(Date(filterDateStart))) {
                                        // date not matching
                                        return@forEach
                                    }
                                }
                                if (filterDateStartRange != 0L) {
                                    val date = trans.day.time
                                    // The range is inclusive at both ends. If startDate is set but
                                    // endDate is 0, the range start..0 is empty, so every
                                    // transaction is skipped.
                                    if (date !in filterDateStartRange..filterDateEndRange) {
                                        // day is not within match
                                        return@forEach
                                    }
                                }
                                // A transaction matches if the wallet is its wallet_id or its
                                // wallet_t_id, so transfers show up under both wallets.
                                if (walletID != 0L && trans.wallet_id != walletID && trans.wallet_t_id != walletID) {
                                    // not matching to wallet id
                                    return@forEach
                                }
                                if (contactID != 0L && trans.contact_id != contactID) {
                                    // not matching to contact id
                                    return@forEach
                                }
                                if (groupID != 0L && trans.transactionGroup != groupID) {
                                    // not matching to group id
                                    return@forEach
                                }
                                if (deptID != 0L && trans.dept_id != deptID) {
                                    // not matching to debt id
                                    return@forEach
                                }
                                // A priority filter keeps only category type 2 with an equal
                                // priority. Example: priority 1 drops every type-1 transaction and
                                // every type-2 transaction with another priority.
                                if (priority != -1 && (trans.category_type_id != 2 || trans.priority != priority)) {
                                    // not matching to priority id
                                    return@forEach
                                }
                                if (categoryTypeID != 0 && trans.category_type_id != categoryTypeID) {
                                    // not matching to category type id
                                    return@forEach
                                }
                                // Matching on parent_category_id too means that a parent category
                                // also lists the transactions of its subcategories.
                                if (categoryID != 0 && trans.category_id != categoryID && trans.parent_category_id != categoryID) {
                                    // not matching to category id
                                    return@forEach
                                }
                                // Transactions of locked wallets are hidden only when no wallet
                                // filter is given. This costs one wallet query per transaction,
                                // which is acceptable here because it runs on the background
                                // thread.
                                if (walletID == 0L) {
                                    // A null wallet_id is looked up as 0L.
                                    val wallet = this@TransactionsActivity.getMasareefApp().database.walletDao().getById(trans.wallet_id ?: 0L)
                                    if (wallet?.locked == true) {
                                        // skip transactions of a locked wallet
                                        return@forEach
                                    }
                                }

                                loaded.add(trans)
                            }
                            // Only the newest load is published, on the UI thread.
                            uiThread {
                                if (generation == loadGeneration) {
                                    viewModel.transactions = loaded
                                    // subscribeUi runs on the UI thread here and rebuilds the list
                                    // from viewModel.transactions.
                                    subscribeUi()
                                }
                            }
                        }
                    }
                }
            } else {
                // Repeating mode ignores all the filter extras and lists every transaction
                // referenced by a repeatable entry.
                viewModel.repeatedTransactionRepository = RepeatedTransactionRepository.getInstance(masareefApp.database.repeatableTransactionDao())
                val data = viewModel.repeatedTransactionRepository.getAllRepeatableTransactionsLive()
                uiThread {
                    data.observe(this@TransactionsActivity) { list ->
                        val generation = ++loadGeneration
                        // The list is created on the main thread but filled only inside the
                        // background block, and it is read only after that block finishes.
                        val loaded = arrayListOf<MasareefTransaction>()
                        doAsync {
                            list?.forEach { repeated ->
                                val transaction = viewModel.transactionRepository.getTransactionById(repeated.transactionID)
                                transaction?.let {
                                    loaded.add(it)
                                }
                            }
                            uiThread {
                                if (generation == loadGeneration) {
                                    viewModel.transactions = loaded
                                    subscribeUi()
                                }
                            }
                        }
                    }
                }
            }
        }

        val config = UserDataManager.getUser().adsConfiguration
        // The interstitial flag for this screen is taken from the user's stored ad configuration.
        showInterstitial(config.transactions_i)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * This runs the search; onTextChanged and beforeTextChanged are left empty.
     */
    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as an empty query, which restores the full loaded list.
        queryTransactions(s ?: "")
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    private fun onNavigateClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The zeros and true passed to startWithRepeating start an empty form in repeating mode,
     * tagged with the source "addRepeating".
     */
    private fun onRepeatAddClick(view: View) {
        this.logAction("addRepeatingTransaction", "")
        TransactionFormActivity
            .startWithRepeating(this, 0L, 0, 0, true, "addRepeating")
    }

    /**
     * Filters the loaded list in the background, then publishes the result to filteredTransactions
     * and shows a sorted copy. A blank or whitespace-only query keeps everything. Otherwise
     * matching is a case-sensitive substring test on category, parent category, wallet, notes and
     * contact name. The nullable notes and contact name match only through == true, so null never
     * matches.
     */
    private fun queryTransactions(query: CharSequence) {
        doAsync {
            val filtered = arrayListOf<MasareefTransaction>()
            if (query.trim().isEmpty()) {
                filtered.addAll(viewModel.transactions)
            } else {
                filtered.addAll(
                    viewModel.transactions.filter {
                        it.category_name.contains(query) ||
                            it.parent_category_name.contains(query) ||
                            it.wallet_name.contains(query) ||
                            it.notes?.contains(query) == true ||
                            it.contact_name?.contains(query) == true
                    },
                )
            }
            uiThread {
                viewModel.filteredTransactions = filtered
                adapter?.updateDataList(applySortOption(filtered.toList()))
            }
        }
    }

    /**
     * The loaded list is treated as newest-first. DATE_MOST_RECENT and any other option keep that
     * order, and DATE_MOST_OLD reverses it. The cost options compare absolute amounts. Example:
     * amounts -50 and 20 give 20, -50 ascending and -50, 20 descending. Null amounts count as
     * smallest under compareValues.
     */
    private fun applySortOption(list: List<MasareefTransaction>): List<MasareefTransaction> =
        when (viewModel.sortOption) {
            SORT_OPTIONS.DATE_MOST_OLD -> list.reversed()
            SORT_OPTIONS.MORE_COST -> list.sortedWith(AmountDescComparator())
            SORT_OPTIONS.LESS_COST -> list.sortedWith(AmountAscComparator())
            else -> list
        }

    private fun subscribeUi() {
        // Resetting the filtered list to the full list means an active search must be reapplied,
        // which updateUi does when the search box is not empty.
        viewModel.filteredTransactions = viewModel.transactions
        // Called both from uiThread blocks and from the sort listener. runOnUiThread runs the
        // update immediately when already on the UI thread.
        runOnUiThread {
            updateUi()
        }
    }

    /**
     * Rebuilds the screen from viewModel.transactions. A non-empty list gets a new adapter and the
     * stats, sort and delete actions. Otherwise those actions and the list are hidden and the
     * empty hint is shown. The stats action also stays hidden when the showReportAction extra is
     * false; that extra defaults to true.
     */
    private fun updateUi() {
        val showReportAction = intent.getBooleanExtra("showReportAction", true)

        if (viewModel.transactions.isNotEmpty() && !viewModel.transactions.areAllNull()) {
            viewBinding.statsAction.visibility = if(showReportAction) View.VISIBLE else View.GONE
            viewBinding.reorderTransactionsAction.visibility = View.VISIBLE
            viewBinding.reorderTransactionsAction.setOnClickListener { onSortClick(it) }

            val sortedList = applySortOption(viewModel.transactions)

            viewBinding.statsAction.setOnClickListener { onStatsClick(it) }
            // A new adapter is created on every update, so sorting or reloading replaces the
            // previous one, along with its parentId used by the back callback.
            adapter =
                TransactionAdapter(
                    this,
                    sortedList,
                    itemClickListener,
                    true,
                    true,
                    false,
                    intent.getBooleanExtra("showDate", false),
                )
            viewBinding.transactionsRecycler.adapter = this.adapter
            (viewBinding.transactionsRecycler.parent as View).visibility = View.VISIBLE

            viewBinding.emptyListHint.root.visibility = View.GONE

            viewBinding.delete.visibility = View.VISIBLE
            viewBinding.delete.setOnClickListener { onDeleteClick(it) }

            // do a refresh if search is active
            if ((viewBinding.transactionsSearchInput.text?.length ?: 0) > 0) {
                // This reruns the current query on the freshly loaded list. queryTransactions is
                // itself asynchronous and updates the adapter when its own pass finishes.
                doAsync {
                    val query = viewBinding.transactionsSearchInput.text?.toString() ?: ""
                    queryTransactions(query)
                    uiThread {
                        adapter?.updateDataList(applySortOption(viewModel.filteredTransactions.toList()))
                    }
                }
            }
            // Removing first keeps exactly one registration of this watcher. Without it, each
            // reload would add another one and run the search once per copy.
            viewBinding.transactionsSearchInput.removeTextChangedListener(this)
            viewBinding.transactionsSearchInput.addTextChangedListener(this)
        } else {
            viewBinding.statsAction.visibility = View.GONE
            viewBinding.reorderTransactionsAction.visibility = View.GONE
            viewBinding.delete.visibility = View.GONE

            (viewBinding.transactionsRecycler.parent as View).visibility = View.GONE

            viewBinding.emptyListHint.root.visibility = View.VISIBLE
        }
    }

    /**
     * Opens period statistics for the same filters this screen was started with. Unset extras
     * become null in FilterData.
     */
    private fun onStatsClick(view: View) {
        this.logAction("ClickPeriodStats", "Transactions")

        var filterCurrency = intent.getStringExtra("currency")
        if (filterCurrency.isNullOrEmpty()) {
            filterCurrency = UserDataManager.getUser().lastFilterCurrency
        }

        viewModel.transactionRepository = TransactionRepository2.getInstance(masareefApp.database.transactionDao())
        val filterDateStart = intent.getLongExtra("day", 0L)
        val filterDateStartRange = intent.getLongExtra("startDate", 0)
        val filterDateEndRange = intent.getLongExtra("endDate", 0)
        val walletID = intent.getLongExtra("walletID", 0L)
        val contactID = intent.getLongExtra("contactID", 0L)
        val groupID = intent.getLongExtra("groupID", 0L)
        val deptID = intent.getLongExtra("deptID", 0L)
        val categoryID = intent.getIntExtra("categoryID", 0)
        val categoryTypeID = intent.getIntExtra("categoryTypeID", 0)
        val priority = intent.getIntExtra("priority", -1)

        val data =
            FilterData(
                "",
                filterCurrency,
                if (categoryTypeID == 0) null else categoryTypeID,
                if (categoryID == 0) null else categoryID,
                if (contactID == 0L) null else contactID,
                if (groupID == 0L) null else groupID,
                if (walletID == 0L) null else walletID,
                if (filterDateStartRange == 0L) null else filterDateStartRange,
                if (filterDateEndRange == 0L) null else filterDateEndRange,
                if (priority == -1) null else priority,
            )

        // A full range is used as given. Without one, a single-day filter becomes that day from
        // 00:00:00 to 23:59:59. Example: a day value at 14:20 on the 5th spans the whole 5th.
        if (filterDateStartRange == 0L || filterDateEndRange == 0L) {
            if (filterDateStart != 0L) {
                val start = Calendar.getInstance()
                start.time = Date(filterDateStart)
                start[Calendar.HOUR_OF_DAY] = 0
                start[Calendar.MINUTE] = 0
                start[Calendar.SECOND] = 0
                data.startDate = start.timeInMillis

                val end = Calendar.getInstance()
                end.time = Date(filterDateStart)
                end[Calendar.HOUR_OF_DAY] = 23
                end[Calendar.MINUTE] = 59
                end[Calendar.SECOND] = 59
                data.endDate = end.timeInMillis
            } else {
                // get from dates of all transactions
                data.startDate = viewModel.transactions.last().date?.time
                data.endDate = viewModel.transactions.first().date?.time
            }
        }
        // The debt filter is set after construction because it is not among the constructor
        // arguments used here.
        data.debtID = if (deptID == 0L) null else deptID

        DetailedStatsActivity.launch(this, data, false)
    }

    /**
     * Orders by absolute amount, so incomes and expenses of equal size sort together regardless of
     * sign.
     */
    private class AmountAscComparator : Comparator<MasareefTransaction> {
        override fun compare(
            p0: MasareefTransaction,
            p1: MasareefTransaction,
        ): Int = compareValues(p0.amount?.absoluteValue, p1.amount?.absoluteValue)
    }

    /**
     * Same as the ascending comparator but with the arguments swapped, giving largest absolute
     * amount first.
     */
    private class AmountDescComparator : Comparator<MasareefTransaction> {
        override fun compare(
            p0: MasareefTransaction,
            p1: MasareefTransaction,
        ): Int = compareValues(p1.amount?.absoluteValue, p0.amount?.absoluteValue)
    }

    /**
     * After confirmation, deletes everything in filteredTransactions in the background and then
     * closes the screen. That is the current search result, or the whole loaded list when no
     * search has narrowed it.
     */
    private fun onDeleteClick(view: View) {
        AlertDialogFragment
            .createWithButtons(
                R.string.delete,
                R.string.delete_transactions_list_message,
                R.string.accept,
                R.string.close,
            ).apply {
                positiveListener =
                    object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            doAsync {
                                this@TransactionsActivity.logAction("delete_transactions", "accept")
                                viewModel.transactionRepository.deleteTransactions(viewModel.filteredTransactions, masareefApp)
                                uiThread {
                                    finish()
                                }
                            }
                        }
                    }
            }.show(supportFragmentManager, "Alert")
    }

    /**
     * Builds one sheet entry per SORT_OPTIONS value in declaration order and marks the current
     * option by comparing resolved titles.
     */
    private fun onSortClick(view: View) {
        val items = arrayListOf<SelectionItem>()
        SORT_OPTIONS.values().forEach {
            items.add(SelectionItem(getString(it.title), null, false))
        }
        items.forEach {
            if (it.title == getString(viewModel.sortOption.title)) {
                it.isSelected = true
                showSheet(
                    getString(R.string.order),
                    items,
                    SortOptionListener(this@TransactionsActivity),
                    SelectionItem::class.java.name,
                )
                // Returning here skips the throw; it is reached only when no entry title equals
                // the current option's title.
                return
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /**
     * A nested class holding the activity reference explicitly, so it can reach the private
     * viewModel and subscribeUi.
     */
    private class SortOptionListener(
        private val activity: TransactionsActivity,
    ) : OnItemClickListener() {
        override fun onItemClick(
            position: Int,
            item: Any,
        ) {
            super.onItemClick(position, item)
            activity.dismissSheet()
            // The clicked position indexes SORT_OPTIONS.values(). This works because onSortClick
            // lists the options in that same order.
            activity.viewModel.sortOption = SORT_OPTIONS.values()[position]
            // Rebuilding through subscribeUi applies the new order and clears the filtered list
            // back to the full list. An active search then reruns inside updateUi.
            activity.subscribeUi()
        }
    }

    companion object TransactionsLauncher {
        /**
         * Same as launch with priority -1, so no priority filter, and the default showReportAction
         * of true.
         */
        fun launchWithDefaults(
            activity: Activity,
            walletID: Long,
            day: Long,
            startDate: Long,
            endDate: Long,
            categoryTypeID: Int,
            categoryID: Int,
            currency: String,
            contactID: Long,
            groupID: Long,
            debetID: Long,
            showDate: Boolean,
            isRepeatedTransactions: Boolean,
            from: String,
        ) {
            launch(
                activity,
                walletID,
                day,
                startDate,
                endDate,
                categoryTypeID,
                categoryID,
                currency,
                contactID,
                groupID,
                debetID,
                showDate,
                isRepeatedTransactions,
                priority = -1,
                from,
            )
        }

        fun launchFromFragmentDefaults(
            fragment: Fragment,
            walletID: Long,
            day: Long,
            categoryTypeID: Int,
            categoryID: Int,
            currency: String,
            contactID: Long,
            groupID: Long,
            debetID: Long,
            showDate: Boolean,
            isRepeatedTransactions: Boolean,
            from: String,
        ) {
            // Passes 0 for startDate and endDate, which disables the date range filter.
            launchFromFragment(
                fragment,
                walletID,
                day,
                0,
                0,
                categoryTypeID,
                categoryID,
                currency,
                contactID,
                groupID,
                debetID,
                showDate,
                isRepeatedTransactions,
                from,
            )
        }

        /**
         * Negative startDate or endDate values are stored as 0, which onCreate treats as no range.
         */
        fun launch(
            activity: Activity,
            walletID: Long,
            day: Long,
            startDate: Long,
            endDate: Long,
            categoryTypeID: Int,
            categoryID: Int,
            currency: String,
            contactID: Long,
            groupID: Long,
            debetID: Long,
            showDate: Boolean,
            isRepeatedTransactions: Boolean,
            priority: Int,
            from: String,
            showReportAction: Boolean = true
        ) {
            // Logs the list view with its source before starting the activity.
            activity.logViewItemList("detailed_transactions", from)
            activity.startActivity(
                Intent(activity, TransactionsActivity::class.java)
                    .putExtra("walletID", walletID)
                    .putExtra("day", day)
                    .putExtra("startDate", if (startDate < 0) 0L else startDate)
                    .putExtra("endDate", if (endDate < 0) 0L else endDate)
                    .putExtra("categoryTypeID", categoryTypeID)
                    .putExtra("categoryID", categoryID)
                    .putExtra("currency", currency)
                    .putExtra("contactID", contactID)
                    .putExtra("groupID", groupID)
                    .putExtra("deptID", debetID)
                    .putExtra("showDate", showDate)
                    .putExtra("priority", priority)
                    .putExtra("isRepeatedTransactions", isRepeatedTransactions)
                    .putExtra("showReportAction", showReportAction)
            )
        }

        /**
         * Writes no startDate, endDate, priority or showReportAction extras. The activity
         * therefore reads the defaults 0, 0, -1 and true.
         */
        fun launchFromBaseActivity(
            activity: BaseActivity,
            walletID: Long,
            day: Long,
            categoryTypeID: Int,
            categoryID: Int,
            currency: String,
            contactID: Long,
            groupID: Long,
            debetID: Long,
            showDate: Boolean,
            isRepeatedTransactions: Boolean,
            from: String,
        ) {
            activity.logViewItemList("detailed_transactions", from)
            activity.startActivity(
                Intent(activity, TransactionsActivity::class.java)
                    .putExtra("walletID", walletID)
                    .putExtra("day", day)
                    .putExtra("categoryID", categoryID)
                    .putExtra("categoryTypeID", categoryTypeID)
                    .putExtra("currency", currency)
                    .putExtra("contactID", contactID)
                    .putExtra("groupID", groupID)
                    .putExtra("deptID", debetID)
                    .putExtra("showDate", showDate)
                    .putExtra("isRepeatedTransactions", isRepeatedTransactions),
            )
        }

        /**
         * Writes no priority or showReportAction extras, so the activity falls back to -1 and
         * true.
         */
        fun launchFromFragment(
            fragment: Fragment,
            walletID: Long,
            day: Long,
            startDate: Long,
            endDate: Long,
            categoryTypeID: Int,
            categoryID: Int,
            currency: String,
            contactID: Long,
            groupID: Long,
            debetID: Long,
            showDate: Boolean,
            isRepeatedTransactions: Boolean,
            from: String,
        ) {
            // Logging is skipped when the fragment has no context.
            fragment.context?.let {
                it.logViewItemList("detailed_transactions", from)
            }

            fragment.startActivity(
                Intent(fragment.context, TransactionsActivity::class.java)
                    .putExtra("walletID", walletID)
                    .putExtra("day", day)
                    .putExtra("startDate", if (startDate < 0) 0L else startDate)
                    .putExtra("endDate", if (endDate < 0) 0L else endDate)
                    .putExtra("categoryTypeID", categoryTypeID)
                    .putExtra("categoryID", categoryID)
                    .putExtra("currency", currency)
                    .putExtra("contactID", contactID)
                    .putExtra("groupID", groupID)
                    .putExtra("deptID", debetID)
                    .putExtra("showDate", showDate)
                    .putExtra("isRepeatedTransactions", isRepeatedTransactions),
            )
        }
    }

    /**
     * Declaration order is the order shown in the sort sheet, and the clicked position maps back
     * to it. Reordering the entries changes which option a position selects. Each title is a
     * string resource id, resolved with getString.
     */
    enum class SORT_OPTIONS(
        val title: Int,
    ) {
        DATE_MOST_RECENT(R.string.most_recent),
        DATE_MOST_OLD(R.string.most_old),
        MORE_COST(R.string.more_cost_first),
        LESS_COST(R.string.less_cost_first),
    }
}

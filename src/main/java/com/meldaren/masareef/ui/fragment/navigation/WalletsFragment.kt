/*
 * Shows the user's wallets as a card list with a total-balance header and lets the user reorder
 * wallets, move transactions between wallets, transfer, add credit, withdraw and view a wallet's
 * transactions. Wallet data comes from a LiveData stream observed in onViewCreated. Each emission
 * is stored in the view model, the total balance is recomputed off the main thread, and
 * updateWallets rebuilds the adapter list on the UI thread. String events from the app's event
 * stream switch the list into drag-to-reorder mode, save the new order or refresh the total after
 * a currency change. Wallet clicks open an action sheet whose choices lead to forms, dialogs or
 * background database writes.
 */
package com.meldaren.masareef.ui.fragment.navigation

import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.manager.logTransaction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import app.databinding.WalletsFragmentBinding
import app.repository.TransactionRepository2
import app.repository.WalletRepository
import app.stats.BalanceData
import app.ui.dialog.AlertDialogFragment
import app.ui.dialog.AmountDialog
import app.ui.dialog.AmountInputListener
import app.util.CategoryUtils
import app.util.CategoryDragCallback
import app.util.convertCurrency
import app.util.getCurrencyRate
import app.util.getMasareefApp
import app.util.showToast
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.ui.activities.HomeActivity
import com.meldaren.masareef.ui.activities.base.BaseActivity
import com.meldaren.masareef.ui.activities.data.TransactionsActivity
import com.meldaren.masareef.ui.activities.forms.AddWalletActivity
import com.meldaren.masareef.ui.activities.forms.WalletTransferFormActivity
import com.meldaren.masareef.ui.adapter.WalletsCardsAdapter
import com.meldaren.masareef.ui.fragment.HomeChildFragment
import com.meldaren.masareef.ui.viewmodels.WalletViewModel2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.Disposable
import listener.OnItemClickListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Date
import java.util.Calendar

class WalletsFragment : HomeChildFragment() {

    /**
     * Assigned in onCreateView, so it may only be read once the view exists; background callbacks
     * reach it through updateWallets and handleWalletEvent.
     */
    private lateinit var viewBinding: WalletsFragmentBinding
    private lateinit var viewModel: WalletViewModel2
    /**
     * Subscription to the app event stream; it stays null when the app has no event data and is
     * disposed in onDestroyView so events stop reaching a destroyed view.
     */
    private var events: Disposable? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        viewBinding = WalletsFragmentBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be set before the event subscription below, because handleWalletEvent reads
        // viewModel whenever an event arrives.
        viewModel = ViewModelProvider(this).get(WalletViewModel2::class.java)
        // record stream errors, then handle the wallet events
        events = requireActivity().getMasareefApp().appData?.events
            ?.doOnError {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
            ?.subscribe({
                handleWalletEvent(it)
            }, {
                FirebaseCrashlytics.getInstance().recordException(it)
            })

        // The repository has to be set before the doAsync block below, which reads it on a
        // background thread.
        viewModel.walletRepository = WalletRepository.getInstance(app.database.walletDao)
        viewBinding.transferBWallets.setOnClickListener {
            openTransferForm(it)
        }

        // Fetching the LiveData runs in the background, but observe must be called on the main
        // thread, hence the uiThread hop. Each emission is stored, then the total balance is
        // recomputed in the background before updateWallets, so the header shows a total that
        // matches the new list.
        doAsync {
            val allWallets = viewModel.walletRepository.getWalletsLive()
            viewModel.pendingTransactions = viewModel.walletRepository.getWallets()

            uiThread {
                // Bound to viewLifecycleOwner, so emissions stop when the view is destroyed, even
                // though the fragment itself may live on.
                allWallets.observe(viewLifecycleOwner) {
                    viewModel.transactions = it
                    doAsync {
                        viewModel.pendingTransactions = viewModel.walletRepository.getWallets()
                        viewModel.balanceData = BalanceData(getString(R.string.total_balance), viewModel.walletRepository.calculateTotalBalance(requireActivity().getMasareefApp()))
                        updateWallets()
                    }
                }
            }
        }

    }

    /**
     * Disposing before super keeps events from running handleWalletEvent against a binding whose
     * view is going away.
     */
    override fun onDestroyView() {
        events?.dispose()
        super.onDestroyView()
    }

    /**
     * May be called from background threads, so all view work is posted to the UI thread. The
     * adapter list holds the balance header, if any, followed by every wallet. For example, a
     * header plus three wallets gives four items, with the header at index 0.
     */
    private fun updateWallets() {
        requireActivity().runOnUiThread {
            val data = mutableListOf<Any>()
            if (viewModel.transactions.isNullOrEmpty()) {
                viewBinding.walletsRecycler.visibility = View.GONE
                viewBinding.emptyListHint.visibility = View.VISIBLE

                // An empty list swaps in a fresh empty adapter, so a later non-empty list is
                // applied through updateList on that adapter.
                viewBinding.walletsRecycler.adapter = WalletsCardsAdapter(requireActivity(), mutableListOf(), false, onItemClickListener)
            } else {
                viewBinding.walletsRecycler.visibility = View.VISIBLE
                viewBinding.emptyListHint.visibility = View.GONE

                viewModel.balanceData?.let { data.add(it) }
                data.addAll(viewModel.transactions!!)

                // The first non-empty list creates the adapter; later lists reuse it through
                // updateList, which keeps any touch helper attached by a reorder event.
                if (viewBinding.walletsRecycler.adapter == null) {
                    viewBinding.walletsRecycler.adapter = WalletsCardsAdapter(requireActivity(), data.toMutableList(), false, onItemClickListener)
                } else {
                    (viewBinding.walletsRecycler.adapter as? WalletsCardsAdapter)?.updateList(data.toMutableList())
                }
            }

            // The transfer container is hidden on every refresh, whether or not the list is empty.
            viewBinding.transferBWalletsContainer.visibility = View.GONE
        }
    }

    /**
     * Anything that is not a String is ignored. The balance flag is true only while reordering and
     * is cleared by every other string, including unknown ones that match no branch.
     */
    private fun handleWalletEvent(eventType: Any?) {

        if (eventType !is String) {
            return
        }

        if (viewBinding.walletsRecycler == null) return

        // A new drag callback and touch helper are built for each event, but only the reorder
        // branch attaches them.
        val reorderCallback = (viewBinding.walletsRecycler.adapter as? WalletsCardsAdapter)?.let { CategoryDragCallback(it) }
        val itemTouchHelper = reorderCallback?.let { ItemTouchHelper(it) }
        val adapter = (viewBinding.walletsRecycler.adapter as? WalletsCardsAdapter)
        adapter?.showBalances = eventType == "reorderWallets"
        when (eventType) {
            "reorderWallets" -> {
                // Taking the header out during reordering leaves only wallets to drag, so their
                // positions map directly to the new order.
                adapter?.list?.remove(viewModel.balanceData)
                adapter?.notifyDataSetChanged()
                itemTouchHelper?.let { adapter?.setTouchHelper(it) }
                itemTouchHelper?.attachToRecyclerView(viewBinding.walletsRecycler)
            }
            "saveWallets" -> {
                val finalList = mutableListOf<Wallet>()
                val items = adapter?.list

                if (items != null) {
                    // The header goes back to index 0 before indices are taken. Every wallet
                    // therefore gets an index starting at 1: header, A, B gives A.mindex 1 and
                    // B.mindex 2.
                    if (!items.contains(viewModel.balanceData)) {
                        items.add(0, viewModel.balanceData)
                        adapter?.notifyItemInserted(0)
                    }
                }

                // each wallet keeps its position in the adapter list as its index
                items?.forEachIndexed { index, item ->
                    if (item is Wallet) {
                        item.mindex = index
                        finalList.add(item)
                    }
                }

                // Saving runs off the main thread. The list holds only Wallet items, so the header
                // is never passed to the repository.
                doAsync {
                    viewModel.walletRepository.saveWallets(finalList)
                }
            }
            "currencyChanged" -> {
                // The total is recalculated in the background because it reads the repository;
                // only the redraw returns to the UI thread.
                doAsync {
                    viewModel.balanceData = BalanceData(getString(R.string.total_balance), viewModel.walletRepository.calculateTotalBalance(requireActivity().getMasareefApp()))
                    uiThread {
                        updateWallets()
                    }
                }
            }
        }
    }

    /**
     * Shared with other screens through getItemClickListener. Wallet items open the action sheet,
     * and String items go straight to the transfer form.
     */
    private val onItemClickListener = object : OnItemClickListener() {
        override fun onItemClick(position: Int, wallet: Any) {
            when (wallet) {
                is Wallet -> {
                    val actions = WalletAction.values().toMutableList()
                    // With zero or one wallet there is no second wallet to move transactions to or
                    // transfer to, so those two actions are removed from the sheet.
                    if ((viewModel.transactions?.size ?: 0) <= 1) {
                        actions.remove(WalletAction.MOVE_TRANSACTIONS)
                        actions.remove(WalletAction.TRANSFER)
                    }

                    (requireActivity() as HomeActivity).showSheet(actions, object : OnItemClickListener() {
                        override fun onItemClick(position: Int, action: Any) {
                            (requireActivity() as HomeActivity).dismissSheet()
                            when (action) {
                                is WalletAction -> 
                                {
                                    // Each chosen action is logged by its lowercased enum name
                                    // before it runs.
                                    requireActivity().logAction("walletAction", action.name.lowercase())

                                    when (action) {
                                        WalletAction.EDIT -> {
                                            AddWalletActivity.startForFragment(this@WalletsFragment, wallet.uid, "wallets_fragment")
                                        }
                                        WalletAction.MOVE_TRANSACTIONS -> {
                                            viewModel.transactions?.let { allWallets ->
                                                requireActivity().runOnUiThread {
                                                    // Only another wallet with the same currency id can
                                                    // receive the moved transactions. For example, a USD
                                                    // wallet offers only the other USD wallets.
                                                    val wallets = allWallets.filter { it.uid != wallet.uid && it.currency_id == wallet.currency_id }

                                                    if (wallets.isEmpty()) {
                                                        requireActivity().showToast(getString(R.string.no_wallets_to_move_transactions), 17)
                                                    } else {
                                                        (requireActivity() as HomeActivity).showSheet(wallets, object : OnItemClickListener() {
                                                            override fun onItemClick(position: Int, toWallet: Any) {
                                                                if (toWallet is Wallet) {
                                                                    (requireActivity() as HomeActivity).dismissSheet()
                                                                    
                                                                    // The move runs only after the user accepts this
                                                                    // confirmation. It then runs in the background
                                                                    // through the transaction repository, with the
                                                                    // clicked wallet as the source and the chosen wallet
                                                                    // as the target.
                                                                    val alertDialog = AlertDialogFragment.createWithButtons(R.string.alert, R.string.merge_wallet_transactions_message, R.string.accept, R.string.close)
                                                                    alertDialog.setPositiveListener {
                                                                        doAsync {
                                                                            TransactionRepository2.getInstance(requireActivity().getMasareefApp().database.transactionDao).moveWalletTransactions(wallet, toWallet)
                                                                        }
                                                                    }
                                                                    alertDialog.show(childFragmentManager, "Alert")
                                                                }
                                                            }
                                                        }, Wallet::class.java.name)
                                                    }
                                                }
                                            }
                                        }
                                        WalletAction.TRANSFER -> {
                                            // Every path to the transfer form passes 0L as its
                                            // second argument, in the same way as openTransferForm
                                            // and the String item branch.
                                            WalletTransferFormActivity.start(requireContext(), 0L)
                                        }
                                        WalletAction.ADD_CREDIT -> {
                                            showAmountPopup(false, wallet)
                                        }
                                        WalletAction.WITHDRAW_MONEY -> {
                                            showAmountPopup(true, wallet)
                                        }
                                        WalletAction.SHOW_TRANSACTIONS -> {
                                            // The wallet's uid and currency are passed, with an
                                            // empty string when the currency id is null.
                                            TransactionsActivity.launchFromBaseActivity(requireActivity() as BaseActivity, wallet.uid, 0L, 0, 0, wallet.currency_id ?: "", 0L, 0L, 0L, true, false, "wallets_list")
                                        }
                                        // The header rows carry no action.
                                        else -> {}
                                    }
                                }
                            }
                        }
                    }, WalletAction::class.java.name)
                }
                is String -> {
                    WalletTransferFormActivity.start(requireContext(), 0L)
                }
            }
        }
    }

    private fun openTransferForm(view: View) {
        WalletTransferFormActivity.start(requireContext(), 0L)
    }

    /**
     * Shared by add-credit and withdraw. The flag picks the dialog title and the category that the
     * new transaction is filed under. On input, one background block builds a transaction, changes
     * the wallet balance and saves both.
     */
    private fun showAmountPopup(withdraw: Boolean, wallet: Wallet) {
        val dialog: AmountDialog<Wallet> = AmountDialog.newInstance(-1, getString(R.string.cost), if (withdraw) R.string.withdraw_money else R.string.add_credit_to_wallet, R.string.close)
        dialog.payload = wallet
        dialog.currency = wallet.currency_id ?: ""
        dialog.amountCallback = object : AmountInputListener<Wallet> {
            override fun onInput(payload: Wallet?, input: String) {
                val amount = input.toDouble()
                doAsync {
                    val database = requireActivity().getMasareefApp().database
                    val transaction = MasareefTransaction()
                    val wallets = database.walletDao.getAll()

                    transaction.amount = amount
                    transaction.currency_id = wallet.currency_id
                    transaction.currency_rate = getCurrencyRate(requireActivity().getMasareefApp(), transaction.currency_id ?: "")
                    transaction.w_currency_rate = getCurrencyRate(requireActivity().getMasareefApp(), wallet.currency_id ?: "")
                    // Records the wallet's balance before this change. Both currency ids are the
                    // wallet's, and a null wallet amount or currency id throws.
                    transaction.wallet_balance_was = convertCurrency(requireActivity().getMasareefApp(), wallet.amount!!, wallet.currency_id!!, transaction.currency_id ?: "").toDouble()
                    val calendar: Calendar = Calendar.getInstance()
                    // The month and year stamps come from mutating this same calendar one field
                    // after another. The year stamp therefore carries both the day-of-month and
                    // the month changes, so the order of these lines matters.
                    calendar.setTime(Date())
                    transaction.day = Date(calendar.time.time)
                    calendar[Calendar.DAY_OF_MONTH] = 0
                    transaction.month = Date(calendar.time.time)
                    calendar[Calendar.MONTH] = 0
                    transaction.year = Date(calendar.time.time)
                    var balance = 0.0
                    // Sums every wallet, including this one before its update, in the wallet's
                    // currency. For example, wallets of 100 and 50 in the same currency give 150.
                    for (w in wallets) {
                        balance += convertCurrency(requireActivity().getMasareefApp(), w.amount!!, w.currency_id!!, transaction.currency_id ?: "").toDouble()
                    }
                    transaction.all_wallets_balance_was = balance
                    transaction.date = Date()

                    // The user's settings choose the withdraw category or the add-credit category.
                    // If no category is found, the transaction keeps its positive amount and has
                    // no category fields.
                    val category = database.categoryDao.getById(if (withdraw) UserDataManager.getUser().withdrawFromWalletsId else UserDataManager.getUser().addCreditToWalletsId)
                    if (category != null) {
                        // A related category keeps the amount positive; any other category negates
                        // it. For example, an input of 25 becomes -25.
                        transaction.amount = (if (CategoryUtils.isRelatedCategory(category)) transaction.amount else -1 * (transaction.amount ?: 0.0))
                        transaction.category_id = category.uid
                        // An empty image falls back to the category color. Either value being null
                        // throws here.
                        transaction.category_image = if (category.image?.isEmpty() == true) category.color!! else category.image!!
                        transaction.category_name = category.name ?: ""
                        transaction.category_type_id = category.category_type_id
                        transaction.parent_category_id = category.uid
                        transaction.parent_category_image = if (category.image?.isEmpty() == true) category.color!! else category.image!!
                        transaction.parent_category_name = category.name ?: ""
                    }

                    transaction.wallet_id = wallet.uid
                    transaction.wallet_image = wallet.image ?: ""
                    transaction.wallet_name = wallet.name ?: ""

                    val convertedAmount: Float = convertCurrency(requireActivity().getMasareefApp(), amount, wallet.currency_id ?: "", wallet.currency_id!!)
                    // The same related-category test sets the wallet's direction. With 100 in the
                    // wallet and an input of 25, a related category gives 125, and any other
                    // category or no category gives 75.
                    if (category != null && CategoryUtils.isRelatedCategory(category)) {
                        wallet.amount = wallet.amount!! + convertedAmount
                    } else {
                        wallet.amount = wallet.amount!! - convertedAmount
                    }

                    // The wallet update is written first, then the transaction is logged and
                    // inserted. An exception before these lines leaves neither one saved.
                    database.walletDao.update(wallet)
                    requireActivity().getMasareefApp().logTransaction(transaction, null, false)
                    database.transactionDao.insert(transaction)
                }
            }
        }
        dialog.show(childFragmentManager, "Alert")
    }

    /**
     * Returns the same listener instance that the adapters in this fragment use.
     */
    fun getItemClickListener() = onItemClickListener

    companion object Factory {
        /**
         * Builds a fragment with no arguments; all of its state is set up in onCreateView and
         * onViewCreated.
         */
        fun create(): WalletsFragment = WalletsFragment()
    }

}

/*
 * Loads the stored groups in the background, then on the UI thread lets the user pick, add or
 * remove a group for the transaction form. With groups it shows a sheet listing them plus an
 * add-new entry, and with none it goes straight to showGroups. Picking a group stores it as the
 * secondary contact and transaction group. An item action asks whether to delete the group's
 * transactions or only unlink them, then deletes the group and clears the form's selection if it
 * pointed there.
 */
package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.manager.logAction
import com.meldaren.masareef.ui.activities.base.BaseActivity
import app.ui.dialog.AlertDialogFragment
import listener.OnItemClickListener
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import app.util.getMasareefApp
import app.util.refreshFragments

class ValidateGroupLoader(private val fragment: TransactionFormFragment) : (AnkoAsyncContext<TransactionFormFragment>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<TransactionFormFragment>) {
        // This read runs off the UI thread, and only the work below is posted with uiThread.
        val groups = fragment.viewModel.contactsRepository.getGroups()
        asyncContext.uiThread {
            if (!groups.isEmpty()) {
                val items: MutableList<Any> = ArrayList()
                items.addAll(groups)
                // The trailing String marks add-new, and onItemClick tells it from groups by type,
                // not by position.
                items.add(fragment.getString(R.string.add_new))
                val listener: OnItemClickListener = object : OnItemClickListener() {
                    // position indexes groups directly, and the captured groups list is used later
                    // in both dialog branches.
                    override fun onItemAction(position: Int, item: Any, action: String) {
                        super.onItemAction(position, item, action)
                        AlertDialogFragment
                                .createWithText(-1, fragment.getString(R.string.remove_group_hint), R.string.yes, R.string.no)
                                .also { dialog ->
                                    val groupId = groups[position].uid
                                    // Yes deletes the group's transactions along with the group.
                                    dialog.setPositiveListener { clearGroup(fragment, groupId, position) }
                                    // No keeps the transactions but sets their group to 0 before
                                    // deleting the group.
                                    dialog.setSecondaryListener {
                                        fragment.context?.logAction("delete_group_transactions", "no")
                                        doAsync {
                                            var transactions = fragment.viewModel.transactionRepository.getTransactionsByGroup(groupId)
                                            transactions.forEach { item -> item.transactionGroup = 0 }
                                            // refreshFragments is called with true before the
                                            // writes and with false after them.
                                            refreshFragments(true)
                                            fragment.viewModel.transactionRepository.updateTransactions(transactions)
                                            fragment.viewModel.contactsRepository.deleteContact(groups[position])
                                            refreshFragments(false)
                                            uiThread {
                                                // If the form still selects this group, clear the
                                                // selection and refresh the group view, so the form
                                                // does not keep a group id its transactions no
                                                // longer use.
                                                fragment.viewModel.secondaryContact?.let {
                                                    if (it.uid == groupId) {
                                                        fragment.viewModel.secondaryContact = null
                                                        fragment.viewModel.transaction?.transactionGroup = 0
                                                        fragment.validateGroup()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }.show(fragment.childFragmentManager, "Alert")
                    }

                    // The sheet is closed first. A Contact becomes the selected group, and an
                    // empty transaction is created if the form had none, so the group id has a
                    // place to go.
                    override fun onItemClick(position: Int, item: Any) {
                        (fragment.activity as? BaseActivity)?.dismissSheet()
                        if (item is Contact) {
                            fragment.viewModel.secondaryContact = item
                            if (fragment.viewModel.transaction == null) {
                                fragment.viewModel.transaction = MasareefTransaction()
                            }
                            fragment.viewModel.transaction!!.transactionGroup = item.uid
                            fragment.validateGroup()
                        } else if (item is String) fragment.showGroups(groups)
                    }

                    // Logs the choice, then in the background deletes every transaction of the
                    // group, passing the app, before deleting the group contact.
                    private fun clearGroup(fragment: TransactionFormFragment, groupId: Long, position: Int) {
                        fragment.context?.logAction("delete_group_transactions", "yes")
                        doAsync {
                            fragment.viewModel.transactionRepository.deleteTransactions(
                                    fragment.viewModel.transactionRepository.getTransactionsByGroup(groupId),
                                    fragment.requireContext().getMasareefApp())
                            fragment.viewModel.contactsRepository.deleteContact(groups[position])
                            uiThread {
                                // Drop the selection if it pointed at the removed group
                                fragment.viewModel.secondaryContact?.let {
                                    if (it.uid == groupId) {
                                        fragment.viewModel.secondaryContact = null
                                        fragment.viewModel.transaction?.transactionGroup = 0
                                        fragment.validateGroup()
                                    }
                                }
                            }
                        }
                    }
                }
                (fragment.activity as? BaseActivity)?.showSheet(items, listener, Contact::class.java.name)
            } else fragment.showGroups(groups)
        }
    }

}

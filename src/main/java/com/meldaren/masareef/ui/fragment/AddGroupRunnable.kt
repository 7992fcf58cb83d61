/*
 * Gates adding a contact group from the transaction form. A non-pro user at or over the configured
 * group limit gets an upsell alert, whose buttons hand off to ProViewAddGroupListener and
 * CancelAddGroupListener. Anyone else gets a text-input dialog, and a non-blank name is logged and
 * stored off the main thread as a new Contact marked as a group.
 */
package com.meldaren.masareef.ui.fragment

import com.meldaren.masareef.manager.logAction
import app.ui.dialog.AlertDialogFragment
import app.ui.dialog.InputCallback
import app.ui.dialog.PopupAdDialog
import app.util.hideKeyboard
import app.util.showStringMessage
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.manager.UserDataManager
import com.meldaren.masareef.model.ProConfig
import org.jetbrains.anko.doAsync

internal class AddGroupRunnable internal constructor(
    private val groups: List<*>,
    private val config: ProConfig,
    private val fragment: TransactionFormFragment
) : Runnable {

    override fun run() {
        // Example: with config.addedGroups at 3 and three groups in the list, a non-pro user sees
        // the alert, while a pro user skips the check.
        if (!UserDataManager.isPro() && groups.size >= config.addedGroups) {
            AlertDialogFragment.createWithButtons(-1, R.string.exceeded_group_max_pro, R.string.full_version, R.string.close).apply {
                imageResId = R.drawable.pro_popup
                setPositiveListener(ProViewAddGroupListener(fragment))
                setSecondaryListener(CancelAddGroupListener(fragment))
            }.show(fragment.childFragmentManager, "Alert")
        } else {
            PopupAdDialog.createWithText(-1, R.string.add_new).apply { setCallback(object : InputCallback {
            override fun onInput(data: String) {
                if (data.trim().isNotEmpty()) {
                    doAsync {
                        fragment.context?.let {
                            it.logAction("add_new_group", "")
                        }
                        val group = Contact(0L, data.trim(), "", "", 0.0, "", true)
                        group.isGroup = true
                        fragment.viewModel.contactsRepository.insertContact(group)
                    }
                } else {
                    showStringMessage(fragment.baseActivity, R.string.add_group_name_first)
                }
                // Runs for blank and non-blank input alike.
                hideKeyboard(fragment.baseActivity)
            }
        }) }.show(fragment.childFragmentManager, "Alert")
        }
    }
}

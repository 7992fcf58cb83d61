package com.meldaren.masareef.ui.fragment

class ClearGroupTask(
        private val fragment: TransactionFormFragment,
        private val groupId: Long
) {
    fun clearGroup(it: Any) {
        // Detach the group from the transaction when it is the one being removed
        if (fragment.viewModel.secondaryContact != null) {
            // Only a matching group is detached. The group is set to 0 and the group view is refreshed.
            if (fragment.viewModel.secondaryContact?.uid == groupId) {
                fragment.viewModel.secondaryContact = null
                fragment.viewModel.transaction?.transactionGroup = 0L
                fragment.validateGroup()
            }
        }
        // Always reopens the group selector, whether or not anything was cleared.
        fragment.viewBinding.groupAction.callOnClick()
    }
}

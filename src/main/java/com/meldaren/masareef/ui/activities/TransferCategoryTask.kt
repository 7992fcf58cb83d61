/*
 * Runs as a doAsync task that prepares the data used for wallet transfers and for debts and
 * contacts. It makes sure the user has a stored transfer category, creating one and moving the
 * transactions of category 52 into it, or switching an existing category from the loan icon to the
 * transfer icon. On every run it then inserts the default debt when row 4 is absent and adds one
 * group contact for each name in the default_groups resource that no contact has yet. The transfer
 * category id is kept on UserDataManager's user and persisted with save().
 */
package com.meldaren.masareef.ui.activities

import app.repository.CategoryRepository
import app.repository.TransactionRepository2 as TransactionRepository
import app.util.refreshFragments
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.AppDatabase
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.manager.UserDataManager
import defaults.DefaultDepts
import org.jetbrains.anko.AnkoAsyncContext

class TransferCategoryTask(
        private val database: AppDatabase,
        private val activity: HomeActivity
) : (AnkoAsyncContext<HomeActivity>) -> Unit {

    override fun invoke(p1: AnkoAsyncContext<HomeActivity>) {
        ensureTransferCategory()
    }

    private fun ensureTransferCategory() {
        val categoryRepository = CategoryRepository.getInstance(database.categoryDao)
        val userDataManager = UserDataManager
        var category = categoryRepository.getCategoryById(userDataManager.getUser().transferWalletsId)
        // findTransferCategory is only consulted when the stored id finds no row.
        if (category == null) category = categoryRepository.findTransferCategory(activity)

        val transRepo = TransactionRepository.getInstance(database.transactionDao)
        // A stored id of 0 forces a new category of type 2 even when the fallback lookup found
        // one.
        if (userDataManager.getUser().transferWalletsId == 0 || category == null) {
            category = Category(
                    0,
                    activity.getString(R.string.transfer_category_name),
                    2,
                    "balance_transfer.png",
                    0,
                    0.0,
                    ""
            )

            //Save to DB get Id
            val categoryId = categoryRepository.insertCategory(category).toInt()
            userDataManager.getUser().transferWalletsId = categoryId
            userDataManager.save()
            category.uid = categoryId
            // Once the new category exists, any transactions of category 52 are moved into it,
            // passing true as the last argument; when row 52 is missing nothing is moved.
            categoryRepository.getCategoryById(52)?.let {
                transRepo.moveCategoryTransactions(
                        categoryRepository,
                        it,
                        category,
                        true
                )
            }
        } else {
            val catImage = category.image
            // Only the loan icon is replaced; the category and each of its transactions get the
            // transfer image, wrapped in refreshFragments(true) and refreshFragments(false).
            if (catImage != null && (catImage == "categories/dept_loan/ic_category_loan.png")
            ) {
                refreshFragments(true)
                category.image = "balance_transfer.png"
                categoryRepository.updateCategory(category)
                transRepo.getCategoryTransactions(category.uid)?.let {
                    it.forEach { transaction ->
                        transaction.category_image = "balance_transfer.png"
                        transaction.parent_category_image = "balance_transfer.png"
                        transRepo.insertTransaction(transaction)
                    }
                }
                refreshFragments(false)
            }
        }

        val deptDao = database.deptDao
        // This and the group loop below run after either branch, so they are checked on every
        // call.
        if(deptDao.getById(4) == null) {
            deptDao.insert(DefaultDepts.createDefaultDept())
        }

        val categories = activity.resources.getStringArray(R.array.default_groups)
        // Contacts are matched by name alone, so an existing non-group contact with a group's name
        // also stops that group from being created.
        categories.forEach { group ->
            var contact: Contact?
            contact = database.contactDao.getAll().run {
                firstOrNull { it.name == group }
            }
            if (contact == null) {
                contact = Contact(0L, group, "", "", 0.0, "", true)
                contact.isGroup = true
                database.contactDao.insert(contact)
            }
        }

    }
}

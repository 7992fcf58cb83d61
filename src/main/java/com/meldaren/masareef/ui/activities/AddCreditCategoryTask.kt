/*
 * Makes sure the user profile points at a stored "add credit to wallet" income category, creating
 * it when none is found and otherwise switching it from the withdrawal icon to the salary icon.
 * The class is a function over an Anko async context, so it can be handed to doAsync, and invoke
 * only forwards to ensureCreditCategory. The chosen category id is kept on UserDataManager's user
 * object and written out with save().
 */
package com.meldaren.masareef.ui.activities

import app.repository.CategoryRepository
import app.repository.TransactionRepository2 as TransactionRepository
import app.util.refreshFragments
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.AppDatabase
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.manager.UserDataManager
import org.jetbrains.anko.AnkoAsyncContext

class AddCreditCategoryTask(
        private val database: AppDatabase,
        private val activity: HomeActivity
) : (AnkoAsyncContext<HomeActivity>) -> Unit {

    override fun invoke(p1: AnkoAsyncContext<HomeActivity>) {
        ensureCreditCategory()
    }

    private fun ensureCreditCategory() {
        val categoryRepository = CategoryRepository.getInstance(database.categoryDao)
        val userDataManager = UserDataManager
        var category = categoryRepository.getCategoryById(
                userDataManager.getUser().addCreditToWalletsId
        )
        // The stored id is tried first, then findSalaryCategory; category is null here only when
        // both lookups fail.
        if (category == null) category = categoryRepository.findSalaryCategory(activity)

        val transRepo = TransactionRepository.getInstance(database.transactionDao)
        // A stored id of 0 forces a new category even when findSalaryCategory found one, so the
        // fallback lookup alone never prevents an insert.
        if (userDataManager.getUser().addCreditToWalletsId == 0 || category == null) {
            category = Category(
                    0,
                    activity.getString(R.string.add_credit_to_wallet),
                    1,
                    "categories/income/ic_category_salary.png",
                    0,
                    0.0,
                    ""
            )
            //Save to DB get Id
            val categoryId = categoryRepository.insertCategory(category).toInt()
            userDataManager.getUser().addCreditToWalletsId = categoryId
            userDataManager.save()
            // The row id returned by insertCategory is copied into uid so the object matches the
            // saved row.
            category.uid = categoryId
        } else if (
                userDataManager.getUser().addCreditToWalletsId != 0) {
            val catImage = category.image
            // Only a category showing the withdrawal icon is changed: it and each of its
            // transactions get the salary icon for category and parent category, each transaction
            // re-saved through insertTransaction, with refreshFragments(true) before and
            // refreshFragments(false) after.
            if (catImage != null && catImage == "categories/expense/icon_withdrawal.png"
            ) {
                refreshFragments(true)
                category.image = "categories/income/ic_category_salary.png"
                categoryRepository.updateCategory(category)
                transRepo.getCategoryTransactions(category.uid)?.let {
                    it.forEach { transaction ->
                        transaction.category_image = "categories/income/ic_category_salary.png"
                        transaction.parent_category_image = "categories/income/ic_category_salary.png"
                        transRepo.insertTransaction(transaction)
                    }
                }
                refreshFragments(false)
            }
        }
    }
}

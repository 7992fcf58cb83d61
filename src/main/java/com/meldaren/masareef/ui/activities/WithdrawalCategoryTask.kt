/*
 * Makes sure the user profile points at a stored withdrawal category of type 2 that shows the
 * withdrawal icon. Like the other category tasks, it is a function over an Anko async context, so
 * it can be passed to doAsync, and invoke only calls ensureWithdrawalCategory. The category is
 * looked up by the id stored on the user, then with findWithdrawCategory; after that a new
 * category is inserted and its id saved, or the existing one is brought to the withdrawal icon.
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

class WithdrawalCategoryTask(
        private val database: AppDatabase,
        private val activity: HomeActivity
) : (AnkoAsyncContext<HomeActivity>) -> Unit {

    override fun invoke(p1: AnkoAsyncContext<HomeActivity>) {
        ensureWithdrawalCategory()
    }

    private fun ensureWithdrawalCategory() {
        val categoryRepository = CategoryRepository.getInstance(database.categoryDao)
        val userDataManager = UserDataManager
        var category = categoryRepository.getCategoryById(userDataManager.getUser().withdrawFromWalletsId)
        if (category == null) category = categoryRepository.findWithdrawCategory(activity)

        val transRepo = TransactionRepository.getInstance(database.transactionDao)

        // A stored id of 0 forces an insert even when findWithdrawCategory returned a category, so
        // that lookup never prevents a new row.
        if (userDataManager.getUser().withdrawFromWalletsId == 0 || category == null) {
            category = Category(
                    0,
                    activity.getString(R.string.withdraw_money),
                    2,
                    "categories/expense/icon_withdrawal.png",
                    0,
                    0.0,
                    ""
            )
            //Save to DB get Id
            val categoryId = categoryRepository.insertCategory(category).toInt()
            // The new row id is written to the user and persisted before uid is set on the object,
            // so the profile keeps the id on later runs.
            userDataManager.getUser().withdrawFromWalletsId = categoryId
            userDataManager.save()
            category.uid = categoryId
        } else if (userDataManager.getUser().withdrawFromWalletsId != 0){
            val catImage = category.image
            // Without the withdrawal icon, the category and each of its transactions are saved with
            // that icon for category and parent category. refreshFragments brackets the rewrite.
            if (catImage != null && (catImage != "categories/expense/icon_withdrawal.png")
            ) {
                refreshFragments(true)
                category.image = "categories/expense/icon_withdrawal.png"
                categoryRepository.updateCategory(category)
                transRepo.getCategoryTransactions(category.uid)?.let {
                    it.forEach { transaction ->
                        transaction.category_image = "categories/expense/icon_withdrawal.png"
                        transaction.parent_category_image = "categories/expense/icon_withdrawal.png"
                        transRepo.insertTransaction(transaction)
                    }
                }
                refreshFragments(false)
            }
        }
    }
}

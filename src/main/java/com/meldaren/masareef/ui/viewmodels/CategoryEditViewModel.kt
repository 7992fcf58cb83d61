/*
 * Edits or deletes one category and keeps its transactions in step with it. Each transaction
 * carries its own copy of the category's name, image, priority, type and parent, so
 * updateTransactions rewrites those copies before saving the category itself. Deletion goes
 * through the transaction repository first, so transactions are removed with their amounts
 * returned to wallets, and only then removes the category rows. The three repositories, category
 * and, for updates, categoryType must be set before any method runs.
 */
package com.meldaren.masareef.ui.viewmodels

import androidx.lifecycle.ViewModel
import app.repository.CategoryRepository
import app.repository.CategoryTypeRepository
import app.repository.TransactionRepository2
import app.util.refreshFragments
import com.meldaren.masareef.MasareefApp
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.CategoryType
import com.meldaren.masareef.data.database.entities.MasareefTransaction

class CategoryEditViewModel : ViewModel() {

    /**
     * Read with !! by deleteCategoryAndChildren and updateTransactions, so it must be set before
     * either is called.
     */
    var category: Category? = null

    /**
     * When set, it overrides the parent name, image and id written onto every rewritten
     * transaction, which moves them under that parent.
     */
    var parentCategory: Category? = null
    var isUpdating = false
    /**
     * updateTransactions copies its uid onto each transaction with !!, so it must be non-null
     * there.
     */
    var categoryType: CategoryType? = null

    var transactions: List<MasareefTransaction>? = null

    lateinit var categoryTypeRepository: CategoryTypeRepository
    lateinit var transactionRepository: TransactionRepository2
    lateinit var categoriesRepository: CategoryRepository

    /**
     * A subcategory (parent id non-zero) has its own transactions removed. A top-level one has
     * its own and those from getParentCategoryTransactions removed. Either way the category is then
     * deleted.
     */
    private fun deleteCategory(app: MasareefApp, category: Category) {
        with(category) {

            if (parent_category_id != 0) {
                transactionRepository.getCategoryTransactions(uid).let {
                    transactionRepository.deleteTransactions(it, app)
                }
            } else {
                // Its own transactions keep parent id 0, so they are taken by category id too;
                // the cascade would drop them without giving their amounts back to the wallets.
                (transactionRepository.getParentCategoryTransactions(uid) + transactionRepository.getCategoryTransactions(uid))
                    .distinctBy { it.uid }.let {
                        transactionRepository.deleteTransactions(it, app)
                    }
            }

            // The category row goes only after its transactions, so none are left pointing at it.
            categoriesRepository.deleteCategory(this)
        }
    }

    fun deleteCategoryAndChildren(masareefApp: MasareefApp) {
        // Only a top-level category (parent id 0) has its subcategories deleted first, each with
        // its transactions. The category itself is deleted in every case.
        if (category?.parent_category_id == 0) {
            //delete subcategories with their transactions
            categoriesRepository.getSubCategories(category?.uid ?: 0)?.forEach { category ->
                deleteCategory(masareefApp, category)
            }
        }
        deleteCategory(masareefApp, category!!)
    }

    /**
     * Delegates to the transaction repository, passing the category repository along with it.
     */
    fun moveTransactions(category: Category, toCategory: Category, updatePriority: Boolean) {
        transactionRepository.moveCategoryTransactions(categoriesRepository, category, toCategory, updatePriority)
    }

    /**
     * For each transaction, the image falls back to the colour when the image is an empty string.
     * For example, a category with image "" and colour C gives category_image C.
     */
    fun updateTransactions(updatePriority: Boolean, updateChildrenPriority: Boolean) {
        category!!.let { category ->

            var transactions = transactionRepository.getCategoryTransactions(category.uid)

            if (!transactions.isNullOrEmpty()) {
                // Turned on before the first transaction is written and turned off when the last
                // index is reached. With 3 transactions it is turned off at index 2.
                refreshFragments(true)
                transactions!!.forEachIndexed { index, it ->
                    it.category_name = category.name ?: ""
                    it.category_image = if (category.image == "") category.color ?: "" else category.image
                        ?: ""
                    // A top-level category is also the parent of its own transactions, so their
                    // parent fields copy it.
                    if (category.parent_category_id == 0) {
                        it.parent_category_name = category.name ?: ""
                        it.parent_category_image = if (category.image == "") category.color ?: "" else category.image
                            ?: ""
                    }

                    if (updatePriority)
                        it.priority = category.priority
                    parentCategory?.let { parentCategory ->
                        it.parent_category_name = parentCategory.name ?: ""
                        it.parent_category_image = if (parentCategory.image == "") parentCategory.color
                            ?: "" else parentCategory.image
                            ?: ""
                        it.parent_category_id = parentCategory.uid
                    }
                    it.category_type_id = categoryType!!.uid
                    if (index == transactions!!.size - 1)
                        refreshFragments(false)

                    // Each edited transaction is saved back one at a time.
                    transactionRepository.insertTransaction(it)
                }
            }
            //do it for children
            if (category.parent_category_id == 0) {
                if (updateChildrenPriority)
                    categoriesRepository.getSubCategories(category.uid)?.let { subCategories ->
                        subCategories.forEach {
                            it.priority = category.priority
                            categoriesRepository.updateCategory(it)
                        }
                    }

                transactions = transactionRepository.getParentCategoryTransactions(category.uid)
                if (!transactions.isNullOrEmpty()) {
                    refreshFragments(true)
                    transactions!!.forEachIndexed { index, it ->
                        it.parent_category_name = category.name ?: ""
                        it.parent_category_image = if (category.image == "") category.color ?: "" else category.image
                            ?: ""

                        if (updateChildrenPriority)
                            it.priority = category.priority
                        if (category.parent_category_id == 0) {
                            it.parent_category_image = if (category.image == "") category.color ?: "" else category.image
                                ?: ""
                        }


                        parentCategory?.let { parentCategory ->
                            it.parent_category_name = parentCategory.name ?: ""
                            it.parent_category_image = if (parentCategory.image == "") parentCategory.color
                                ?: "" else parentCategory.image
                                ?: ""
                            it.parent_category_id = parentCategory.uid
                        }
                        it.category_type_id = categoryType!!.uid
                        if (index + 1 == transactions!!.size)
                            refreshFragments(false)
                        transactionRepository.insertTransaction(it)
                    }
                }

            }
            // The category is saved last, after all the copies on its transactions have been
            // rewritten.
            categoriesRepository.updateCategory(category)
        }
    }

}

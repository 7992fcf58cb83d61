/*
 * Wraps a CategoryDao and passes most calls straight through, returning its lists, single rows or
 * LiveData unchanged. Three finder methods add logic: each loads every category of one type and
 * returns the first whose name contains a localized string and whose image path contains a fixed
 * fragment. A single shared instance is created lazily through the companion object.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import app.data.dao.CategoryDao
import com.meldaren.masareef.R
import com.meldaren.masareef.data.database.entities.Category

class CategoryRepository private constructor(
    private val categoryDao: CategoryDao
) {

    fun getCategoriesByType(type: Int): List<Category> {
        return categoryDao.getByType(type)
    }

    fun deleteCategory(category: Category) {
        categoryDao.delete(category)
    }

    fun getAllCategoriesLive(): LiveData<List<Category>> {
        return categoryDao.observeAll()
    }

    fun getCategoriesLive(categoryType: Int): LiveData<List<Category>> {
        return categoryDao.observeByType(categoryType)
    }

    fun getCategoryById(id: Int): Category? {
        return categoryDao.getById(id)
    }

    fun getCategoryLive(id: Int): LiveData<Category?> {
        return categoryDao.observeById(id)
    }

    fun getCategoryList(parentUid: Int): List<Category> {
        return categoryDao.getByParent(parentUid)
    }

    fun getSubCategories(parentUid: Int): List<Category> {
        return categoryDao.getByParent(parentUid)
    }

    /**
     * Rows with a null name or image fail the == true test and are skipped, and with no match the
     * result is null. The name is compared against context.getString, so the same row can match
     * under one locale and not under another.
     */
    fun findSalaryCategory(context: Context): Category? {
        return categoryDao.getByType(1).find { category ->
            category.name?.contains(context.getString(R.string.add_credit_to_wallet)) == true &&
            category.image?.contains("categories/income/ic_category_salary.png") == true
        }
    }

    fun findTransferCategory(context: Context): Category? {
        return categoryDao.getByType(2).find { category ->
            category.name?.contains(context.getString(R.string.transfer_category_name)) == true &&
            category.image?.contains("balance_transfer.png") == true
        }
    }

    fun findWithdrawCategory(context: Context): Category? {
        return categoryDao.getByType(2).find { category ->
            category.name?.contains(context.getString(R.string.withdraw_money)) == true &&
            category.image?.contains("categories/expense/icon_withdrawal.png") == true
        }
    }

    fun insertCategory(category: Category): Long {
        return categoryDao.insert(category)
    }

    fun updateCategory(category: Category) {
        categoryDao.update(category)
    }

    companion object {
        @Volatile
        private var INSTANCE: CategoryRepository? = null

        fun getInstance(categoryDao: CategoryDao): CategoryRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: CategoryRepository(categoryDao).also { INSTANCE = it }
            }
        }
    }
}

/*
 * Read-only wrapper over CategoryTypeDao that returns every category type or a nullable single one
 * by id, through a lazily created shared instance whose DAO is fixed by the first getInstance
 * call.
 */
package app.repository

import app.data.dao.CategoryTypeDao
import com.meldaren.masareef.data.database.entities.CategoryType

class CategoryTypeRepository private constructor(
    private val categoryTypeDao: CategoryTypeDao
) {

    fun getAllCategoryTypes(): List<CategoryType> {
        return categoryTypeDao.getAll()
    }

    fun getCategoryType(categoryId: Int): CategoryType? {
        return categoryTypeDao.getById(categoryId)
    }

    companion object {
        @Volatile
        private var INSTANCE: CategoryTypeRepository? = null

        fun getInstance(categoryTypeDao: CategoryTypeDao): CategoryTypeRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: CategoryTypeRepository(categoryTypeDao).also { INSTANCE = it }
            }
        }
    }
}

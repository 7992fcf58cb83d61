/*
 * Builds a DataWrapper of the given type around the CategoryRepository obtained from the app
 * database's category DAO, looking the repository up on every call.
 */
package app.util

import android.content.Context
import app.repository.CategoryRepository
import com.meldaren.masareef.data.database.AppDatabase
import wrapper.DataWrapper

object RepositoryFactory {

    private fun buildDao(context: Context): CategoryRepository {
        return CategoryRepository.getInstance(
            AppDatabase.getDatabase(context).categoryDao
        )
    }

    fun create(context: Context, type: Int): DataWrapper {
        return DataWrapper(buildDao(context), type)
    }
}

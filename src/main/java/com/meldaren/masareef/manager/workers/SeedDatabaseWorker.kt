/*
 * Fills the database with reference data read from three bundled JSON assets, in this order:
 * wallet types, category types, then categories. Each list is inserted through its DAO. Gson
 * parses each file into a typed list, and categories are reset before insertion. Any exception
 * from opening, parsing or inserting is logged and reported as a failed result, which WorkManager
 * does not retry.
 */
package com.meldaren.masareef.manager.workers

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.meldaren.masareef.data.database.AppDatabase
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.CategoryType
import com.meldaren.masareef.data.database.entities.WalletType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader

class SeedDatabaseWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {
    private val logTag = SeedDatabaseWorker::class.java.simpleName
    override fun doWork(): Result {

        // TypeToken subclasses keep the List element type at runtime, which a plain class literal
        // would lose, so Gson builds WalletType objects rather than generic maps.
        val walletType = object : TypeToken<List<WalletType>>() {}.type
        val categoryType = object : TypeToken<List<CategoryType>>() {}.type
        val category = object : TypeToken<List<Category>>() {}.type

        return try {
            val database = AppDatabase.getDatabase(applicationContext)

            val walletTypeReader =
                JsonReader(applicationContext.assets.open("wallets/wallets_types.json").reader())
            val walletTypeList: List<WalletType> =
                walletTypeReader.use { Gson().fromJson<List<WalletType>>(it, walletType) }
            database.walletTypeDao.insertAll(walletTypeList)

            val categoryTypeReader =
                JsonReader(applicationContext.assets.open("categories/categories_types.json").reader())
            val categoryTypeList: List<CategoryType> =
                categoryTypeReader.use { Gson().fromJson<List<CategoryType>>(it, categoryType) }
            database.categoryTypeDao.insertAll(categoryTypeList)

            val categoryReader =
                JsonReader(applicationContext.assets.open("categories/categories.json").reader())
            val categoryList: List<Category> =
                categoryReader.use { Gson().fromJson<List<Category>>(it, category) }
            // Whatever colour or ownership the asset file holds is overwritten, so every seeded
            // category has an empty colour and is marked as not added by the user.
            categoryList.forEach {
                it.color = ""
                it.added_by_user = false
            }
            database.categoryDao.insertAll(categoryList)

            Result.success()
        } catch (ex: Exception) {
            Log.e(logTag, "Error seeding database", ex)
            Result.failure()
        }
    }
}

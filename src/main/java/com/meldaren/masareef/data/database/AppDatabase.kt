/*
 * Declares the Room database over eleven entity tables at schema version 11, exposes eight DAOs,
 * and keeps one lazily built instance per process. getDatabase returns the cached instance or
 * builds it through buildDatabase, which registers one migration for every step from 1 to 11 and a
 * callback for first creation. Each migration calls the same ordered chain of column helpers, each
 * starting one helper later than the migration before it, and every ALTER TABLE runs in its own
 * try/catch. A column that fails to add is logged and the rest still run. When the file is first
 * created, SeedCallback queues a one-off SeedDatabaseWorker through WorkManager.
 */
package com.meldaren.masareef.data.database

import android.content.Context
import android.database.sqlite.SQLiteException
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.data.dao.CategoryDao
import app.data.dao.CategoryTypeDao
import app.data.dao.ContactDao
import app.data.dao.DeptDao
import app.data.dao.RepeatableTransactionDao
import app.data.dao.TransactionDao
import app.data.dao.WalletDao
import app.data.dao.WalletTypeDao
import app.util.DateConverter
import com.meldaren.masareef.data.database.entities.Bill
import com.meldaren.masareef.data.database.entities.Category
import com.meldaren.masareef.data.database.entities.CategoryType
import com.meldaren.masareef.data.database.entities.Contact
import com.meldaren.masareef.data.database.entities.Currency
import com.meldaren.masareef.data.database.entities.Dept
import com.meldaren.masareef.data.database.entities.MasareefTransaction
import com.meldaren.masareef.data.database.entities.RepeatableTransaction
import com.meldaren.masareef.data.database.entities.TransactionType
import com.meldaren.masareef.data.database.entities.Wallet
import com.meldaren.masareef.data.database.entities.WalletType
import com.meldaren.masareef.manager.workers.SeedDatabaseWorker
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Version 11 must equal the end version of the last migration. If an entity changes without a
 * version bump and a matching migration, Room rejects the database when it opens because the
 * schema hash differs. With exportSchema false, no schema JSON is written.
 */
@Database(
    entities = [
        CategoryType::class,
        Category::class,
        MasareefTransaction::class,
        RepeatableTransaction::class,
        TransactionType::class,
        WalletType::class,
        Wallet::class,
        Currency::class,
        Contact::class,
        Dept::class,
        Bill::class],
    version = 11,
    exportSchema = false
)
/**
 * Registers DateConverter's conversions for every entity and DAO declared in this database.
 */
@TypeConverters(DateConverter::class)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates the implementations of these abstract getters. Both the properties and the
     * functions below return the same generated DAO objects.
     */
    abstract val categoryDao: CategoryDao
    abstract val categoryTypeDao: CategoryTypeDao
    abstract val contactDao: ContactDao
    abstract val deptDao: DeptDao
    abstract val repeatableTransactionDao: RepeatableTransactionDao
    abstract val transactionDao: TransactionDao
    abstract val walletDao: WalletDao
    abstract val walletTypeDao: WalletTypeDao

    // Callers reach the DAOs both as properties and as functions.
    fun categoryDao() = categoryDao
    fun categoryTypeDao() = categoryTypeDao
    fun contactDao() = contactDao
    fun deptDao() = deptDao
    fun repeatableTransactionDao() = repeatableTransactionDao
    fun transactionDao() = transactionDao
    fun walletDao() = walletDao
    fun walletTypeDao() = walletTypeDao

    companion object {
        /**
         * Volatile so a thread on the unlocked fast path sees an instance that another thread
         * finished building and stored.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        @Synchronized
        fun getDatabase(context: Context): AppDatabase {
            // Fast path: once an instance exists, it is returned without building again.
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }

            synchronized(this) {
                // Re-reads inside the lock, so a second caller that waited here reuses the first
                // caller's build instead of opening a second connection.
                var instance = INSTANCE
                if (instance == null) {
                    instance = buildDatabase(context)
                    INSTANCE = instance
                }
                // The instance cannot be null here, because the branch above assigns it whenever
                // INSTANCE was empty.
                return instance!!
            }
        }

        /**
         * Uses the application context, so the singleton never keeps a shorter-lived context such
         * as an Activity alive.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            // "masareef" is the database file name. No destructive fallback is set, so an
            // installed version with no migration path to 11 makes Room fail on open rather than
            // wipe the data.
            return Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "masareef")
                    .addMigrations(
                        migration1To2,
                        migration2To3,
                        migration3To4,
                        migration4To5,
                        migration5To6,
                        migration6To7,
                        migration7To8,
                        migration8To9,
                        migration9To10,
                        migration10To11
                    )
                    .addCallback(SeedCallback(context.applicationContext))
                .build()
        }

        /**
         * Adds two MasareefTransaction columns: a flag that defaults to 0 and a rate that defaults
         * to 0.0. Every added column here is NOT NULL with a default, which SQLite requires for
         * ADD COLUMN, so existing rows get that default.
         */
        private fun addTransactionWalletFlags(database: SupportSQLiteDatabase) {
            try {
                // Each statement has its own try, so if the first column already exists, the
                // second is still attempted.
                database.execSQL("ALTER TABLE MasareefTransaction ADD COLUMN dont_affect_wallet INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                // Errors are only printed and reported to Crashlytics, never rethrown, so the
                // migration still counts as finished even if a column failed to add.
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                database.execSQL("ALTER TABLE MasareefTransaction ADD COLUMN w_currency_rate REAL default 0.0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }

        /**
         * Adds Wallet.locked with default 0. It is the last helper in the chain, so every
         * migration calls it.
         */
        private fun addWalletLockedColumn(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("ALTER TABLE Wallet ADD COLUMN locked INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }

        /**
         * Adds the two RepeatableTransaction notification columns, then runs the full helper
         * chain, so from here on the body matches migration2To3.
         */
        private val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    database.execSQL("ALTER TABLE RepeatableTransaction ADD COLUMN last_notification_time INTEGER default 0 NOT NULL")
                } catch (ex: SQLiteException) {
                    ex.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
                try {
                    database.execSQL("ALTER TABLE RepeatableTransaction ADD COLUMN notify_repeating INTEGER default 0 NOT NULL")
                } catch (ex: SQLiteException) {
                    ex.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
                // Room runs migrations one after another. Upgrading from 1 therefore calls this
                // chain here and again in every later step, and each repeat ALTER on an existing
                // column fails into the catch.
                addCategoryColumns(database)
                addTransactionWalletSnapshot(database)
                addTransactionCalculatedColumn(database)
                addExcludedAndPriorityColumns(database)
                addWalletRepeatingColumns(database)
                addTemplateAndIndexColumns(database)
                addCurrencyRateAndSavingsColumns(database)
                addTransactionWalletFlags(database)
                addWalletLockedColumn(database)
            }
        }
        /**
         * Runs the whole helper chain, starting with the Category columns.
         */
        private val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addCategoryColumns(database)
                addTransactionWalletSnapshot(database)
                addTransactionCalculatedColumn(database)
                addExcludedAndPriorityColumns(database)
                addWalletRepeatingColumns(database)
                addTemplateAndIndexColumns(database)
                addCurrencyRateAndSavingsColumns(database)
                addTransactionWalletFlags(database)
                addWalletLockedColumn(database)
            }
        }
        /**
         * Same chain as migration2To3, minus addCategoryColumns.
         */
        private val migration3To4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // The chain starts at the wallet snapshot columns.
                addTransactionWalletSnapshot(database)
                addTransactionCalculatedColumn(database)
                addExcludedAndPriorityColumns(database)
                addWalletRepeatingColumns(database)
                addTemplateAndIndexColumns(database)
                addCurrencyRateAndSavingsColumns(database)
                addTransactionWalletFlags(database)
                addWalletLockedColumn(database)

            }
        }
        /**
         * The chain starts at is_calculated.
         */
        private val migration4To5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addTransactionCalculatedColumn(database)
                addExcludedAndPriorityColumns(database)
                addWalletRepeatingColumns(database)
                addTemplateAndIndexColumns(database)
                addCurrencyRateAndSavingsColumns(database)
                addTransactionWalletFlags(database)
                addWalletLockedColumn(database)
            }
        }
        /**
         * The chain starts at the excluded and priority columns.
         */
        private val migration5To6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addExcludedAndPriorityColumns(database)
                addWalletRepeatingColumns(database)
                addTemplateAndIndexColumns(database)
                addCurrencyRateAndSavingsColumns(database)
                addTransactionWalletFlags(database)
                addWalletLockedColumn(database)
            }
        }
        /**
         * The chain starts at the wallet repeating columns.
         */
        private val migration6To7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addWalletRepeatingColumns(database)
                addTemplateAndIndexColumns(database)
                addCurrencyRateAndSavingsColumns(database)
                addTransactionWalletFlags(database)
                addWalletLockedColumn(database)
            }
        }
        /**
         * The chain starts at template and mindex.
         */
        private val migration7To8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addTemplateAndIndexColumns(database)
                addCurrencyRateAndSavingsColumns(database)
                addTransactionWalletFlags(database)
                addWalletLockedColumn(database)
            }
        }
        /**
         * Example: a device at version 8 runs 8→9, 9→10 and 10→11. The currency and savings
         * columns are added once, the wallet flags are tried twice (the second try fails and is
         * logged), and locked is tried three times.
         */
        private val migration8To9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addCurrencyRateAndSavingsColumns(database)
                addTransactionWalletFlags(database)
                addWalletLockedColumn(database)
            }

        }
        /**
         * The chain starts at the transaction wallet flags.
         */
        private val migration9To10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addTransactionWalletFlags(database)
                addWalletLockedColumn(database)
            }

        }
        /**
         * Only the locked column is left for this last step, so a device at version 10 gets just
         * that column.
         */
        private val migration10To11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                addWalletLockedColumn(database)
            }

        }

        /**
         * Adds the Category color (text, default '') and added_by_user (default 0) columns.
         */
        private fun addCategoryColumns(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("ALTER TABLE Category ADD COLUMN color TEXT default '' NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                database.execSQL("ALTER TABLE Category ADD COLUMN added_by_user INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }

        /**
         * Adds four MasareefTransaction columns under a wallet_t_ prefix: an id, a name, an image
         * (both text) and a real balance_was value, each defaulting to 0 or ''.
         */
        private fun addTransactionWalletSnapshot(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("ALTER TABLE MasareefTransaction ADD COLUMN wallet_t_id INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                database.execSQL("ALTER TABLE MasareefTransaction ADD COLUMN wallet_t_name TEXT default '' NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                database.execSQL("ALTER TABLE MasareefTransaction ADD COLUMN wallet_t_image TEXT default '' NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                database.execSQL("ALTER TABLE MasareefTransaction ADD COLUMN wallet_t_balance_was REAL default 0.0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }

        /**
         * Adds is_calculated to MasareefTransaction.
         */
        private fun addTransactionCalculatedColumn(database: SupportSQLiteDatabase) {
            try {
                // Unlike the other flags, this one defaults to 1, so rows that existed before the
                // upgrade are stored with is_calculated = 1.
                database.execSQL("ALTER TABLE MasareefTransaction ADD COLUMN is_calculated INTEGER default 1 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }

        /**
         * Adds seven Wallet columns (target amount, source wallet id, start and target times,
         * period type, last transaction time and a notify flag). It also adds Contact.is_group and
         * MasareefTransaction.transaction_group, even though the helper's name mentions only
         * wallets.
         */
        private fun addWalletRepeatingColumns(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("ALTER TABLE Wallet ADD COLUMN target_amount REAL default 0.0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                database.execSQL("ALTER TABLE Wallet ADD COLUMN from_wallet_id INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                database.execSQL("ALTER TABLE Wallet ADD COLUMN start_time INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                database.execSQL("ALTER TABLE Wallet ADD COLUMN target_time INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                database.execSQL("ALTER TABLE Wallet ADD COLUMN period_type_id INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                database.execSQL("ALTER TABLE Wallet ADD COLUMN last_transaction_time INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                database.execSQL("ALTER TABLE Wallet ADD COLUMN notify_repeating INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                // This statement targets Contact, not Wallet. A failure here does not affect the
                // Wallet columns above.
                database.execSQL("ALTER TABLE Contact ADD COLUMN is_group INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                database.execSQL("ALTER TABLE MasareefTransaction ADD COLUMN transaction_group INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }

        /**
         * Adds excluded to both MasareefTransaction and Wallet, and priority to both
         * MasareefTransaction and Category, each defaulting to 0.
         */
        private fun addExcludedAndPriorityColumns(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("ALTER TABLE MasareefTransaction ADD COLUMN excluded INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                database.execSQL("ALTER TABLE Wallet ADD COLUMN excluded INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                database.execSQL("ALTER TABLE MasareefTransaction ADD COLUMN priority INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                database.execSQL("ALTER TABLE Category ADD COLUMN priority INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }

        /**
         * Adds MasareefTransaction.template and Wallet.mindex, both defaulting to 0.
         */
        private fun addTemplateAndIndexColumns(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("ALTER TABLE MasareefTransaction ADD COLUMN template INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                database.execSQL("ALTER TABLE Wallet ADD COLUMN mindex INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }

        /**
         * Adds MasareefTransaction.currency_rate (real, default 0.0) and Wallet.savings_target
         * (integer, default 0).
         */
        private fun addCurrencyRateAndSavingsColumns(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("ALTER TABLE MasareefTransaction ADD COLUMN currency_rate REAL default 0.0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            try {
                database.execSQL("ALTER TABLE Wallet ADD COLUMN savings_target INTEGER default 0 NOT NULL")
            } catch (ex: SQLiteException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
    }

    /**
     * Holds the application context and uses it only to reach WorkManager.
     */
    private class SeedCallback(private val context: Context) : Callback() {
        /**
         * Room calls onCreate only when it creates the database file, not on upgrade or a normal
         * open, so migrated databases are never seeded here.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            // Seeding is queued, not run inline, so the seed rows are written later by the worker,
            // outside this creation callback.
            val request = OneTimeWorkRequest.Builder(SeedDatabaseWorker::class.java).build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }

}

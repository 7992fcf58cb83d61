package com.meldaren.masareef.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import app.data.dao.CategoryDao;
import app.data.dao.CategoryDaoImpl;
import app.data.dao.CategoryTypeDao;
import app.data.dao.CategoryTypeDaoImpl;
import app.data.dao.ContactDao;
import app.data.dao.ContactDaoImpl;
import app.data.dao.DeptDao;
import app.data.dao.DeptDaoImpl;
import app.data.dao.RepeatableTransactionDao;
import app.data.dao.RepeatableTransactionDaoImpl;
import app.data.dao.TransactionDao;
import app.data.dao.TransactionDaoImpl;
import app.data.dao.WalletDao;
import app.data.dao.WalletDaoImpl;
import app.data.dao.WalletTypeDao;
import app.data.dao.WalletTypeDaoImpl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile CategoryDao _categoryDao;

  private volatile CategoryTypeDao _categoryTypeDao;

  private volatile ContactDao _contactDao;

  private volatile DeptDao _deptDao;

  private volatile RepeatableTransactionDao _repeatableTransactionDao;

  private volatile TransactionDao _transactionDao;

  private volatile WalletDao _walletDao;

  private volatile WalletTypeDao _walletTypeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryType` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `active` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_type_id` INTEGER NOT NULL, `parent_category_id` INTEGER, `budget` REAL, `currency_id` TEXT, `name` TEXT, `image` TEXT, `active` INTEGER NOT NULL, `mIndex` INTEGER NOT NULL, `color` TEXT NOT NULL, `added_by_user` INTEGER NOT NULL, `priority` INTEGER NOT NULL, FOREIGN KEY(`category_type_id`) REFERENCES `CategoryType`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Category_category_type_id` ON `Category` (`category_type_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MasareefTransaction` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `currency_id` TEXT, `place` TEXT, `product` TEXT, `receipt_uploaded` INTEGER, `receipt_image` TEXT, `notes` TEXT, `dept_id` INTEGER, `bill_id` INTEGER, `contact_id` INTEGER, `contact_name` TEXT, `is_calculated` INTEGER NOT NULL, `amount` REAL, `date` INTEGER, `wallet_id` INTEGER, `category_id` INTEGER, `day` INTEGER NOT NULL, `month` INTEGER, `year` INTEGER, `category_name` TEXT NOT NULL, `category_image` TEXT NOT NULL, `parent_category_name` TEXT NOT NULL, `parent_category_image` TEXT NOT NULL, `wallet_name` TEXT NOT NULL, `wallet_image` TEXT NOT NULL, `wallet_t_name` TEXT NOT NULL, `wallet_t_image` TEXT NOT NULL, `active` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `parent_category_id` INTEGER NOT NULL, `category_type_id` INTEGER NOT NULL, `excluded` INTEGER NOT NULL, `new_dept` INTEGER NOT NULL, `wallet_balance_was` REAL NOT NULL, `all_wallets_balance_was` REAL NOT NULL, `wallet_t_id` INTEGER NOT NULL, `wallet_t_balance_was` REAL NOT NULL, `launched` INTEGER NOT NULL, `repeatable_transaction` INTEGER NOT NULL, `isRepeated` INTEGER NOT NULL, `transaction_group` INTEGER NOT NULL, `template` INTEGER NOT NULL, `currency_rate` REAL NOT NULL, `w_currency_rate` REAL NOT NULL, `dont_affect_wallet` INTEGER NOT NULL, FOREIGN KEY(`wallet_id`) REFERENCES `Wallet`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`category_id`) REFERENCES `Category`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MasareefTransaction_wallet_id` ON `MasareefTransaction` (`wallet_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MasareefTransaction_category_id` ON `MasareefTransaction` (`category_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RepeatableTransaction` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `period_type_id` INTEGER NOT NULL, `active` INTEGER NOT NULL, `transaction_id` INTEGER NOT NULL, `launched` INTEGER NOT NULL, `last_repeat_time` INTEGER NOT NULL, `last_notification_time` INTEGER NOT NULL, `notify_repeating` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TransactionType` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER, `name` TEXT, `active` INTEGER NOT NULL, FOREIGN KEY(`category_id`) REFERENCES `Category`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TransactionType_category_id` ON `TransactionType` (`category_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WalletType` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `image` TEXT, `active` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Wallet` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `image` TEXT, `wallet_type_id` INTEGER, `amount` REAL, `currency_id` TEXT, `notes` TEXT, `card_number` TEXT, `bank_name` TEXT, `mindex` INTEGER NOT NULL, `from_wallet_id` INTEGER NOT NULL, `wallet_type_name` TEXT NOT NULL, `active` INTEGER NOT NULL, `savings_target` INTEGER NOT NULL, `target_amount` REAL NOT NULL, `target_time` INTEGER NOT NULL, `period_type_id` INTEGER NOT NULL, `last_transaction_time` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `excluded` INTEGER NOT NULL, `launched` INTEGER NOT NULL, `notify_repeating` INTEGER NOT NULL, FOREIGN KEY(`wallet_type_id`) REFERENCES `WalletType`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Wallet_wallet_type_id` ON `Wallet` (`wallet_type_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Currency` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `country` TEXT, `active` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `number` TEXT, `email` TEXT, `balance` REAL, `currency_id` TEXT, `for_me` INTEGER, `active` INTEGER NOT NULL, `is_group` INTEGER NOT NULL, `launched` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Dept` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `total_amount` REAL, `paid_amount` REAL, `currency_id` TEXT, `start_date` INTEGER, `end_date` INTEGER, `is_bill` INTEGER, `contact_id` INTEGER, `bill_for` TEXT, `active` INTEGER NOT NULL, `launched` INTEGER NOT NULL, `contact_name` TEXT NOT NULL, FOREIGN KEY(`contact_id`) REFERENCES `Contact`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dept_contact_id` ON `Dept` (`contact_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Bill` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bill_amount` REAL, `paid_amount` REAL, `currency_id` TEXT, `period_type_id` INTEGER, `start_date` INTEGER, `end_date` INTEGER, `last_paid_date` INTEGER, `is_bill` INTEGER, `enable_reminder` INTEGER, `auto_pay` INTEGER, `contact_id` INTEGER, `bill_for` TEXT, `active` INTEGER NOT NULL, FOREIGN KEY(`contact_id`) REFERENCES `Contact`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Bill_contact_id` ON `Bill` (`contact_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '03c5b79cb2fa9a5d139a8b09686daa18')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CategoryType`");
        _db.execSQL("DROP TABLE IF EXISTS `Category`");
        _db.execSQL("DROP TABLE IF EXISTS `MasareefTransaction`");
        _db.execSQL("DROP TABLE IF EXISTS `RepeatableTransaction`");
        _db.execSQL("DROP TABLE IF EXISTS `TransactionType`");
        _db.execSQL("DROP TABLE IF EXISTS `WalletType`");
        _db.execSQL("DROP TABLE IF EXISTS `Wallet`");
        _db.execSQL("DROP TABLE IF EXISTS `Currency`");
        _db.execSQL("DROP TABLE IF EXISTS `Contact`");
        _db.execSQL("DROP TABLE IF EXISTS `Dept`");
        _db.execSQL("DROP TABLE IF EXISTS `Bill`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCategoryType = new HashMap<String, TableInfo.Column>(3);
        _columnsCategoryType.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryType.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryType.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryType = new TableInfo("CategoryType", _columnsCategoryType, _foreignKeysCategoryType, _indicesCategoryType);
        final TableInfo _existingCategoryType = TableInfo.read(_db, "CategoryType");
        if (! _infoCategoryType.equals(_existingCategoryType)) {
          return new RoomOpenHelper.ValidationResult(false, "CategoryType(com.meldaren.masareef.data.database.entities.CategoryType).\n"
                  + " Expected:\n" + _infoCategoryType + "\n"
                  + " Found:\n" + _existingCategoryType);
        }
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(12);
        _columnsCategory.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("category_type_id", new TableInfo.Column("category_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("parent_category_id", new TableInfo.Column("parent_category_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("budget", new TableInfo.Column("budget", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("currency_id", new TableInfo.Column("currency_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("mIndex", new TableInfo.Column("mIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("added_by_user", new TableInfo.Column("added_by_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCategory.add(new TableInfo.ForeignKey("CategoryType", "CASCADE", "NO ACTION",Arrays.asList("category_type_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(1);
        _indicesCategory.add(new TableInfo.Index("index_Category_category_type_id", false, Arrays.asList("category_type_id"), Arrays.asList("ASC")));
        final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "Category");
        if (! _infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "Category(com.meldaren.masareef.data.database.entities.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsMasareefTransaction = new HashMap<String, TableInfo.Column>(45);
        _columnsMasareefTransaction.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("currency_id", new TableInfo.Column("currency_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("place", new TableInfo.Column("place", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("product", new TableInfo.Column("product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("receipt_uploaded", new TableInfo.Column("receipt_uploaded", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("receipt_image", new TableInfo.Column("receipt_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("dept_id", new TableInfo.Column("dept_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("bill_id", new TableInfo.Column("bill_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("contact_name", new TableInfo.Column("contact_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("is_calculated", new TableInfo.Column("is_calculated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("amount", new TableInfo.Column("amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("wallet_id", new TableInfo.Column("wallet_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("month", new TableInfo.Column("month", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("category_name", new TableInfo.Column("category_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("category_image", new TableInfo.Column("category_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("parent_category_name", new TableInfo.Column("parent_category_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("parent_category_image", new TableInfo.Column("parent_category_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("wallet_name", new TableInfo.Column("wallet_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("wallet_image", new TableInfo.Column("wallet_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("wallet_t_name", new TableInfo.Column("wallet_t_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("wallet_t_image", new TableInfo.Column("wallet_t_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("parent_category_id", new TableInfo.Column("parent_category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("category_type_id", new TableInfo.Column("category_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("excluded", new TableInfo.Column("excluded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("new_dept", new TableInfo.Column("new_dept", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("wallet_balance_was", new TableInfo.Column("wallet_balance_was", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("all_wallets_balance_was", new TableInfo.Column("all_wallets_balance_was", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("wallet_t_id", new TableInfo.Column("wallet_t_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("wallet_t_balance_was", new TableInfo.Column("wallet_t_balance_was", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("launched", new TableInfo.Column("launched", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("repeatable_transaction", new TableInfo.Column("repeatable_transaction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("isRepeated", new TableInfo.Column("isRepeated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("transaction_group", new TableInfo.Column("transaction_group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("template", new TableInfo.Column("template", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("currency_rate", new TableInfo.Column("currency_rate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("w_currency_rate", new TableInfo.Column("w_currency_rate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMasareefTransaction.put("dont_affect_wallet", new TableInfo.Column("dont_affect_wallet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMasareefTransaction = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysMasareefTransaction.add(new TableInfo.ForeignKey("Wallet", "CASCADE", "NO ACTION",Arrays.asList("wallet_id"), Arrays.asList("uid")));
        _foreignKeysMasareefTransaction.add(new TableInfo.ForeignKey("Category", "CASCADE", "NO ACTION",Arrays.asList("category_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesMasareefTransaction = new HashSet<TableInfo.Index>(2);
        _indicesMasareefTransaction.add(new TableInfo.Index("index_MasareefTransaction_wallet_id", false, Arrays.asList("wallet_id"), Arrays.asList("ASC")));
        _indicesMasareefTransaction.add(new TableInfo.Index("index_MasareefTransaction_category_id", false, Arrays.asList("category_id"), Arrays.asList("ASC")));
        final TableInfo _infoMasareefTransaction = new TableInfo("MasareefTransaction", _columnsMasareefTransaction, _foreignKeysMasareefTransaction, _indicesMasareefTransaction);
        final TableInfo _existingMasareefTransaction = TableInfo.read(_db, "MasareefTransaction");
        if (! _infoMasareefTransaction.equals(_existingMasareefTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "MasareefTransaction(com.meldaren.masareef.data.database.entities.MasareefTransaction).\n"
                  + " Expected:\n" + _infoMasareefTransaction + "\n"
                  + " Found:\n" + _existingMasareefTransaction);
        }
        final HashMap<String, TableInfo.Column> _columnsRepeatableTransaction = new HashMap<String, TableInfo.Column>(8);
        _columnsRepeatableTransaction.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatableTransaction.put("period_type_id", new TableInfo.Column("period_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatableTransaction.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatableTransaction.put("transaction_id", new TableInfo.Column("transaction_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatableTransaction.put("launched", new TableInfo.Column("launched", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatableTransaction.put("last_repeat_time", new TableInfo.Column("last_repeat_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatableTransaction.put("last_notification_time", new TableInfo.Column("last_notification_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatableTransaction.put("notify_repeating", new TableInfo.Column("notify_repeating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRepeatableTransaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRepeatableTransaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRepeatableTransaction = new TableInfo("RepeatableTransaction", _columnsRepeatableTransaction, _foreignKeysRepeatableTransaction, _indicesRepeatableTransaction);
        final TableInfo _existingRepeatableTransaction = TableInfo.read(_db, "RepeatableTransaction");
        if (! _infoRepeatableTransaction.equals(_existingRepeatableTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "RepeatableTransaction(com.meldaren.masareef.data.database.entities.RepeatableTransaction).\n"
                  + " Expected:\n" + _infoRepeatableTransaction + "\n"
                  + " Found:\n" + _existingRepeatableTransaction);
        }
        final HashMap<String, TableInfo.Column> _columnsTransactionType = new HashMap<String, TableInfo.Column>(4);
        _columnsTransactionType.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionType.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionType.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactionType.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionType = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTransactionType.add(new TableInfo.ForeignKey("Category", "CASCADE", "NO ACTION",Arrays.asList("category_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesTransactionType = new HashSet<TableInfo.Index>(1);
        _indicesTransactionType.add(new TableInfo.Index("index_TransactionType_category_id", false, Arrays.asList("category_id"), Arrays.asList("ASC")));
        final TableInfo _infoTransactionType = new TableInfo("TransactionType", _columnsTransactionType, _foreignKeysTransactionType, _indicesTransactionType);
        final TableInfo _existingTransactionType = TableInfo.read(_db, "TransactionType");
        if (! _infoTransactionType.equals(_existingTransactionType)) {
          return new RoomOpenHelper.ValidationResult(false, "TransactionType(com.meldaren.masareef.data.database.entities.TransactionType).\n"
                  + " Expected:\n" + _infoTransactionType + "\n"
                  + " Found:\n" + _existingTransactionType);
        }
        final HashMap<String, TableInfo.Column> _columnsWalletType = new HashMap<String, TableInfo.Column>(4);
        _columnsWalletType.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletType.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletType.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletType.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalletType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWalletType = new TableInfo("WalletType", _columnsWalletType, _foreignKeysWalletType, _indicesWalletType);
        final TableInfo _existingWalletType = TableInfo.read(_db, "WalletType");
        if (! _infoWalletType.equals(_existingWalletType)) {
          return new RoomOpenHelper.ValidationResult(false, "WalletType(com.meldaren.masareef.data.database.entities.WalletType).\n"
                  + " Expected:\n" + _infoWalletType + "\n"
                  + " Found:\n" + _existingWalletType);
        }
        final HashMap<String, TableInfo.Column> _columnsWallet = new HashMap<String, TableInfo.Column>(23);
        _columnsWallet.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("wallet_type_id", new TableInfo.Column("wallet_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("amount", new TableInfo.Column("amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("currency_id", new TableInfo.Column("currency_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("card_number", new TableInfo.Column("card_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("bank_name", new TableInfo.Column("bank_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("mindex", new TableInfo.Column("mindex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("from_wallet_id", new TableInfo.Column("from_wallet_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("wallet_type_name", new TableInfo.Column("wallet_type_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("savings_target", new TableInfo.Column("savings_target", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("target_amount", new TableInfo.Column("target_amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("target_time", new TableInfo.Column("target_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("period_type_id", new TableInfo.Column("period_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("last_transaction_time", new TableInfo.Column("last_transaction_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("excluded", new TableInfo.Column("excluded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("launched", new TableInfo.Column("launched", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallet.put("notify_repeating", new TableInfo.Column("notify_repeating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWallet = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWallet.add(new TableInfo.ForeignKey("WalletType", "CASCADE", "NO ACTION",Arrays.asList("wallet_type_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesWallet = new HashSet<TableInfo.Index>(1);
        _indicesWallet.add(new TableInfo.Index("index_Wallet_wallet_type_id", false, Arrays.asList("wallet_type_id"), Arrays.asList("ASC")));
        final TableInfo _infoWallet = new TableInfo("Wallet", _columnsWallet, _foreignKeysWallet, _indicesWallet);
        final TableInfo _existingWallet = TableInfo.read(_db, "Wallet");
        if (! _infoWallet.equals(_existingWallet)) {
          return new RoomOpenHelper.ValidationResult(false, "Wallet(com.meldaren.masareef.data.database.entities.Wallet).\n"
                  + " Expected:\n" + _infoWallet + "\n"
                  + " Found:\n" + _existingWallet);
        }
        final HashMap<String, TableInfo.Column> _columnsCurrency = new HashMap<String, TableInfo.Column>(4);
        _columnsCurrency.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrency.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrency = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrency = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrency = new TableInfo("Currency", _columnsCurrency, _foreignKeysCurrency, _indicesCurrency);
        final TableInfo _existingCurrency = TableInfo.read(_db, "Currency");
        if (! _infoCurrency.equals(_existingCurrency)) {
          return new RoomOpenHelper.ValidationResult(false, "Currency(com.meldaren.masareef.data.database.entities.Currency).\n"
                  + " Expected:\n" + _infoCurrency + "\n"
                  + " Found:\n" + _existingCurrency);
        }
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(10);
        _columnsContact.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("balance", new TableInfo.Column("balance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("currency_id", new TableInfo.Column("currency_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("for_me", new TableInfo.Column("for_me", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("is_group", new TableInfo.Column("is_group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("launched", new TableInfo.Column("launched", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(_db, "Contact");
        if (! _infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "Contact(com.meldaren.masareef.data.database.entities.Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        final HashMap<String, TableInfo.Column> _columnsDept = new HashMap<String, TableInfo.Column>(12);
        _columnsDept.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDept.put("total_amount", new TableInfo.Column("total_amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDept.put("paid_amount", new TableInfo.Column("paid_amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDept.put("currency_id", new TableInfo.Column("currency_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDept.put("start_date", new TableInfo.Column("start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDept.put("end_date", new TableInfo.Column("end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDept.put("is_bill", new TableInfo.Column("is_bill", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDept.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDept.put("bill_for", new TableInfo.Column("bill_for", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDept.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDept.put("launched", new TableInfo.Column("launched", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDept.put("contact_name", new TableInfo.Column("contact_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDept = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDept.add(new TableInfo.ForeignKey("Contact", "CASCADE", "NO ACTION",Arrays.asList("contact_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesDept = new HashSet<TableInfo.Index>(1);
        _indicesDept.add(new TableInfo.Index("index_Dept_contact_id", false, Arrays.asList("contact_id"), Arrays.asList("ASC")));
        final TableInfo _infoDept = new TableInfo("Dept", _columnsDept, _foreignKeysDept, _indicesDept);
        final TableInfo _existingDept = TableInfo.read(_db, "Dept");
        if (! _infoDept.equals(_existingDept)) {
          return new RoomOpenHelper.ValidationResult(false, "Dept(com.meldaren.masareef.data.database.entities.Dept).\n"
                  + " Expected:\n" + _infoDept + "\n"
                  + " Found:\n" + _existingDept);
        }
        final HashMap<String, TableInfo.Column> _columnsBill = new HashMap<String, TableInfo.Column>(14);
        _columnsBill.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBill.put("bill_amount", new TableInfo.Column("bill_amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBill.put("paid_amount", new TableInfo.Column("paid_amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBill.put("currency_id", new TableInfo.Column("currency_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBill.put("period_type_id", new TableInfo.Column("period_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBill.put("start_date", new TableInfo.Column("start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBill.put("end_date", new TableInfo.Column("end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBill.put("last_paid_date", new TableInfo.Column("last_paid_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBill.put("is_bill", new TableInfo.Column("is_bill", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBill.put("enable_reminder", new TableInfo.Column("enable_reminder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBill.put("auto_pay", new TableInfo.Column("auto_pay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBill.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBill.put("bill_for", new TableInfo.Column("bill_for", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBill.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBill = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysBill.add(new TableInfo.ForeignKey("Contact", "CASCADE", "NO ACTION",Arrays.asList("contact_id"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesBill = new HashSet<TableInfo.Index>(1);
        _indicesBill.add(new TableInfo.Index("index_Bill_contact_id", false, Arrays.asList("contact_id"), Arrays.asList("ASC")));
        final TableInfo _infoBill = new TableInfo("Bill", _columnsBill, _foreignKeysBill, _indicesBill);
        final TableInfo _existingBill = TableInfo.read(_db, "Bill");
        if (! _infoBill.equals(_existingBill)) {
          return new RoomOpenHelper.ValidationResult(false, "Bill(com.meldaren.masareef.data.database.entities.Bill).\n"
                  + " Expected:\n" + _infoBill + "\n"
                  + " Found:\n" + _existingBill);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "03c5b79cb2fa9a5d139a8b09686daa18", "c34fc60e79dc175d36148e89e0beb768");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CategoryType","Category","MasareefTransaction","RepeatableTransaction","TransactionType","WalletType","Wallet","Currency","Contact","Dept","Bill");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `CategoryType`");
      _db.execSQL("DELETE FROM `Category`");
      _db.execSQL("DELETE FROM `MasareefTransaction`");
      _db.execSQL("DELETE FROM `RepeatableTransaction`");
      _db.execSQL("DELETE FROM `TransactionType`");
      _db.execSQL("DELETE FROM `WalletType`");
      _db.execSQL("DELETE FROM `Wallet`");
      _db.execSQL("DELETE FROM `Currency`");
      _db.execSQL("DELETE FROM `Contact`");
      _db.execSQL("DELETE FROM `Dept`");
      _db.execSQL("DELETE FROM `Bill`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CategoryDao.class, CategoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CategoryTypeDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ContactDao.class, ContactDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DeptDao.class, DeptDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RepeatableTransactionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TransactionDao.class, TransactionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WalletDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(WalletTypeDao.class, WalletTypeDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public CategoryDao getCategoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDaoImpl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public CategoryTypeDao getCategoryTypeDao() {
    if (_categoryTypeDao != null) {
      return _categoryTypeDao;
    } else {
      synchronized(this) {
        if(_categoryTypeDao == null) {
          _categoryTypeDao = new CategoryTypeDaoImpl(this);
        }
        return _categoryTypeDao;
      }
    }
  }

  @Override
  public ContactDao getContactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDaoImpl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public DeptDao getDeptDao() {
    if (_deptDao != null) {
      return _deptDao;
    } else {
      synchronized(this) {
        if(_deptDao == null) {
          _deptDao = new DeptDaoImpl(this);
        }
        return _deptDao;
      }
    }
  }

  @Override
  public RepeatableTransactionDao getRepeatableTransactionDao() {
    if (_repeatableTransactionDao != null) {
      return _repeatableTransactionDao;
    } else {
      synchronized(this) {
        if(_repeatableTransactionDao == null) {
          _repeatableTransactionDao = new RepeatableTransactionDaoImpl(this);
        }
        return _repeatableTransactionDao;
      }
    }
  }

  @Override
  public TransactionDao getTransactionDao() {
    if (_transactionDao != null) {
      return _transactionDao;
    } else {
      synchronized(this) {
        if(_transactionDao == null) {
          _transactionDao = new TransactionDaoImpl(this);
        }
        return _transactionDao;
      }
    }
  }

  @Override
  public WalletDao getWalletDao() {
    if (_walletDao != null) {
      return _walletDao;
    } else {
      synchronized(this) {
        if(_walletDao == null) {
          _walletDao = new WalletDaoImpl(this);
        }
        return _walletDao;
      }
    }
  }

  @Override
  public WalletTypeDao getWalletTypeDao() {
    if (_walletTypeDao != null) {
      return _walletTypeDao;
    } else {
      synchronized(this) {
        if(_walletTypeDao == null) {
          _walletTypeDao = new WalletTypeDaoImpl(this);
        }
        return _walletTypeDao;
      }
    }
  }
}

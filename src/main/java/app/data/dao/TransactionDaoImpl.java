package app.data.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.util.DateConverter;
import com.meldaren.masareef.data.database.entities.MasareefTransaction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

// Room access to transactions: the insert, delete and update adapters, and the date
// converter they use to store dates as numbers.
public final class TransactionDaoImpl implements TransactionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MasareefTransaction> __insertionAdapterOfMasareefTransaction;

  private final EntityDeletionOrUpdateAdapter<MasareefTransaction> __deletionAdapterOfMasareefTransaction;

  private final EntityDeletionOrUpdateAdapter<MasareefTransaction> __updateAdapterOfMasareefTransaction;

  /**
   * One converter instance is shared by the insert and update adapters, so dates are encoded the
   * same way on both paths.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Builds the three statement adapters once against the given __db. Each adapter holds its
   * SQL text and a bind method, and the two must change together.
   */
  public TransactionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter. Binding is positional: parameter n fills the n-th column of the list in
    // createQuery, 45 in all. Adding, removing or reordering a column means editing the SQL and
    // every index below it, in this adapter and in the update adapter.
    this.__insertionAdapterOfMasareefTransaction = new EntityInsertionAdapter<MasareefTransaction>(__db) {
      @Override
      protected String createQuery() {
        // A uid of 0 is sent as NULL through nullif, which leaves the key for the database to
        // choose. OR ABORT makes a conflicting row fail this statement instead of overwriting the
        // existing row.
        return "INSERT OR ABORT INTO `MasareefTransaction` (`uid`,`amount`,`currency_id`,`date`,`day`,`month`,`year`,`place`,`product`,`receipt_uploaded`,`receipt_image`,`notes`,`category_id`,`parent_category_id`,`category_type_id`,`category_name`,`category_image`,`parent_category_name`,`parent_category_image`,`wallet_id`,`wallet_name`,`wallet_image`,`dept_id`,`bill_id`,`contact_id`,`new_dept`,`contact_name`,`wallet_balance_was`,`all_wallets_balance_was`,`wallet_t_id`,`wallet_t_name`,`wallet_t_image`,`wallet_t_balance_was`,`active`,`launched`,`repeatable_transaction`,`isRepeated`,`is_calculated`,`excluded`,`priority`,`transaction_group`,`template`,`currency_rate`,`w_currency_rate`,`dont_affect_wallet`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MasareefTransaction value) {
        // The uid is bound unconditionally. A value of 0 is turned into NULL by nullif in the SQL,
        // not here.
        stmt.bindLong(1, value.getUid());
        // Nullable fields bind SQL NULL when empty, so a missing amount is stored as NULL, not as
        // 0.
        if (value.getAmount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getAmount());
        }
        if (value.getCurrency_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrency_id());
        }
        // All four date columns go through the converter and are bound with bindLong. They are
        // never bound as NULL, so whatever toMillis returns is what gets stored.
        stmt.bindLong(4, TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).toMillis(value.getDate()));
        stmt.bindLong(5, TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).toMillis(value.getDay()));
        stmt.bindLong(6, TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).toMillis(value.getMonth()));
        stmt.bindLong(7, TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).toMillis(value.getYear()));
        if (value.getPlace() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlace());
        }
        if (value.getProduct() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProduct());
        }
        // receipt_uploaded has three states: NULL, 0 or 1. An absent value stays NULL and is kept
        // apart from false.
        final Integer _tmp;
        if (value.getReceipt_uploaded() == null) {
          _tmp = null;
        } else {
          _tmp = value.getReceipt_uploaded() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        if (value.getReceipt_image() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReceipt_image());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNotes());
        }
        if (value.getCategory_id() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getCategory_id());
        }
        // Unlike category_id at 13, these two ids have no null check, so the entity has to carry a
        // value for them.
        stmt.bindLong(14, value.getParent_category_id());
        stmt.bindLong(15, value.getCategory_type_id());
        if (value.getCategory_name() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCategory_name());
        }
        if (value.getCategory_image() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCategory_image());
        }
        if (value.getParent_category_name() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getParent_category_name());
        }
        if (value.getParent_category_image() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getParent_category_image());
        }
        if (value.getWallet_id() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getWallet_id());
        }
        if (value.getWallet_name() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getWallet_name());
        }
        if (value.getWallet_image() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getWallet_image());
        }
        if (value.getDept_id() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getDept_id());
        }
        if (value.getBill_id() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getBill_id());
        }
        if (value.getContact_id() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getContact_id());
        }
        // Plain flags have no null check. true is stored as 1 and false as 0.
        final int _tmp_1;
        _tmp_1 = value.getNew_dept() ? 1 : 0;
        stmt.bindLong(26, _tmp_1);
        if (value.getContact_name() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getContact_name());
        }
        // Balances are bound as doubles with no null branch, so each one needs a value.
        stmt.bindDouble(28, value.getWallet_balance_was());
        stmt.bindDouble(29, value.getAll_wallets_balance_was());
        stmt.bindLong(30, value.getWallet_t_id());
        if (value.getWallet_t_name() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getWallet_t_name());
        }
        if (value.getWallet_t_image() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getWallet_t_image());
        }
        stmt.bindDouble(33, value.getWallet_t_balance_was());
        final int _tmp_2;
        _tmp_2 = value.getActive() ? 1 : 0;
        stmt.bindLong(34, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getLaunched() ? 1 : 0;
        stmt.bindLong(35, _tmp_3);
        stmt.bindLong(36, value.getRepeatable_transaction());
        final int _tmp_4;
        _tmp_4 = value.isRepeated() ? 1 : 0;
        stmt.bindLong(37, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.is_calculated() ? 1 : 0;
        stmt.bindLong(38, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getExcluded() ? 1 : 0;
        stmt.bindLong(39, _tmp_6);
        stmt.bindLong(40, value.getPriority());
        // The getter name differs from the column name `transaction_group`. Only the position ties
        // the two together.
        stmt.bindLong(41, value.getTransactionGroup());
        final int _tmp_7;
        _tmp_7 = value.getTemplate() ? 1 : 0;
        stmt.bindLong(42, _tmp_7);
        // Both rates are bound as doubles with no null check.
        stmt.bindDouble(43, value.getCurrency_rate());
        stmt.bindDouble(44, value.getW_currency_rate());
        final int _tmp_8;
        _tmp_8 = value.getDont_affect_wallet() ? 1 : 0;
        stmt.bindLong(45, _tmp_8);
      }
    };
    // Delete adapter. It matches on uid alone and ignores every other field. An entity whose uid
    // is not in the table deletes nothing.
    this.__deletionAdapterOfMasareefTransaction = new EntityDeletionOrUpdateAdapter<MasareefTransaction>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `MasareefTransaction` WHERE `uid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MasareefTransaction value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    // Update adapter. It uses the same 45 columns in the same order as the insert, plus a 46th
    // parameter for the WHERE clause.
    this.__updateAdapterOfMasareefTransaction = new EntityDeletionOrUpdateAdapter<MasareefTransaction>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means that if the new values break a uniqueness constraint, SQLite deletes
        // the conflicting rows and then applies the update. The row to change is chosen by uid.
        return "UPDATE OR REPLACE `MasareefTransaction` SET `uid` = ?,`amount` = ?,`currency_id` = ?,`date` = ?,`day` = ?,`month` = ?,`year` = ?,`place` = ?,`product` = ?,`receipt_uploaded` = ?,`receipt_image` = ?,`notes` = ?,`category_id` = ?,`parent_category_id` = ?,`category_type_id` = ?,`category_name` = ?,`category_image` = ?,`parent_category_name` = ?,`parent_category_image` = ?,`wallet_id` = ?,`wallet_name` = ?,`wallet_image` = ?,`dept_id` = ?,`bill_id` = ?,`contact_id` = ?,`new_dept` = ?,`contact_name` = ?,`wallet_balance_was` = ?,`all_wallets_balance_was` = ?,`wallet_t_id` = ?,`wallet_t_name` = ?,`wallet_t_image` = ?,`wallet_t_balance_was` = ?,`active` = ?,`launched` = ?,`repeatable_transaction` = ?,`isRepeated` = ?,`is_calculated` = ?,`excluded` = ?,`priority` = ?,`transaction_group` = ?,`template` = ?,`currency_rate` = ?,`w_currency_rate` = ?,`dont_affect_wallet` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MasareefTransaction value) {
        // The uid is written back as itself. It also matches parameter 46, so the key of the row
        // does not change.
        stmt.bindLong(1, value.getUid());
        if (value.getAmount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getAmount());
        }
        if (value.getCurrency_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrency_id());
        }
        stmt.bindLong(4, TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).toMillis(value.getDate()));
        stmt.bindLong(5, TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).toMillis(value.getDay()));
        stmt.bindLong(6, TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).toMillis(value.getMonth()));
        stmt.bindLong(7, TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).toMillis(value.getYear()));
        if (value.getPlace() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlace());
        }
        if (value.getProduct() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProduct());
        }
        // This keeps the same NULL/0/1 rule as the insert, so an update never turns an unknown
        // receipt state into false.
        final Integer _tmp;
        if (value.getReceipt_uploaded() == null) {
          _tmp = null;
        } else {
          _tmp = value.getReceipt_uploaded() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        if (value.getReceipt_image() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReceipt_image());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNotes());
        }
        if (value.getCategory_id() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getCategory_id());
        }
        stmt.bindLong(14, value.getParent_category_id());
        stmt.bindLong(15, value.getCategory_type_id());
        if (value.getCategory_name() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCategory_name());
        }
        if (value.getCategory_image() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCategory_image());
        }
        if (value.getParent_category_name() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getParent_category_name());
        }
        if (value.getParent_category_image() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getParent_category_image());
        }
        if (value.getWallet_id() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getWallet_id());
        }
        if (value.getWallet_name() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getWallet_name());
        }
        if (value.getWallet_image() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getWallet_image());
        }
        if (value.getDept_id() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getDept_id());
        }
        if (value.getBill_id() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getBill_id());
        }
        if (value.getContact_id() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getContact_id());
        }
        // These flags map to 1/0 exactly as in the insert adapter. The two paths have to stay
        // identical, or an update would rewrite stored flags differently.
        final int _tmp_1;
        _tmp_1 = value.getNew_dept() ? 1 : 0;
        stmt.bindLong(26, _tmp_1);
        if (value.getContact_name() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getContact_name());
        }
        stmt.bindDouble(28, value.getWallet_balance_was());
        stmt.bindDouble(29, value.getAll_wallets_balance_was());
        stmt.bindLong(30, value.getWallet_t_id());
        if (value.getWallet_t_name() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getWallet_t_name());
        }
        if (value.getWallet_t_image() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getWallet_t_image());
        }
        stmt.bindDouble(33, value.getWallet_t_balance_was());
        final int _tmp_2;
        _tmp_2 = value.getActive() ? 1 : 0;
        stmt.bindLong(34, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getLaunched() ? 1 : 0;
        stmt.bindLong(35, _tmp_3);
        stmt.bindLong(36, value.getRepeatable_transaction());
        final int _tmp_4;
        _tmp_4 = value.isRepeated() ? 1 : 0;
        stmt.bindLong(37, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.is_calculated() ? 1 : 0;
        stmt.bindLong(38, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getExcluded() ? 1 : 0;
        stmt.bindLong(39, _tmp_6);
        stmt.bindLong(40, value.getPriority());
        stmt.bindLong(41, value.getTransactionGroup());
        final int _tmp_7;
        _tmp_7 = value.getTemplate() ? 1 : 0;
        stmt.bindLong(42, _tmp_7);
        stmt.bindDouble(43, value.getCurrency_rate());
        stmt.bindDouble(44, value.getW_currency_rate());
        final int _tmp_8;
        _tmp_8 = value.getDont_affect_wallet() ? 1 : 0;
        stmt.bindLong(45, _tmp_8);
        // This is the WHERE parameter and must stay last. Any column added above it moves its
        // index.
        stmt.bindLong(46, value.getUid());
      }
    };
  }

  // Gives classes in this package access to the database without widening the field's visibility.
  static RoomDatabase getDatabase(TransactionDaoImpl dao) {
    return dao.__db;
  }

  // Gives classes in this package the same converter instance this DAO uses, so dates are read the
  // same way in both places.
  static DateConverter getDateConverter(TransactionDaoImpl dao) {
    return dao.__dateConverter;
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List getAll() {
    // The outer ORDER BY day DESC is the only order callers can rely on. The inner date DESC sort
    // matters only for rows sharing a day, and SQL does not promise it survives the outer sort.
    // Rows with template = 1 never appear here.
    final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE template = 0 ORDER BY date DESC) ORDER BY day DESC";
    // The second argument is 0 because the SQL has no bind placeholders. The statement comes from
    // a shared pool and must be released exactly once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first. Rows are read directly from the live
    // cursor, which must stay open until the loop ends. null means there is no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once, before the loop, not per row. A renamed or missing
      // column makes getColumnIndexOrThrow throw before any row is read, so these names must track
      // the table schema.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
      final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
      final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
      final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
      final int _cursorIndexOfParentCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
      final int _cursorIndexOfWalletName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
      final int _cursorIndexOfWalletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfWalletBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
      final int _cursorIndexOfAllWalletsBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
      final int _cursorIndexOfWalletTId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
      final int _cursorIndexOfWalletTName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
      final int _cursorIndexOfWalletTImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
      final int _cursorIndexOfWalletTBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final int _cursorIndexOfRepeatableTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
      final int _cursorIndexOfIsRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
      final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
      final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
      final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
      final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
      // The list is presized to the row count. An empty table yields an empty list, never null.
      final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MasareefTransaction _item;
        final long _tmpUid;
        // uid is read as a primitive long with no null check.
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        // amount keeps NULL as null. The balance and rate columns further down are read into
        // primitive doubles and cannot carry NULL.
        final Double _tmpAmount;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        }
        final String _tmpCurrency_id;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrency_id = null;
        } else {
          _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        final Date _tmpDate;
        final long _tmp;
        // There is no isNull check, so a NULL date is not mapped to null. Whatever Cursor.getLong
        // yields for NULL is passed to fromMillis instead. The same holds for day, month and year
        // below.
        _tmp = _cursor.getLong(_cursorIndexOfDate);
        final Date _tmp_1 = __dateConverter.fromMillis(_tmp);
        // fromMillis may return null, so the Date fields stay nullable even though the column is
        // read as a primitive long.
        if (_tmp_1 == null) {
          _tmpDate = null;
        } else {
          _tmpDate = _tmp_1;
        }
        final String _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        }
        final String _tmpProduct;
        if (_cursor.isNull(_cursorIndexOfProduct)) {
          _tmpProduct = null;
        } else {
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        }
        final Boolean _tmpReceipt_uploaded;
        final Integer _tmp_2;
        // This is a three-state flag: NULL stays null, 0 is false, and any other integer is true
        // (2 gives true).
        if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
        }
        if (_tmp_2 == null) {
          _tmpReceipt_uploaded = null;
        } else {
          _tmpReceipt_uploaded = _tmp_2 != 0;
        }
        final String _tmpReceipt_image;
        if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
          _tmpReceipt_image = null;
        } else {
          _tmpReceipt_image = _cursor.getString(_cursorIndexOfReceiptImage);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final Integer _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Long _tmpWallet_id;
        if (_cursor.isNull(_cursorIndexOfWalletId)) {
          _tmpWallet_id = null;
        } else {
          _tmpWallet_id = _cursor.getLong(_cursorIndexOfWalletId);
        }
        final Long _tmpDept_id;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDept_id = null;
        } else {
          _tmpDept_id = _cursor.getLong(_cursorIndexOfDeptId);
        }
        final Integer _tmpBill_id;
        if (_cursor.isNull(_cursorIndexOfBillId)) {
          _tmpBill_id = null;
        } else {
          _tmpBill_id = _cursor.getInt(_cursorIndexOfBillId);
        }
        final Long _tmpContact_id;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContact_id = null;
        } else {
          _tmpContact_id = _cursor.getLong(_cursorIndexOfContactId);
        }
        final String _tmpContact_name;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContact_name = null;
        } else {
          _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
        }
        // Unlike receipt_uploaded, this is a primitive boolean, so NULL cannot be told apart from
        // a stored value. Any nonzero integer counts as true.
        final boolean _tmpIs_calculated;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCalculated);
        _tmpIs_calculated = _tmp_3 != 0;
        // Argument order follows the MasareefTransaction constructor, not the column order:
        // wallet_id comes before category_id here. Swapping two same-typed arguments would still
        // compile. Every field not taken by the constructor is filled through setters below.
        _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrency_id,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceipt_uploaded,_tmpReceipt_image,_tmpNotes,_tmpWallet_id,_tmpCategory_id,_tmpDept_id,_tmpBill_id,_tmpContact_id,_tmpContact_name,_tmpIs_calculated);
        final Date _tmpDay;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfDay);
        final Date _tmp_5 = __dateConverter.fromMillis(_tmp_4);
        if (_tmp_5 == null) {
          _tmpDay = null;
        } else {
          _tmpDay = _tmp_5;
        }
        _item.setDay(_tmpDay);
        final Date _tmpMonth;
        final long _tmp_6;
        _tmp_6 = _cursor.getLong(_cursorIndexOfMonth);
        final Date _tmp_7 = __dateConverter.fromMillis(_tmp_6);
        if (_tmp_7 == null) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _tmp_7;
        }
        _item.setMonth(_tmpMonth);
        final Date _tmpYear;
        final long _tmp_8;
        _tmp_8 = _cursor.getLong(_cursorIndexOfYear);
        final Date _tmp_9 = __dateConverter.fromMillis(_tmp_8);
        if (_tmp_9 == null) {
          _tmpYear = null;
        } else {
          _tmpYear = _tmp_9;
        }
        _item.setYear(_tmpYear);
        // This is read as a primitive int with no null mapping, unlike category_id, which may be
        // null.
        final int _tmpParent_category_id;
        _tmpParent_category_id = _cursor.getInt(_cursorIndexOfParentCategoryId);
        _item.setParent_category_id(_tmpParent_category_id);
        final int _tmpCategory_type_id;
        _tmpCategory_type_id = _cursor.getInt(_cursorIndexOfCategoryTypeId);
        _item.setCategory_type_id(_tmpCategory_type_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final String _tmpCategory_image;
        if (_cursor.isNull(_cursorIndexOfCategoryImage)) {
          _tmpCategory_image = null;
        } else {
          _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
        }
        _item.setCategory_image(_tmpCategory_image);
        final String _tmpParent_category_name;
        if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
          _tmpParent_category_name = null;
        } else {
          _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentCategoryName);
        }
        _item.setParent_category_name(_tmpParent_category_name);
        final String _tmpParent_category_image;
        if (_cursor.isNull(_cursorIndexOfParentCategoryImage)) {
          _tmpParent_category_image = null;
        } else {
          _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentCategoryImage);
        }
        _item.setParent_category_image(_tmpParent_category_image);
        final String _tmpWallet_name;
        if (_cursor.isNull(_cursorIndexOfWalletName)) {
          _tmpWallet_name = null;
        } else {
          _tmpWallet_name = _cursor.getString(_cursorIndexOfWalletName);
        }
        _item.setWallet_name(_tmpWallet_name);
        final String _tmpWallet_image;
        if (_cursor.isNull(_cursorIndexOfWalletImage)) {
          _tmpWallet_image = null;
        } else {
          _tmpWallet_image = _cursor.getString(_cursorIndexOfWalletImage);
        }
        _item.setWallet_image(_tmpWallet_image);
        final boolean _tmpNew_dept;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfNewDept);
        _tmpNew_dept = _tmp_10 != 0;
        _item.setNew_dept(_tmpNew_dept);
        final double _tmpWallet_balance_was;
        _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
        _item.setWallet_balance_was(_tmpWallet_balance_was);
        final double _tmpAll_wallets_balance_was;
        _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
        _item.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
        final long _tmpWallet_t_id;
        // wallet_t_id is a primitive long, so a row without a second wallet cannot be marked by
        // null here.
        _tmpWallet_t_id = _cursor.getLong(_cursorIndexOfWalletTId);
        _item.setWallet_t_id(_tmpWallet_t_id);
        final String _tmpWallet_t_name;
        if (_cursor.isNull(_cursorIndexOfWalletTName)) {
          _tmpWallet_t_name = null;
        } else {
          _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWalletTName);
        }
        _item.setWallet_t_name(_tmpWallet_t_name);
        final String _tmpWallet_t_image;
        if (_cursor.isNull(_cursorIndexOfWalletTImage)) {
          _tmpWallet_t_image = null;
        } else {
          _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWalletTImage);
        }
        _item.setWallet_t_image(_tmpWallet_t_image);
        final double _tmpWallet_t_balance_was;
        _tmpWallet_t_balance_was = _cursor.getDouble(_cursorIndexOfWalletTBalanceWas);
        _item.setWallet_t_balance_was(_tmpWallet_t_balance_was);
        final boolean _tmpActive;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_11 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpLaunched;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_12 != 0;
        _item.setLaunched(_tmpLaunched);
        final long _tmpRepeatable_transaction;
        _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatableTransaction);
        _item.setRepeatable_transaction(_tmpRepeatable_transaction);
        final boolean _tmpIsRepeated;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsRepeated);
        _tmpIsRepeated = _tmp_13 != 0;
        _item.setRepeated(_tmpIsRepeated);
        final boolean _tmpExcluded;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfExcluded);
        _tmpExcluded = _tmp_14 != 0;
        _item.setExcluded(_tmpExcluded);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final long _tmpTransactionGroup;
        _tmpTransactionGroup = _cursor.getLong(_cursorIndexOfTransactionGroup);
        _item.setTransactionGroup(_tmpTransactionGroup);
        final boolean _tmpIsTemplate;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfTemplate);
        _tmpIsTemplate = _tmp_15 != 0;
        // The WHERE clause keeps only template = 0, so every item returned by getAll gets false
        // here.
        _item.setTemplate(_tmpIsTemplate);
        final double _tmpCurrency_rate;
        _tmpCurrency_rate = _cursor.getDouble(_cursorIndexOfCurrencyRate);
        _item.setCurrency_rate(_tmpCurrency_rate);
        final double _tmpW_currency_rate;
        _tmpW_currency_rate = _cursor.getDouble(_cursorIndexOfWCurrencyRate);
        _item.setW_currency_rate(_tmpW_currency_rate);
        final boolean _tmpDont_affect_wallet;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
        _tmpDont_affect_wallet = _tmp_16 != 0;
        _item.setDont_affect_wallet(_tmpDont_affect_wallet);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits every non-template transaction, newest day first, and emits again after each change to
  // the MasareefTransaction table.
  @Override
  public LiveData<List<MasareefTransaction>> getAllLive() {
    // Only rows with template = 0 are listed, so template rows never reach this list. The outer
    // ORDER BY day DESC sets the final order, newest day first.
    final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE template = 0 ORDER BY date DESC) ORDER BY day DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs on every invalidation of the MasareefTransaction table. Each emission
    // is a fresh full list, not a delta, so any write to that table costs one complete re-read.
    // The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"MasareefTransaction"}, false, new Callable<List<MasareefTransaction>>() {
      @Override
      public List<MasareefTransaction> call() throws Exception {
        // The cursor belongs to this call alone and is closed in the finally block below. The
        // pooled statement lives as long as the callable because it is reused on every re-run.
        final Cursor _cursor = DBUtil.query(TransactionDaoImpl.getDatabase(TransactionDaoImpl.this), _statement, false, null);
        try {
          // Column indexes are looked up by name once per run rather than by position, so the
          // column order of SELECT * does not matter. A renamed or dropped column makes
          // getColumnIndexOrThrow throw, and no list is emitted.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
          final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
          final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
          final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
          final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
          final int _cursorIndexOfParentCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
          final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
          final int _cursorIndexOfWalletName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
          final int _cursorIndexOfWalletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
          final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfWalletBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
          final int _cursorIndexOfAllWalletsBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
          final int _cursorIndexOfWalletTId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
          final int _cursorIndexOfWalletTName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
          final int _cursorIndexOfWalletTImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
          final int _cursorIndexOfWalletTBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
          final int _cursorIndexOfRepeatableTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
          final int _cursorIndexOfIsRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
          final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
          final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
          final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
          final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
          final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
          final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
          // The list is sized from the row count so the adds do not trigger a resize. An empty
          // table yields an empty list, never null.
          final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final Double _tmpAmount;
            // Nullable columns are tested with isNull first, because the typed getters cannot
            // return null.
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmpAmount = null;
            } else {
              _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            }
            final String _tmpCurrencyId;
            if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
              _tmpCurrencyId = null;
            } else {
              _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
            }
            final long _tmp;
            // Date is read as a long with no isNull test, so this column is handled as always
            // present. It is turned into a Date through the shared converter.
            _tmp = _cursor.getLong(_cursorIndexOfDate);
            final Date _tmpDate;
            _tmpDate = TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmp);
            final String _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            }
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            final Integer _tmpReceiptUploaded;
            if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
              _tmpReceiptUploaded = null;
            } else {
              _tmpReceiptUploaded = _cursor.getInt(_cursorIndexOfReceiptUploaded);
            }
            // Tri-state mapping: NULL stays null, 0 becomes false, and any other value becomes
            // true. For example, a stored 2 reads as true.
            final Boolean _tmpReceiptUploaded1;
            if(_tmpReceiptUploaded == null) {
              _tmpReceiptUploaded1 = null;
            } else {
              _tmpReceiptUploaded1 = _tmpReceiptUploaded != 0;
            }
            final String _tmpReceiptImage;
            if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
              _tmpReceiptImage = null;
            } else {
              _tmpReceiptImage = _cursor.getString(_cursorIndexOfReceiptImage);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final Integer _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            final Long _tmpWalletId;
            if (_cursor.isNull(_cursorIndexOfWalletId)) {
              _tmpWalletId = null;
            } else {
              _tmpWalletId = _cursor.getLong(_cursorIndexOfWalletId);
            }
            final Long _tmpDeptId;
            if (_cursor.isNull(_cursorIndexOfDeptId)) {
              _tmpDeptId = null;
            } else {
              _tmpDeptId = _cursor.getLong(_cursorIndexOfDeptId);
            }
            final Integer _tmpBillId;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId = null;
            } else {
              _tmpBillId = _cursor.getInt(_cursorIndexOfBillId);
            }
            final Long _tmpContactId;
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
            }
            final String _tmpContactName;
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _tmpContactName = null;
            } else {
              _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            }
            // Stored as an integer, with any non-zero value read as true. The same rule holds for
            // new_dept, active, launched, isRepeated, excluded, template and dont_affect_wallet
            // below.
            final boolean _tmpIsCalculated;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalculated);
            _tmpIsCalculated = _tmp_1 != 0;
            final MasareefTransaction _item;
            // Amount, wallet_id, category_id and the other nullable ids and strings pass through
            // as null when their column is NULL.
            _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrencyId,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceiptUploaded1,_tmpReceiptImage,_tmpNotes,_tmpWalletId,_tmpCategoryId,_tmpDeptId,_tmpBillId,_tmpContactId,_tmpContactName,_tmpIsCalculated);
            // Day, month and year are stored as epoch-millisecond longs, like date, and go through
            // the same converter. They are set after construction because the constructor does not
            // take them.
            final long _tmpDay;
            _tmpDay = _cursor.getLong(_cursorIndexOfDay);
            _item.setDay(TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmpDay));
            final long _tmpMonth;
            _tmpMonth = _cursor.getLong(_cursorIndexOfMonth);
            _item.setMonth(TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmpMonth));
            final long _tmpYear;
            _tmpYear = _cursor.getLong(_cursorIndexOfYear);
            _item.setYear(TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmpYear));
            // Parent category id and category type id are read as primitive ints with no isNull
            // test, unlike category_id above, which stays nullable.
            final int _tmpParent_category_id;
            _tmpParent_category_id = _cursor.getInt(_cursorIndexOfParentCategoryId);
            _item.setParent_category_id(_tmpParent_category_id);
            final int _tmpCategory_type_id;
            _tmpCategory_type_id = _cursor.getInt(_cursorIndexOfCategoryTypeId);
            _item.setCategory_type_id(_tmpCategory_type_id);
            final String _tmpCategory_name;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategory_name = null;
            } else {
              _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
            }
            _item.setCategory_name(_tmpCategory_name);
            final String _tmpCategory_image;
            if (_cursor.isNull(_cursorIndexOfCategoryImage)) {
              _tmpCategory_image = null;
            } else {
              _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
            }
            _item.setCategory_image(_tmpCategory_image);
            final String _tmpParent_category_name;
            if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
              _tmpParent_category_name = null;
            } else {
              _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentCategoryName);
            }
            _item.setParent_category_name(_tmpParent_category_name);
            final String _tmpParent_category_image;
            if (_cursor.isNull(_cursorIndexOfParentCategoryImage)) {
              _tmpParent_category_image = null;
            } else {
              _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentCategoryImage);
            }
            _item.setParent_category_image(_tmpParent_category_image);
            final String _tmpWallet_name;
            if (_cursor.isNull(_cursorIndexOfWalletName)) {
              _tmpWallet_name = null;
            } else {
              _tmpWallet_name = _cursor.getString(_cursorIndexOfWalletName);
            }
            _item.setWallet_name(_tmpWallet_name);
            final String _tmpWallet_image;
            if (_cursor.isNull(_cursorIndexOfWalletImage)) {
              _tmpWallet_image = null;
            } else {
              _tmpWallet_image = _cursor.getString(_cursorIndexOfWalletImage);
            }
            _item.setWallet_image(_tmpWallet_image);
            final boolean _tmpNew_dept;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfNewDept);
            _tmpNew_dept = _tmp_2 != 0;
            _item.setNew_dept(_tmpNew_dept);
            // The balance and rate columns are read as plain doubles with no isNull test, so they
            // are handled as always present.
            final double _tmpWallet_balance_was;
            _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
            _item.setWallet_balance_was(_tmpWallet_balance_was);
            final double _tmpAll_wallets_balance_was;
            _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
            _item.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
            final long _tmpWallet_t_id;
            _tmpWallet_t_id = _cursor.getLong(_cursorIndexOfWalletTId);
            _item.setWallet_t_id(_tmpWallet_t_id);
            final String _tmpWallet_t_name;
            if (_cursor.isNull(_cursorIndexOfWalletTName)) {
              _tmpWallet_t_name = null;
            } else {
              _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWalletTName);
            }
            _item.setWallet_t_name(_tmpWallet_t_name);
            final String _tmpWallet_t_image;
            if (_cursor.isNull(_cursorIndexOfWalletTImage)) {
              _tmpWallet_t_image = null;
            } else {
              _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWalletTImage);
            }
            _item.setWallet_t_image(_tmpWallet_t_image);
            final double _tmpWallet_t_balance_was;
            _tmpWallet_t_balance_was = _cursor.getDouble(_cursorIndexOfWalletTBalanceWas);
            _item.setWallet_t_balance_was(_tmpWallet_t_balance_was);
            final boolean _tmpActive;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_3 != 0;
            _item.setActive(_tmpActive);
            final boolean _tmpLaunched;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLaunched);
            _tmpLaunched = _tmp_4 != 0;
            _item.setLaunched(_tmpLaunched);
            final long _tmpRepeatable_transaction;
            _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatableTransaction);
            _item.setRepeatable_transaction(_tmpRepeatable_transaction);
            final boolean _tmpIsRepeated;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRepeated);
            _tmpIsRepeated = _tmp_5 != 0;
            _item.setRepeated(_tmpIsRepeated);
            final boolean _tmpExcluded;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfExcluded);
            _tmpExcluded = _tmp_6 != 0;
            _item.setExcluded(_tmpExcluded);
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            _item.setPriority(_tmpPriority);
            final long _tmpTransactionGroup;
            _tmpTransactionGroup = _cursor.getLong(_cursorIndexOfTransactionGroup);
            _item.setTransactionGroup(_tmpTransactionGroup);
            final boolean _tmpTemplate;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfTemplate);
            _tmpTemplate = _tmp_7 != 0;
            _item.setTemplate(_tmpTemplate);
            final double _tmpCurrency_rate;
            _tmpCurrency_rate = _cursor.getDouble(_cursorIndexOfCurrencyRate);
            _item.setCurrency_rate(_tmpCurrency_rate);
            final double _tmpW_currency_rate;
            _tmpW_currency_rate = _cursor.getDouble(_cursorIndexOfWCurrencyRate);
            _item.setW_currency_rate(_tmpW_currency_rate);
            final boolean _tmpDont_affect_wallet;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
            _tmpDont_affect_wallet = _tmp_8 != 0;
            _item.setDont_affect_wallet(_tmpDont_affect_wallet);
            _result.add(_item);
          }
          // The list follows the cursor's row order exactly, with no further sorting or filtering
          // in Java.
          return _result;
        } finally {
          // Runs on both the normal and the exception path, so a mapping failure never leaves
          // the cursor open.
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public MasareefTransaction getById(long id) {
    final String _sql = "SELECT * FROM MasareefTransaction WHERE uid = ?";
    // The statement is taken from a shared pool sized for one bind argument. It must go back
    // through release(), which the finally block always does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions start at 1 and match the single ? in the SQL.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Room rejects this blocking query when it is made from inside a suspending transaction on a
    // thread outside that transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is used as returned, with no copy and no cancellation signal, so the query cannot
    // be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column is resolved before the row is examined. If any named column is absent from
      // the result, the call throws even when no row matches the id.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
      final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
      final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
      final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
      final int _cursorIndexOfParentCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
      final int _cursorIndexOfWalletName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
      final int _cursorIndexOfWalletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfWalletBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
      final int _cursorIndexOfAllWalletsBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
      final int _cursorIndexOfWalletTId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
      final int _cursorIndexOfWalletTName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
      final int _cursorIndexOfWalletTImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
      final int _cursorIndexOfWalletTBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final int _cursorIndexOfRepeatableTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
      final int _cursorIndexOfRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
      final int _cursorIndexOfCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
      final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
      final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
      final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
      final MasareefTransaction _result;
      // Only the first row is mapped. An empty result returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpUid;
        // uid is read as a primitive long with no null check.
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final Double _tmpAmount;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        }
        final String _tmpCurrencyId;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrencyId = null;
        } else {
          _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        // date, day, month and year are read with getLong and no isNull check. The converter
        // therefore always receives a primitive long, never null.
        final Date _tmpDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDate);
        _tmpDate = __dateConverter.fromMillis(_tmp);
        final String _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        }
        final String _tmpProduct;
        if (_cursor.isNull(_cursorIndexOfProduct)) {
          _tmpProduct = null;
        } else {
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        }
        final Boolean _tmpReceiptUploaded;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
        }
        // A nullable 0/1 column becomes a Boolean with three states. NULL stays null, 0 becomes
        // false, and any other value is true, so a stored 2 reads as true.
        _tmpReceiptUploaded = _tmp_1 == null ? null : _tmp_1 != 0;
        final String _tmpReceiptImage;
        if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
          _tmpReceiptImage = null;
        } else {
          _tmpReceiptImage = _cursor.getString(_cursorIndexOfReceiptImage);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        // category_id and bill_id are read with getInt into Integer, while the wallet, debt and
        // contact ids use getLong into Long. A NULL in any of these stays null.
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Long _tmpWalletId;
        if (_cursor.isNull(_cursorIndexOfWalletId)) {
          _tmpWalletId = null;
        } else {
          _tmpWalletId = _cursor.getLong(_cursorIndexOfWalletId);
        }
        final Long _tmpDeptId;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDeptId = null;
        } else {
          _tmpDeptId = _cursor.getLong(_cursorIndexOfDeptId);
        }
        final Integer _tmpBillId;
        if (_cursor.isNull(_cursorIndexOfBillId)) {
          _tmpBillId = null;
        } else {
          _tmpBillId = _cursor.getInt(_cursorIndexOfBillId);
        }
        final Long _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        // is_calculated is read without a null check into a primitive boolean. Any non-zero value
        // counts as true.
        final boolean _tmpIs_calculated;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCalculated);
        _tmpIs_calculated = _tmp_2 != 0;
        // The constructor takes its sixteen values in its own parameter order, not in column
        // order. The wallet id is passed before the category id here, so any reordering must
        // follow the constructor signature.
        _result = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrencyId,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceiptUploaded,_tmpReceiptImage,_tmpNotes,_tmpWalletId,_tmpCategoryId,_tmpDeptId,_tmpBillId,_tmpContactId,_tmpContactName,_tmpIs_calculated);
        // Columns that the constructor does not take are copied onto the built object through
        // setters. Every column index looked up above is used either here or in the constructor
        // call.
        final Date _tmpDay;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfDay);
        _tmpDay = __dateConverter.fromMillis(_tmp_3);
        _result.setDay(_tmpDay);
        final Date _tmpMonth;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfMonth);
        _tmpMonth = __dateConverter.fromMillis(_tmp_4);
        _result.setMonth(_tmpMonth);
        final Date _tmpYear;
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfYear);
        _tmpYear = __dateConverter.fromMillis(_tmp_5);
        _result.setYear(_tmpYear);
        // parent_category_id and category_type_id are primitive ints set with no null check,
        // unlike category_id.
        final int _tmpParent_category_id;
        _tmpParent_category_id = _cursor.getInt(_cursorIndexOfParentCategoryId);
        _result.setParent_category_id(_tmpParent_category_id);
        final int _tmpCategory_type_id;
        _tmpCategory_type_id = _cursor.getInt(_cursorIndexOfCategoryTypeId);
        _result.setCategory_type_id(_tmpCategory_type_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _result.setCategory_name(_tmpCategory_name);
        final String _tmpCategory_image;
        if (_cursor.isNull(_cursorIndexOfCategoryImage)) {
          _tmpCategory_image = null;
        } else {
          _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
        }
        _result.setCategory_image(_tmpCategory_image);
        final String _tmpParent_category_name;
        if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
          _tmpParent_category_name = null;
        } else {
          _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentCategoryName);
        }
        _result.setParent_category_name(_tmpParent_category_name);
        final String _tmpParent_category_image;
        if (_cursor.isNull(_cursorIndexOfParentCategoryImage)) {
          _tmpParent_category_image = null;
        } else {
          _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentCategoryImage);
        }
        _result.setParent_category_image(_tmpParent_category_image);
        final String _tmpWallet_name;
        if (_cursor.isNull(_cursorIndexOfWalletName)) {
          _tmpWallet_name = null;
        } else {
          _tmpWallet_name = _cursor.getString(_cursorIndexOfWalletName);
        }
        _result.setWallet_name(_tmpWallet_name);
        final String _tmpWallet_image;
        if (_cursor.isNull(_cursorIndexOfWalletImage)) {
          _tmpWallet_image = null;
        } else {
          _tmpWallet_image = _cursor.getString(_cursorIndexOfWalletImage);
        }
        _result.setWallet_image(_tmpWallet_image);
        final boolean _tmpNew_dept;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfNewDept);
        _tmpNew_dept = _tmp_6 != 0;
        _result.setNew_dept(_tmpNew_dept);
        // The three balance snapshots and both currency rates are primitive doubles with no null
        // check.
        final double _tmpWallet_balance_was;
        _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
        _result.setWallet_balance_was(_tmpWallet_balance_was);
        final double _tmpAll_wallets_balance_was;
        _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
        _result.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
        final long _tmpWallet_t_id;
        _tmpWallet_t_id = _cursor.getLong(_cursorIndexOfWalletTId);
        _result.setWallet_t_id(_tmpWallet_t_id);
        final String _tmpWallet_t_name;
        if (_cursor.isNull(_cursorIndexOfWalletTName)) {
          _tmpWallet_t_name = null;
        } else {
          _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWalletTName);
        }
        _result.setWallet_t_name(_tmpWallet_t_name);
        final String _tmpWallet_t_image;
        if (_cursor.isNull(_cursorIndexOfWalletTImage)) {
          _tmpWallet_t_image = null;
        } else {
          _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWalletTImage);
        }
        _result.setWallet_t_image(_tmpWallet_t_image);
        final double _tmpWallet_t_balance_was;
        _tmpWallet_t_balance_was = _cursor.getDouble(_cursorIndexOfWalletTBalanceWas);
        _result.setWallet_t_balance_was(_tmpWallet_t_balance_was);
        // Each flag from here down is stored as an integer and treated as true when non-zero.
        final boolean _tmpActive;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_7 != 0;
        _result.setActive(_tmpActive);
        final boolean _tmpLaunched;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_8 != 0;
        _result.setLaunched(_tmpLaunched);
        final long _tmpRepeatable_transaction;
        _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatableTransaction);
        _result.setRepeatable_transaction(_tmpRepeatable_transaction);
        final boolean _tmpRepeated;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfRepeated);
        _tmpRepeated = _tmp_9 != 0;
        _result.setRepeated(_tmpRepeated);
        final boolean _tmpExcluded;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfExcluded);
        _tmpExcluded = _tmp_10 != 0;
        _result.setExcluded(_tmpExcluded);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _result.setPriority(_tmpPriority);
        final long _tmpTransaction_group;
        _tmpTransaction_group = _cursor.getLong(_cursorIndexOfTransactionGroup);
        _result.setTransactionGroup(_tmpTransaction_group);
        final boolean _tmpTemplate;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfTemplate);
        _tmpTemplate = _tmp_11 != 0;
        _result.setTemplate(_tmpTemplate);
        final double _tmpCurrency_rate;
        _tmpCurrency_rate = _cursor.getDouble(_cursorIndexOfCurrencyRate);
        _result.setCurrency_rate(_tmpCurrency_rate);
        final double _tmpW_currency_rate;
        _tmpW_currency_rate = _cursor.getDouble(_cursorIndexOfWCurrencyRate);
        _result.setW_currency_rate(_tmpW_currency_rate);
        final boolean _tmpDont_affect_wallet;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
        _tmpDont_affect_wallet = _tmp_12 != 0;
        _result.setDont_affect_wallet(_tmpDont_affect_wallet);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MasareefTransaction> getAllTransactions() {
    // Only the outer ORDER BY day DESC decides the order of the list returned, so rows come newest
    // day first.
    final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction ORDER BY date DESC) ORDER BY day DESC";
    // The statement is taken from Room's shared pool with zero bind arguments. It must be released
    // exactly once, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if this blocking read is called from inside a suspending transaction. The
    // same check guards insert and delete.
    __db.assertNotSuspendingTransaction();
    // The false argument asks Room not to copy the cursor into memory first, and the null means
    // the query cannot be cancelled. The cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so each index is looked up by name once before the
      // loop. A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
      final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
      final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
      final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
      final int _cursorIndexOfParentCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
      final int _cursorIndexOfWalletName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
      final int _cursorIndexOfWalletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfWalletBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
      final int _cursorIndexOfAllWalletsBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
      final int _cursorIndexOfWalletTId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
      final int _cursorIndexOfWalletTName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
      final int _cursorIndexOfWalletTImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
      final int _cursorIndexOfWalletTBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final int _cursorIndexOfRepeatableTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
      final int _cursorIndexOfIsRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
      final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
      final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
      final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
      final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
      // The list is sized from the row count. An empty table gives an empty list, never null.
      final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MasareefTransaction _item;
        final long _tmpUid;
        // Columns read without an isNull check go straight into primitives or converters, so a
        // NULL in them can never come back as null on the item.
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final Double _tmpAmount;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        }
        final String _tmpCurrency_id;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrency_id = null;
        } else {
          _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        final Date _tmpDate;
        final long _tmp;
        // The date is stored as a long and turned into a Date by the shared converter. The same
        // happens for day, month and year below.
        _tmp = _cursor.getLong(_cursorIndexOfDate);
        _tmpDate = __dateConverter.fromMillis(_tmp);
        final String _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        }
        final String _tmpProduct;
        if (_cursor.isNull(_cursorIndexOfProduct)) {
          _tmpProduct = null;
        } else {
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        }
        // This is a nullable flag. NULL stays null, 0 gives false, and any other integer gives
        // true, so a stored 2 reads as true.
        final Boolean _tmpReceipt_uploaded;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
        }
        if (_tmp_1 == null) {
          _tmpReceipt_uploaded = null;
        } else {
          _tmpReceipt_uploaded = _tmp_1 != 0;
        }
        final String _tmpReceipt_image;
        if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
          _tmpReceipt_image = null;
        } else {
          _tmpReceipt_image = _cursor.getString(_cursorIndexOfReceiptImage);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        // Category and bill ids are read as int, while wallet, debt and contact ids are read as
        // long. Widening a column without changing its read here would truncate large ids.
        final Integer _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Long _tmpWallet_id;
        if (_cursor.isNull(_cursorIndexOfWalletId)) {
          _tmpWallet_id = null;
        } else {
          _tmpWallet_id = _cursor.getLong(_cursorIndexOfWalletId);
        }
        final Long _tmpDept_id;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDept_id = null;
        } else {
          _tmpDept_id = _cursor.getLong(_cursorIndexOfDeptId);
        }
        final Integer _tmpBill_id;
        if (_cursor.isNull(_cursorIndexOfBillId)) {
          _tmpBill_id = null;
        } else {
          _tmpBill_id = _cursor.getInt(_cursorIndexOfBillId);
        }
        final Long _tmpContact_id;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContact_id = null;
        } else {
          _tmpContact_id = _cursor.getLong(_cursorIndexOfContactId);
        }
        final String _tmpContact_name;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContact_name = null;
        } else {
          _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
        }
        final boolean _tmpIs_calculated;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCalculated);
        _tmpIs_calculated = _tmp_2 != 0;
        // Only these sixteen values go through the constructor, and the rest are set with setters
        // afterwards. Note that the argument order puts wallet_id before category_id, which is not
        // the column order above.
        _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrency_id,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceipt_uploaded,_tmpReceipt_image,_tmpNotes,_tmpWallet_id,_tmpCategory_id,_tmpDept_id,_tmpBill_id,_tmpContact_id,_tmpContact_name,_tmpIs_calculated);
        final Date _tmpDay;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfDay);
        _tmpDay = __dateConverter.fromMillis(_tmp_3);
        _item.setDay(_tmpDay);
        final Date _tmpMonth;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfMonth);
        _tmpMonth = __dateConverter.fromMillis(_tmp_4);
        _item.setMonth(_tmpMonth);
        final Date _tmpYear;
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfYear);
        _tmpYear = __dateConverter.fromMillis(_tmp_5);
        _item.setYear(_tmpYear);
        // Unlike category_id, the parent category id and type id are plain ints, so a row with no
        // parent reads as 0.
        final int _tmpParent_category_id;
        _tmpParent_category_id = _cursor.getInt(_cursorIndexOfParentCategoryId);
        _item.setParent_category_id(_tmpParent_category_id);
        final int _tmpCategory_type_id;
        _tmpCategory_type_id = _cursor.getInt(_cursorIndexOfCategoryTypeId);
        _item.setCategory_type_id(_tmpCategory_type_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final String _tmpCategory_image;
        if (_cursor.isNull(_cursorIndexOfCategoryImage)) {
          _tmpCategory_image = null;
        } else {
          _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
        }
        _item.setCategory_image(_tmpCategory_image);
        final String _tmpParent_category_name;
        if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
          _tmpParent_category_name = null;
        } else {
          _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentCategoryName);
        }
        _item.setParent_category_name(_tmpParent_category_name);
        final String _tmpParent_category_image;
        if (_cursor.isNull(_cursorIndexOfParentCategoryImage)) {
          _tmpParent_category_image = null;
        } else {
          _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentCategoryImage);
        }
        _item.setParent_category_image(_tmpParent_category_image);
        final String _tmpWallet_name;
        if (_cursor.isNull(_cursorIndexOfWalletName)) {
          _tmpWallet_name = null;
        } else {
          _tmpWallet_name = _cursor.getString(_cursorIndexOfWalletName);
        }
        _item.setWallet_name(_tmpWallet_name);
        final String _tmpWallet_image;
        if (_cursor.isNull(_cursorIndexOfWalletImage)) {
          _tmpWallet_image = null;
        } else {
          _tmpWallet_image = _cursor.getString(_cursorIndexOfWalletImage);
        }
        _item.setWallet_image(_tmpWallet_image);
        // Booleans are stored as integers. Only 0 is false, so 1 and -1 both read as true.
        final boolean _tmpNew_dept;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfNewDept);
        _tmpNew_dept = _tmp_6 != 0;
        _item.setNew_dept(_tmpNew_dept);
        // Balances and rates are plain doubles, so NULL comes back as 0.0 rather than "unknown".
        final double _tmpWallet_balance_was;
        _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
        _item.setWallet_balance_was(_tmpWallet_balance_was);
        final double _tmpAll_wallets_balance_was;
        _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
        _item.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
        final long _tmpWallet_t_id;
        _tmpWallet_t_id = _cursor.getLong(_cursorIndexOfWalletTId);
        _item.setWallet_t_id(_tmpWallet_t_id);
        final String _tmpWallet_t_name;
        if (_cursor.isNull(_cursorIndexOfWalletTName)) {
          _tmpWallet_t_name = null;
        } else {
          _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWalletTName);
        }
        _item.setWallet_t_name(_tmpWallet_t_name);
        final String _tmpWallet_t_image;
        if (_cursor.isNull(_cursorIndexOfWalletTImage)) {
          _tmpWallet_t_image = null;
        } else {
          _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWalletTImage);
        }
        _item.setWallet_t_image(_tmpWallet_t_image);
        final double _tmpWallet_t_balance_was;
        _tmpWallet_t_balance_was = _cursor.getDouble(_cursorIndexOfWalletTBalanceWas);
        _item.setWallet_t_balance_was(_tmpWallet_t_balance_was);
        final boolean _tmpActive;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_7 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpLaunched;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_8 != 0;
        _item.setLaunched(_tmpLaunched);
        // The repeatable transaction id and transaction group are plain longs, so a missing link
        // reads as 0.
        final long _tmpRepeatable_transaction;
        _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatableTransaction);
        _item.setRepeatable_transaction(_tmpRepeatable_transaction);
        final boolean _tmpIsRepeated;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsRepeated);
        _tmpIsRepeated = _tmp_9 != 0;
        _item.setRepeated(_tmpIsRepeated);
        final boolean _tmpExcluded;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfExcluded);
        _tmpExcluded = _tmp_10 != 0;
        _item.setExcluded(_tmpExcluded);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final long _tmpTransactionGroup;
        _tmpTransactionGroup = _cursor.getLong(_cursorIndexOfTransactionGroup);
        _item.setTransactionGroup(_tmpTransactionGroup);
        final boolean _tmpTemplate;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfTemplate);
        _tmpTemplate = _tmp_11 != 0;
        _item.setTemplate(_tmpTemplate);
        final double _tmpCurrency_rate;
        _tmpCurrency_rate = _cursor.getDouble(_cursorIndexOfCurrencyRate);
        _item.setCurrency_rate(_tmpCurrency_rate);
        final double _tmpW_currency_rate;
        _tmpW_currency_rate = _cursor.getDouble(_cursorIndexOfWCurrencyRate);
        _item.setW_currency_rate(_tmpW_currency_rate);
        final boolean _tmpDont_affect_wallet;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
        _tmpDont_affect_wallet = _tmp_12 != 0;
        _item.setDont_affect_wallet(_tmpDont_affect_wallet);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final MasareefTransaction masareefTransaction) {
    // The insert runs in its own transaction. The work is committed only if
    // setTransactionSuccessful is reached before endTransaction, and otherwise it is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned value is the row id the adapter reports for the new row, and the caller
      // receives it unchanged.
      final long _result = __insertionAdapterOfMasareefTransaction.insertAndReturnId(masareefTransaction);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // This deletes one transaction inside its own transaction, committing only when the adapter call
  // returns without throwing.
  @Override
  public void delete(final MasareefTransaction t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of rows deleted is not returned, so deleting a transaction that is no longer
      // stored ends without error.
      __deletionAdapterOfMasareefTransaction.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every transaction in the list by uid inside one transaction; a failure rolls back the
  // whole list.
  @Override
  public void deleteAll(final List<MasareefTransaction> transactions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMasareefTransaction.handleMultiple(transactions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Non-template transactions of one debt, newest day first.
  @Override
  public List<MasareefTransaction> getByDept(long deptId) {
    // The outer ORDER BY day DESC sets the final order. The inner query limits rows to the
    // given dept_id and drops templates (template = 0).
    final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE dept_id = ? AND template = 0 ORDER BY date DESC) ORDER BY day DESC";
    // Takes a pooled statement sized for exactly one bind argument. It must be handed back by
    // release() in the finally block, or the pool entry leaks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions start at 1, matching the single ? in the SQL.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deptId);
    // Fails fast when called on a thread that holds a suspending transaction, since this
    // blocking read could otherwise deadlock against it.
    __db.assertNotSuspendingTransaction();
    // The cursor is neither copied into memory (false) nor cancellable (null). It stays open
    // until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * returns the table's own column names. Each lookup throws
      // IllegalArgumentException if a column was renamed or dropped, so the schema and these
      // names must change together.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
      final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
      final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
      final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
      final int _cursorIndexOfParentCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
      final int _cursorIndexOfWalletName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
      final int _cursorIndexOfWalletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfWalletBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
      final int _cursorIndexOfAllWalletsBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
      final int _cursorIndexOfWalletTId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
      final int _cursorIndexOfWalletTName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
      final int _cursorIndexOfWalletTImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
      final int _cursorIndexOfWalletTBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final int _cursorIndexOfRepeatableTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
      final int _cursorIndexOfIsRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
      final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
      final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
      final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
      final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
      // Presized to the row count. An empty result gives an empty list, never null.
      final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MasareefTransaction _item;
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final Double _tmpAmount;
        // Each nullable column is checked with isNull first, since getDouble, getInt and
        // getLong return 0 for NULL and would hide the missing value.
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        }
        final String _tmpCurrencyId;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrencyId = null;
        } else {
          _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        final Date _tmpDate;
        final long _tmp;
        // The date column is read without a NULL check. A NULL reaches the converter as 0,
        // never as null. The same holds for day, month and year below.
        _tmp = _cursor.getLong(_cursorIndexOfDate);
        _tmpDate = __dateConverter.fromMillis(_tmp);
        final String _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        }
        final String _tmpProduct;
        if (_cursor.isNull(_cursorIndexOfProduct)) {
          _tmpProduct = null;
        } else {
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        }
        final Boolean _tmpReceiptUploaded;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
        }
        // Keeps three states. NULL stays null, 0 becomes false, and any other integer
        // becomes true, so a stored 2 also reads as true.
        _tmpReceiptUploaded = _tmp_1 == null ? null : _tmp_1 != 0;
        final String _tmpReceiptImage;
        if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
          _tmpReceiptImage = null;
        } else {
          _tmpReceiptImage = _cursor.getString(_cursorIndexOfReceiptImage);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final Integer _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Long _tmpWallet_id;
        if (_cursor.isNull(_cursorIndexOfWalletId)) {
          _tmpWallet_id = null;
        } else {
          _tmpWallet_id = _cursor.getLong(_cursorIndexOfWalletId);
        }
        final Long _tmpDeptId;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDeptId = null;
        } else {
          _tmpDeptId = _cursor.getLong(_cursorIndexOfDeptId);
        }
        final Integer _tmpBillId;
        if (_cursor.isNull(_cursorIndexOfBillId)) {
          _tmpBillId = null;
        } else {
          _tmpBillId = _cursor.getInt(_cursorIndexOfBillId);
        }
        final Long _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        final boolean _tmpIsCalculated;
        final int _tmp_2;
        // is_calculated is a non-null boolean. NULL or 0 gives false, and any other value
        // gives true. The flags below follow the same rule.
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCalculated);
        _tmpIsCalculated = _tmp_2 != 0;
        // A NULL amount, wallet_id or category_id is passed on as null.
        _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrencyId,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceiptUploaded,_tmpReceiptImage,_tmpNotes,_tmpWallet_id,_tmpCategory_id,_tmpDeptId,_tmpBillId,_tmpContactId,_tmpContactName,_tmpIsCalculated);
        // Every field below is set after construction, so the constructor's defaults for
        // these fields are always overwritten by the row's values.
        final Date _tmpDay;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfDay);
        _tmpDay = __dateConverter.fromMillis(_tmp_3);
        _item.setDay(_tmpDay);
        final Date _tmpMonth;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfMonth);
        _tmpMonth = __dateConverter.fromMillis(_tmp_4);
        _item.setMonth(_tmpMonth);
        final Date _tmpYear;
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfYear);
        _tmpYear = __dateConverter.fromMillis(_tmp_5);
        _item.setYear(_tmpYear);
        // Read without a NULL check. SQLite NULL comes back from Cursor.getInt as 0, so a
        // missing parent_category_id cannot be told apart from id 0. The same applies to
        // category_type_id, priority and the double and long columns read directly below.
        _item.setParent_category_id(_cursor.getInt(_cursorIndexOfParentCategoryId));
        _item.setCategory_type_id(_cursor.getInt(_cursorIndexOfCategoryTypeId));
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final String _tmpCategory_image;
        if (_cursor.isNull(_cursorIndexOfCategoryImage)) {
          _tmpCategory_image = null;
        } else {
          _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
        }
        _item.setCategory_image(_tmpCategory_image);
        final String _tmpParent_category_name;
        if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
          _tmpParent_category_name = null;
        } else {
          _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentCategoryName);
        }
        _item.setParent_category_name(_tmpParent_category_name);
        final String _tmpParent_category_image;
        if (_cursor.isNull(_cursorIndexOfParentCategoryImage)) {
          _tmpParent_category_image = null;
        } else {
          _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentCategoryImage);
        }
        _item.setParent_category_image(_tmpParent_category_image);
        final String _tmpWallet_name;
        if (_cursor.isNull(_cursorIndexOfWalletName)) {
          _tmpWallet_name = null;
        } else {
          _tmpWallet_name = _cursor.getString(_cursorIndexOfWalletName);
        }
        _item.setWallet_name(_tmpWallet_name);
        final String _tmpWallet_image;
        if (_cursor.isNull(_cursorIndexOfWalletImage)) {
          _tmpWallet_image = null;
        } else {
          _tmpWallet_image = _cursor.getString(_cursorIndexOfWalletImage);
        }
        _item.setWallet_image(_tmpWallet_image);
        final boolean _tmpNew_dept;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfNewDept);
        _tmpNew_dept = _tmp_6 != 0;
        _item.setNew_dept(_tmpNew_dept);
        // Balances and rates are plain doubles, so NULL reads as 0.0.
        _item.setWallet_balance_was(_cursor.getDouble(_cursorIndexOfWalletBalanceWas));
        _item.setAll_wallets_balance_was(_cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas));
        _item.setWallet_t_id(_cursor.getLong(_cursorIndexOfWalletTId));
        final String _tmpWallet_t_name;
        if (_cursor.isNull(_cursorIndexOfWalletTName)) {
          _tmpWallet_t_name = null;
        } else {
          _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWalletTName);
        }
        _item.setWallet_t_name(_tmpWallet_t_name);
        final String _tmpWallet_t_image;
        if (_cursor.isNull(_cursorIndexOfWalletTImage)) {
          _tmpWallet_t_image = null;
        } else {
          _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWalletTImage);
        }
        _item.setWallet_t_image(_tmpWallet_t_image);
        _item.setWallet_t_balance_was(_cursor.getDouble(_cursorIndexOfWalletTBalanceWas));
        final boolean _tmpActive;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_7 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpLaunched;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_8 != 0;
        _item.setLaunched(_tmpLaunched);
        _item.setRepeatable_transaction(_cursor.getLong(_cursorIndexOfRepeatableTransaction));
        final boolean _tmpIsRepeated;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsRepeated);
        _tmpIsRepeated = _tmp_9 != 0;
        _item.setRepeated(_tmpIsRepeated);
        final boolean _tmpExcluded;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfExcluded);
        _tmpExcluded = _tmp_10 != 0;
        _item.setExcluded(_tmpExcluded);
        _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        _item.setTransactionGroup(_cursor.getLong(_cursorIndexOfTransactionGroup));
        final boolean _tmpTemplate;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfTemplate);
        _tmpTemplate = _tmp_11 != 0;
        _item.setTemplate(_tmpTemplate);
        _item.setCurrency_rate(_cursor.getDouble(_cursorIndexOfCurrencyRate));
        _item.setW_currency_rate(_cursor.getDouble(_cursorIndexOfWCurrencyRate));
        final boolean _tmpDont_affect_wallet;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
        _tmpDont_affect_wallet = _tmp_12 != 0;
        _item.setDont_affect_wallet(_tmpDont_affect_wallet);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Close the cursor before releasing the statement. The finally block runs on every
      // path, including exceptions thrown above.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MasareefTransaction>> getLiveByType(int type) {
    // Template rows are never returned. SQL only promises the outer ORDER BY, so rows are
    // newest day first; the inner date sort is the only hint for rows that share a day.
    final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE category_type_id = ? AND template = 0 ORDER BY date DESC) ORDER BY day DESC";
    // The argument count of 1 must match the single ? in the SQL. This statement is reused on
    // every re-query, so it is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind indices start at 1, not 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    // The Callable re-runs whenever MasareefTransaction is invalidated, so observers get a
    // fresh list after every write to that table. The false flag means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MasareefTransaction"}, false, new Callable<List<MasareefTransaction>>() {
      @Override
      public List<MasareefTransaction> call() throws Exception {
        // The cursor is read directly rather than copied (false), and there is no
        // cancellation signal (null).
        final Cursor _cursor = DBUtil.query(TransactionDaoImpl.getDatabase(TransactionDaoImpl.this), _statement, false, null);
        try {
          // Indices are looked up by name once per run. A renamed or dropped column
          // throws here before any row is mapped.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
          final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
          final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
          final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
          final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
          final int _cursorIndexOfParentCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
          final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
          final int _cursorIndexOfWalletName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
          final int _cursorIndexOfWalletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
          final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfWalletBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
          final int _cursorIndexOfAllWalletsBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
          final int _cursorIndexOfWalletTId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
          final int _cursorIndexOfWalletTName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
          final int _cursorIndexOfWalletTImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
          final int _cursorIndexOfWalletTBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
          final int _cursorIndexOfRepeatableTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
          final int _cursorIndexOfIsRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
          final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
          final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
          final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
          final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
          final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
          final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
          // Presized to the row count, so an empty result gives an empty list, never
          // null.
          final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MasareefTransaction _item;
            final long _tmpUid_21;
            _tmpUid_21 = _cursor.getLong(_cursorIndexOfUid);
            final Double _tmpAmount_21;
            // Nullable columns are checked with isNull first, because getDouble,
            // getInt and getString on a NULL would yield 0 or null without telling
            // them apart. A NULL amount stays null rather than becoming 0.0.
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmpAmount_21 = null;
            } else {
              _tmpAmount_21 = _cursor.getDouble(_cursorIndexOfAmount);
            }
            final String _tmpCurrencyId_21;
            if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
              _tmpCurrencyId_21 = null;
            } else {
              _tmpCurrencyId_21 = _cursor.getString(_cursorIndexOfCurrencyId);
            }
            final Date _tmpDate_21;
            // The date is read without a null check, so a NULL column reaches
            // fromMillis as 0.
            final long _tmp_21;
            _tmp_21 = _cursor.getLong(_cursorIndexOfDate);
            _tmpDate_21 = TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmp_21);
            final String _tmpPlace_21;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace_21 = null;
            } else {
              _tmpPlace_21 = _cursor.getString(_cursorIndexOfPlace);
            }
            final String _tmpProduct_21;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct_21 = null;
            } else {
              _tmpProduct_21 = _cursor.getString(_cursorIndexOfProduct);
            }
            final Boolean _tmpReceiptUploaded_21;
            final Integer _tmp_22;
            if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
            }
            // This keeps three states: NULL stays null, 0 becomes false, and any other
            // value becomes true (2 gives true).
            _tmpReceiptUploaded_21 = _tmp_22 == null ? null : _tmp_22 != 0;
            final String _tmpReceiptImage_21;
            if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
              _tmpReceiptImage_21 = null;
            } else {
              _tmpReceiptImage_21 = _cursor.getString(_cursorIndexOfReceiptImage);
            }
            final String _tmpNotes_21;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes_21 = null;
            } else {
              _tmpNotes_21 = _cursor.getString(_cursorIndexOfNotes);
            }
            final Integer _tmpCategoryId_21;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId_21 = null;
            } else {
              _tmpCategoryId_21 = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            final Long _tmpWalletId_21;
            if (_cursor.isNull(_cursorIndexOfWalletId)) {
              _tmpWalletId_21 = null;
            } else {
              _tmpWalletId_21 = _cursor.getLong(_cursorIndexOfWalletId);
            }
            final Long _tmpDeptId_21;
            if (_cursor.isNull(_cursorIndexOfDeptId)) {
              _tmpDeptId_21 = null;
            } else {
              _tmpDeptId_21 = _cursor.getLong(_cursorIndexOfDeptId);
            }
            final Integer _tmpBillId_21;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBillId_21 = null;
            } else {
              _tmpBillId_21 = _cursor.getInt(_cursorIndexOfBillId);
            }
            final Long _tmpContactId_21;
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId_21 = null;
            } else {
              _tmpContactId_21 = _cursor.getLong(_cursorIndexOfContactId);
            }
            final String _tmpContactName_21;
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _tmpContactName_21 = null;
            } else {
              _tmpContactName_21 = _cursor.getString(_cursorIndexOfContactName);
            }
            // This is a primitive boolean, so a NULL is_calculated reads as 0 and
            // becomes false.
            final boolean _tmpIsCalculated_21;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfIsCalculated);
            _tmpIsCalculated_21 = _tmp_23 != 0;
            // The argument order is the constructor's, not the column order: walletId
            // comes before categoryId here. Reordering columns or parameters must keep
            // these positions matched.
            _item = new MasareefTransaction(_tmpUid_21,_tmpAmount_21,_tmpCurrencyId_21,_tmpDate_21,_tmpPlace_21,_tmpProduct_21,_tmpReceiptUploaded_21,_tmpReceiptImage_21,_tmpNotes_21,_tmpWalletId_21,_tmpCategoryId_21,_tmpDeptId_21,_tmpBillId_21,_tmpContactId_21,_tmpContactName_21,_tmpIsCalculated_21);
            // Columns not taken by the constructor are applied through setters
            // afterwards, so they overwrite whatever the constructor set for those
            // fields.
            final long _tmpDay;
            _tmpDay = _cursor.getLong(_cursorIndexOfDay);
            // day, month and year go through the same converter as date. The outer
            // ORDER BY day compares the raw stored values.
            _item.setDay(TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmpDay));
            final long _tmpMonth;
            _tmpMonth = _cursor.getLong(_cursorIndexOfMonth);
            _item.setMonth(TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmpMonth));
            final long _tmpYear;
            _tmpYear = _cursor.getLong(_cursorIndexOfYear);
            _item.setYear(TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmpYear));
            // This is a primitive int, so a NULL parent_category_id arrives as 0.
            final int _tmpParent_category_id;
            _tmpParent_category_id = _cursor.getInt(_cursorIndexOfParentCategoryId);
            _item.setParent_category_id(_tmpParent_category_id);
            final int _tmpCategory_type_id;
            _tmpCategory_type_id = _cursor.getInt(_cursorIndexOfCategoryTypeId);
            _item.setCategory_type_id(_tmpCategory_type_id);
            final String _tmpCategory_name;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategory_name = null;
            } else {
              _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
            }
            _item.setCategory_name(_tmpCategory_name);
            final String _tmpCategory_image;
            if (_cursor.isNull(_cursorIndexOfCategoryImage)) {
              _tmpCategory_image = null;
            } else {
              _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
            }
            _item.setCategory_image(_tmpCategory_image);
            final String _tmpParent_category_name;
            if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
              _tmpParent_category_name = null;
            } else {
              _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentCategoryName);
            }
            _item.setParent_category_name(_tmpParent_category_name);
            final String _tmpParent_category_image;
            if (_cursor.isNull(_cursorIndexOfParentCategoryImage)) {
              _tmpParent_category_image = null;
            } else {
              _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentCategoryImage);
            }
            _item.setParent_category_image(_tmpParent_category_image);
            final String _tmpWallet_name;
            if (_cursor.isNull(_cursorIndexOfWalletName)) {
              _tmpWallet_name = null;
            } else {
              _tmpWallet_name = _cursor.getString(_cursorIndexOfWalletName);
            }
            _item.setWallet_name(_tmpWallet_name);
            final String _tmpWallet_image;
            if (_cursor.isNull(_cursorIndexOfWalletImage)) {
              _tmpWallet_image = null;
            } else {
              _tmpWallet_image = _cursor.getString(_cursorIndexOfWalletImage);
            }
            _item.setWallet_image(_tmpWallet_image);
            // A NULL new_dept reads as 0 and becomes false.
            final boolean _tmpNew_dept;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfNewDept);
            _tmpNew_dept = _tmp_24 != 0;
            _item.setNew_dept(_tmpNew_dept);
            // A NULL balance reads as 0.0, which cannot be told apart from a real zero
            // balance.
            final double _tmpWallet_balance_was;
            _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
            _item.setWallet_balance_was(_tmpWallet_balance_was);
            final double _tmpAll_wallets_balance_was;
            _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
            _item.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
            // This is a primitive long, so a NULL wallet_t_id becomes 0.
            final long _tmpWallet_t_id;
            _tmpWallet_t_id = _cursor.getLong(_cursorIndexOfWalletTId);
            _item.setWallet_t_id(_tmpWallet_t_id);
            final String _tmpWallet_t_name;
            if (_cursor.isNull(_cursorIndexOfWalletTName)) {
              _tmpWallet_t_name = null;
            } else {
              _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWalletTName);
            }
            _item.setWallet_t_name(_tmpWallet_t_name);
            final String _tmpWallet_t_image;
            if (_cursor.isNull(_cursorIndexOfWalletTImage)) {
              _tmpWallet_t_image = null;
            } else {
              _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWalletTImage);
            }
            _item.setWallet_t_image(_tmpWallet_t_image);
            final double _tmpWallet_t_balance_was;
            _tmpWallet_t_balance_was = _cursor.getDouble(_cursorIndexOfWalletTBalanceWas);
            _item.setWallet_t_balance_was(_tmpWallet_t_balance_was);
            final boolean _tmpActive;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_25 != 0;
            _item.setActive(_tmpActive);
            final boolean _tmpLaunched;
            final int _tmp_26;
            _tmp_26 = _cursor.getInt(_cursorIndexOfLaunched);
            _tmpLaunched = _tmp_26 != 0;
            _item.setLaunched(_tmpLaunched);
            // A NULL repeatable_transaction becomes 0.
            final long _tmpRepeatable_transaction;
            _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatableTransaction);
            _item.setRepeatable_transaction(_tmpRepeatable_transaction);
            final boolean _tmpIsRepeated;
            final int _tmp_27;
            _tmp_27 = _cursor.getInt(_cursorIndexOfIsRepeated);
            _tmpIsRepeated = _tmp_27 != 0;
            // The column isRepeated is mapped through setRepeated.
            _item.setRepeated(_tmpIsRepeated);
            final boolean _tmpExcluded;
            final int _tmp_28;
            _tmp_28 = _cursor.getInt(_cursorIndexOfExcluded);
            _tmpExcluded = _tmp_28 != 0;
            _item.setExcluded(_tmpExcluded);
            // A NULL priority becomes 0.
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            _item.setPriority(_tmpPriority);
            // A NULL transaction_group becomes 0.
            final long _tmpTransactionGroup;
            _tmpTransactionGroup = _cursor.getLong(_cursorIndexOfTransactionGroup);
            _item.setTransactionGroup(_tmpTransactionGroup);
            final boolean _tmpTemplate;
            final int _tmp_29;
            // The query filters template = 0, so every row mapped here sets template
            // to false.
            _tmp_29 = _cursor.getInt(_cursorIndexOfTemplate);
            _tmpTemplate = _tmp_29 != 0;
            _item.setTemplate(_tmpTemplate);
            // Both rates are primitive doubles, so a NULL rate becomes 0.0. Any caller
            // dividing by it must expect that.
            final double _tmpCurrency_rate;
            _tmpCurrency_rate = _cursor.getDouble(_cursorIndexOfCurrencyRate);
            _item.setCurrency_rate(_tmpCurrency_rate);
            final double _tmpW_currency_rate;
            _tmpW_currency_rate = _cursor.getDouble(_cursorIndexOfWCurrencyRate);
            _item.setW_currency_rate(_tmpW_currency_rate);
            // A NULL dont_affect_wallet becomes false.
            final boolean _tmpDont_affect_wallet;
            final int _tmp_30;
            _tmp_30 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
            _tmpDont_affect_wallet = _tmp_30 != 0;
            _item.setDont_affect_wallet(_tmpDont_affect_wallet);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when a column lookup or mapping throws.
          _cursor.close();
        }
      }

      // The statement is shared across every re-run of call(), so it can only be released
      // once this Callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
  * Runs the adapter on one entity inside a transaction and returns the number of rows it
  * affected. That is 0 when no row matches the entity's key.
  */
  @Override
  public int update(MasareefTransaction transaction) {
    // Throws if the calling thread is inside a suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    // If handle throws, setTransactionSuccessful is skipped, so endTransaction rolls the
    // change back.
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfMasareefTransaction.handle(transaction);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // This always ends the transaction, committing only if it was marked successful.
      __db.endTransaction();
    }
  }

  // Non-template transactions of a wallet, either as source or as transfer target, newest day first.
  @Override
  public List<MasareefTransaction> getByWalletBetween(long walletID, long walletTID) {
    // The outer ORDER BY day DESC sets the final order; the inner ORDER BY date DESC can only
    // affect rows that share the same day value. Rows match when the wallet is either the
    // source (wallet_id) or the transfer target (wallet_t_id), so a caller passes the same id
    // twice to find both sides of a transfer. Template rows (template = 0 fails) never appear
    // in the result.
    final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE (wallet_id = ? OR wallet_t_id = ?) AND template = 0  ORDER BY date DESC) ORDER BY day DESC";
    // The argument count 2 must equal the number of ? placeholders in _sql, or binding will go
    // out of range.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // SQLite bind indexes are 1-based and follow the order of the placeholders: the first ? is
    // wallet_id, the second is wallet_t_id.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, walletID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, walletTID);
    // This is a blocking query, so it must not run on a thread that holds a coroutine-based
    // Room transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory (false) and has no cancellation signal (null), so
    // rows are read from the open database while the loop runs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop. Because the query uses SELECT *,
      // renaming any of these columns in the table makes this lookup throw before any row is
      // read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
      final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
      final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
      final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
      final int _cursorIndexOfParentCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
      final int _cursorIndexOfWalletName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
      final int _cursorIndexOfWalletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfWalletBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
      final int _cursorIndexOfAllWalletsBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
      final int _cursorIndexOfWalletTId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
      final int _cursorIndexOfWalletTName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
      final int _cursorIndexOfWalletTImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
      final int _cursorIndexOfWalletTBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final int _cursorIndexOfRepeatableTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
      final int _cursorIndexOfIsRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
      final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
      final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
      final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
      final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
      // Sizing the list from getCount avoids regrowth. An empty result gives an empty list,
      // never null.
      final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MasareefTransaction _item;
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final Double _tmpAmount;
        // Primitive cursor getters cannot return NULL, so each nullable column is checked
        // with isNull first. This keeps SQL NULL as Java null instead of a number.
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        }
        final String _tmpCurrencyId;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrencyId = null;
        } else {
          _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        final Date _tmpDate;
        final long _tmp;
        // date has no isNull check. Whatever the cursor returns for a NULL is passed to
        // the converter as though it were a real millisecond value.
        _tmp = _cursor.getLong(_cursorIndexOfDate);
        _tmpDate = __dateConverter.fromMillis(_tmp);
        final String _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        }
        final String _tmpProduct;
        if (_cursor.isNull(_cursorIndexOfProduct)) {
          _tmpProduct = null;
        } else {
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        }
        final Boolean _tmpReceiptUploaded;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
        }
        // This is a three-state value. NULL stays null, 0 becomes false, and any other
        // integer becomes true. For example, 2 reads as true.
        _tmpReceiptUploaded = _tmp_1 == null ? null : _tmp_1 != 0;
        final String _tmpReceiptImage;
        if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
          _tmpReceiptImage = null;
        } else {
          _tmpReceiptImage = _cursor.getString(_cursorIndexOfReceiptImage);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Long _tmpWalletId;
        if (_cursor.isNull(_cursorIndexOfWalletId)) {
          _tmpWalletId = null;
        } else {
          _tmpWalletId = _cursor.getLong(_cursorIndexOfWalletId);
        }
        final Long _tmpDeptId;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDeptId = null;
        } else {
          _tmpDeptId = _cursor.getLong(_cursorIndexOfDeptId);
        }
        final Integer _tmpBillId;
        if (_cursor.isNull(_cursorIndexOfBillId)) {
          _tmpBillId = null;
        } else {
          _tmpBillId = _cursor.getInt(_cursorIndexOfBillId);
        }
        final Long _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        // is_calculated is read as a primitive, so NULL cannot be told apart from false
        // here.
        final boolean _tmpIs_calculated;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCalculated);
        _tmpIs_calculated = _tmp_2 != 0;
        // The constructor arguments are positional, and their order differs from the order
        // the columns are read: walletId comes before categoryId. Swapping two arguments
        // of the same type would compile without error. Every column not passed here is
        // filled through setters below, so the object is only complete once the loop body
        // finishes.
        _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrencyId,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceiptUploaded,_tmpReceiptImage,_tmpNotes,_tmpWalletId,_tmpCategoryId,_tmpDeptId,_tmpBillId,_tmpContactId,_tmpContactName,_tmpIs_calculated);
        final Date _tmpDay;
        final long _tmp_3;
        // day, month and year use the same millisecond conversion as date. The outer sort
        // in the query uses the stored day value.
        _tmp_3 = _cursor.getLong(_cursorIndexOfDay);
        _tmpDay = __dateConverter.fromMillis(_tmp_3);
        _item.setDay(_tmpDay);
        final Date _tmpMonth;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfMonth);
        _tmpMonth = __dateConverter.fromMillis(_tmp_4);
        _item.setMonth(_tmpMonth);
        final Date _tmpYear;
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfYear);
        _tmpYear = __dateConverter.fromMillis(_tmp_5);
        _item.setYear(_tmpYear);
        final int _tmpParent_category_id;
        // parent_category_id and category_type_id are primitive ints, so a NULL cannot be
        // distinguished from a real value. category_id, by contrast, stays nullable.
        _tmpParent_category_id = _cursor.getInt(_cursorIndexOfParentCategoryId);
        _item.setParent_category_id(_tmpParent_category_id);
        final int _tmpCategory_type_id;
        _tmpCategory_type_id = _cursor.getInt(_cursorIndexOfCategoryTypeId);
        _item.setCategory_type_id(_tmpCategory_type_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final String _tmpCategory_image;
        if (_cursor.isNull(_cursorIndexOfCategoryImage)) {
          _tmpCategory_image = null;
        } else {
          _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
        }
        _item.setCategory_image(_tmpCategory_image);
        final String _tmpParent_category_name;
        if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
          _tmpParent_category_name = null;
        } else {
          _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentCategoryName);
        }
        _item.setParent_category_name(_tmpParent_category_name);
        final String _tmpParent_category_image;
        if (_cursor.isNull(_cursorIndexOfParentCategoryImage)) {
          _tmpParent_category_image = null;
        } else {
          _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentCategoryImage);
        }
        _item.setParent_category_image(_tmpParent_category_image);
        final String _tmpWallet_name;
        if (_cursor.isNull(_cursorIndexOfWalletName)) {
          _tmpWallet_name = null;
        } else {
          _tmpWallet_name = _cursor.getString(_cursorIndexOfWalletName);
        }
        _item.setWallet_name(_tmpWallet_name);
        final String _tmpWallet_image;
        if (_cursor.isNull(_cursorIndexOfWalletImage)) {
          _tmpWallet_image = null;
        } else {
          _tmpWallet_image = _cursor.getString(_cursorIndexOfWalletImage);
        }
        _item.setWallet_image(_tmpWallet_image);
        final boolean _tmpNew_dept;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfNewDept);
        _tmpNew_dept = _tmp_6 != 0;
        _item.setNew_dept(_tmpNew_dept);
        // The balance and rate columns are read as primitive doubles, so NULL cannot be
        // distinguished from a stored number.
        final double _tmpWallet_balance_was;
        _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
        _item.setWallet_balance_was(_tmpWallet_balance_was);
        final double _tmpAll_wallets_balance_was;
        _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
        _item.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
        final long _tmpWallet_t_id;
        // wallet_t_id is read as a primitive long, unlike the nullable wallet_id. A row
        // with no transfer target therefore yields a number, not null.
        _tmpWallet_t_id = _cursor.getLong(_cursorIndexOfWalletTId);
        _item.setWallet_t_id(_tmpWallet_t_id);
        final String _tmpWallet_t_name;
        if (_cursor.isNull(_cursorIndexOfWalletTName)) {
          _tmpWallet_t_name = null;
        } else {
          _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWalletTName);
        }
        _item.setWallet_t_name(_tmpWallet_t_name);
        final String _tmpWallet_t_image;
        if (_cursor.isNull(_cursorIndexOfWalletTImage)) {
          _tmpWallet_t_image = null;
        } else {
          _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWalletTImage);
        }
        _item.setWallet_t_image(_tmpWallet_t_image);
        final double _tmpWallet_t_balance_was;
        _tmpWallet_t_balance_was = _cursor.getDouble(_cursorIndexOfWalletTBalanceWas);
        _item.setWallet_t_balance_was(_tmpWallet_t_balance_was);
        final boolean _tmpActive;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_7 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpLaunched;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_8 != 0;
        _item.setLaunched(_tmpLaunched);
        final long _tmpRepeatable_transaction;
        _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatableTransaction);
        _item.setRepeatable_transaction(_tmpRepeatable_transaction);
        final boolean _tmpIsRepeated;
        final int _tmp_9;
        // The column isRepeated is stored through setRepeated, unlike the other flags
        // whose setter names match their column names.
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsRepeated);
        _tmpIsRepeated = _tmp_9 != 0;
        _item.setRepeated(_tmpIsRepeated);
        final boolean _tmpExcluded;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfExcluded);
        _tmpExcluded = _tmp_10 != 0;
        _item.setExcluded(_tmpExcluded);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final long _tmpTransactionGroup;
        _tmpTransactionGroup = _cursor.getLong(_cursorIndexOfTransactionGroup);
        _item.setTransactionGroup(_tmpTransactionGroup);
        final boolean _tmpTemplate;
        final int _tmp_11;
        // For rows from this query template always reads false, because the SQL filter
        // only returns template = 0.
        _tmp_11 = _cursor.getInt(_cursorIndexOfTemplate);
        _tmpTemplate = _tmp_11 != 0;
        _item.setTemplate(_tmpTemplate);
        final double _tmpCurrency_rate;
        _tmpCurrency_rate = _cursor.getDouble(_cursorIndexOfCurrencyRate);
        _item.setCurrency_rate(_tmpCurrency_rate);
        final double _tmpW_currency_rate;
        _tmpW_currency_rate = _cursor.getDouble(_cursorIndexOfWCurrencyRate);
        _item.setW_currency_rate(_tmpW_currency_rate);
        final boolean _tmpDont_affect_wallet;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
        _tmpDont_affect_wallet = _tmp_12 != 0;
        _item.setDont_affect_wallet(_tmpDont_affect_wallet);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block runs even when a column lookup or a read throws. It closes the
      // cursor and then returns the statement to Room's pool, so _statement must not be
      // touched after this point.
      _cursor.close();
      _statement.release();
    }
  }

  // Loads the non-template transactions of one parent category, newest first.
  @Override
  public List<MasareefTransaction> getByParentCategory(final int parentId) {
    // The outer ORDER BY day DESC sets the final order, so the newest day comes first. Only
    // rows with template = 0 come back, which means every returned item gets
    // setTemplate(false) and a parent_category_id equal to parentId.
    final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE parent_category_id = ? AND template = 0 ORDER BY date DESC) ORDER BY day DESC";
    // The statement declares exactly one bind argument, matching the single placeholder. It is
    // taken from a shared pool and must be released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes start at 1, not 0. The int parentId widens to long without loss.
    _statement.bindLong(_argIndex, parentId);
    // Throws if called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first, and no cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, before the loop. A renamed or missing
      // column throws IllegalArgumentException here, before any row is read, even when the
      // result would be empty.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
      final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
      final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
      final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
      final int _cursorIndexOfParentCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
      final int _cursorIndexOfWalletName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
      final int _cursorIndexOfWalletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfWalletBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
      final int _cursorIndexOfAllWalletsBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
      final int _cursorIndexOfWalletTId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
      final int _cursorIndexOfWalletTName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
      final int _cursorIndexOfWalletTImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
      final int _cursorIndexOfWalletTBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final int _cursorIndexOfRepeatableTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
      final int _cursorIndexOfIsRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
      final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
      final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
      final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
      final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
      // The list is sized from the row count. If no row matches, an empty list is returned,
      // never null.
      final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final Double _tmpAmount;
        // Nullable columns are checked with isNull before reading, so SQL NULL becomes
        // Java null rather than 0 or an empty string.
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        }
        final String _tmpCurrencyId;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrencyId = null;
        } else {
          _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        final Date _tmpDate;
        final long _tmp;
        // date is read as epoch milliseconds with no NULL check, so NULL does not come
        // back as a null Date. day, month and year below are handled the same way.
        _tmp = _cursor.getLong(_cursorIndexOfDate);
        _tmpDate = __dateConverter.fromMillis(_tmp);
        final String _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        }
        final String _tmpProduct;
        if (_cursor.isNull(_cursorIndexOfProduct)) {
          _tmpProduct = null;
        } else {
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        }
        final Boolean _tmpReceipt_uploaded;
        final Integer _tmp_1;
        // receipt_uploaded has three states. NULL stays null, 0 becomes false, and any
        // other integer becomes true.
        if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
        }
        if (_tmp_1 == null) {
          _tmpReceipt_uploaded = null;
        } else {
          _tmpReceipt_uploaded = _tmp_1 != 0;
        }
        final String _tmpReceipt_image;
        if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
          _tmpReceipt_image = null;
        } else {
          _tmpReceipt_image = _cursor.getString(_cursorIndexOfReceiptImage);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final Integer _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Long _tmpWallet_id;
        if (_cursor.isNull(_cursorIndexOfWalletId)) {
          _tmpWallet_id = null;
        } else {
          _tmpWallet_id = _cursor.getLong(_cursorIndexOfWalletId);
        }
        final Long _tmpDept_id;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDept_id = null;
        } else {
          _tmpDept_id = _cursor.getLong(_cursorIndexOfDeptId);
        }
        final Integer _tmpBill_id;
        if (_cursor.isNull(_cursorIndexOfBillId)) {
          _tmpBill_id = null;
        } else {
          _tmpBill_id = _cursor.getInt(_cursorIndexOfBillId);
        }
        final Long _tmpContact_id;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContact_id = null;
        } else {
          _tmpContact_id = _cursor.getLong(_cursorIndexOfContactId);
        }
        final String _tmpContact_name;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContact_name = null;
        } else {
          _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
        }
        // Booleans are stored as integers and read as "not zero", so a stored 2 or -1 also
        // reads as true.
        final boolean _tmpIs_calculated;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCalculated);
        _tmpIs_calculated = _tmp_2 != 0;
        // A NULL amount, wallet_id or category_id is passed to the constructor as null.
        // The remaining columns are not
        // constructor parameters, so they are set afterwards. Setters that run later
        // overwrite whatever the constructor stored in the same field.
        final MasareefTransaction _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrencyId,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceipt_uploaded,_tmpReceipt_image,_tmpNotes,_tmpWallet_id,_tmpCategory_id,_tmpDept_id,_tmpBill_id,_tmpContact_id,_tmpContact_name,_tmpIs_calculated);
        // day, month and year go through the same converter as date, so all four use one
        // millisecond convention.
        final Date _tmpDay;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfDay);
        _tmpDay = __dateConverter.fromMillis(_tmp_3);
        _item.setDay(_tmpDay);
        final Date _tmpMonth;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfMonth);
        _tmpMonth = __dateConverter.fromMillis(_tmp_4);
        _item.setMonth(_tmpMonth);
        final Date _tmpYear;
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfYear);
        _tmpYear = __dateConverter.fromMillis(_tmp_5);
        _item.setYear(_tmpYear);
        // parent_category_id and category_type_id are read as primitives with no NULL
        // check.
        _item.setParent_category_id(_cursor.getInt(_cursorIndexOfParentCategoryId));
        _item.setCategory_type_id(_cursor.getInt(_cursorIndexOfCategoryTypeId));
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final String _tmpCategory_image;
        if (_cursor.isNull(_cursorIndexOfCategoryImage)) {
          _tmpCategory_image = null;
        } else {
          _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
        }
        _item.setCategory_image(_tmpCategory_image);
        final String _tmpParent_category_name;
        if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
          _tmpParent_category_name = null;
        } else {
          _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentCategoryName);
        }
        _item.setParent_category_name(_tmpParent_category_name);
        final String _tmpParent_category_image;
        if (_cursor.isNull(_cursorIndexOfParentCategoryImage)) {
          _tmpParent_category_image = null;
        } else {
          _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentCategoryImage);
        }
        _item.setParent_category_image(_tmpParent_category_image);
        final String _tmpWallet_name;
        if (_cursor.isNull(_cursorIndexOfWalletName)) {
          _tmpWallet_name = null;
        } else {
          _tmpWallet_name = _cursor.getString(_cursorIndexOfWalletName);
        }
        _item.setWallet_name(_tmpWallet_name);
        final String _tmpWallet_image;
        if (_cursor.isNull(_cursorIndexOfWalletImage)) {
          _tmpWallet_image = null;
        } else {
          _tmpWallet_image = _cursor.getString(_cursorIndexOfWalletImage);
        }
        _item.setWallet_image(_tmpWallet_image);
        // new_dept, active, launched, isRepeated, excluded and template use the same "not
        // zero" rule. For example, 0 reads as false and 1 reads as true.
        final boolean _tmpNew_dept;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfNewDept);
        _tmpNew_dept = _tmp_6 != 0;
        _item.setNew_dept(_tmpNew_dept);
        // The balance snapshots and rates are read as primitive doubles with no NULL
        // check, unlike amount.
        final double _tmpWallet_balance_was;
        _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
        _item.setWallet_balance_was(_tmpWallet_balance_was);
        final double _tmpAll_wallets_balance_was;
        _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
        _item.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
        final long _tmpWallet_t_id;
        _tmpWallet_t_id = _cursor.getLong(_cursorIndexOfWalletTId);
        _item.setWallet_t_id(_tmpWallet_t_id);
        final String _tmpWallet_t_name;
        if (_cursor.isNull(_cursorIndexOfWalletTName)) {
          _tmpWallet_t_name = null;
        } else {
          _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWalletTName);
        }
        _item.setWallet_t_name(_tmpWallet_t_name);
        final String _tmpWallet_t_image;
        if (_cursor.isNull(_cursorIndexOfWalletTImage)) {
          _tmpWallet_t_image = null;
        } else {
          _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWalletTImage);
        }
        _item.setWallet_t_image(_tmpWallet_t_image);
        final double _tmpWallet_t_balance_was;
        _tmpWallet_t_balance_was = _cursor.getDouble(_cursorIndexOfWalletTBalanceWas);
        _item.setWallet_t_balance_was(_tmpWallet_t_balance_was);
        final boolean _tmpActive;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_7 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpLaunched;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_8 != 0;
        _item.setLaunched(_tmpLaunched);
        final long _tmpRepeatable_transaction;
        _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatableTransaction);
        _item.setRepeatable_transaction(_tmpRepeatable_transaction);
        final boolean _tmpIsRepeated;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsRepeated);
        _tmpIsRepeated = _tmp_9 != 0;
        // The column isRepeated maps to setRepeated, not setIsRepeated. Keep this pairing
        // if either name changes.
        _item.setRepeated(_tmpIsRepeated);
        final boolean _tmpExcluded;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfExcluded);
        _tmpExcluded = _tmp_10 != 0;
        _item.setExcluded(_tmpExcluded);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final long _tmpTransactionGroup;
        _tmpTransactionGroup = _cursor.getLong(_cursorIndexOfTransactionGroup);
        _item.setTransactionGroup(_tmpTransactionGroup);
        final boolean _tmpTemplate;
        final int _tmp_11;
        // The query already filters on template = 0, so this value is false for every row
        // returned here.
        _tmp_11 = _cursor.getInt(_cursorIndexOfTemplate);
        _tmpTemplate = _tmp_11 != 0;
        _item.setTemplate(_tmpTemplate);
        final double _tmpCurrency_rate;
        // currency_rate and w_currency_rate are separate columns stored on separate
        // fields, and they are never combined here.
        _tmpCurrency_rate = _cursor.getDouble(_cursorIndexOfCurrencyRate);
        _item.setCurrency_rate(_tmpCurrency_rate);
        final double _tmpW_currency_rate;
        _tmpW_currency_rate = _cursor.getDouble(_cursorIndexOfWCurrencyRate);
        _item.setW_currency_rate(_tmpW_currency_rate);
        final boolean _tmpDont_affect_wallet;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
        _tmpDont_affect_wallet = _tmp_12 != 0;
        _item.setDont_affect_wallet(_tmpDont_affect_wallet);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Release the statement only after the cursor that came from it is closed.
      _statement.release();
    }
  }

  /**
   * Returns the rows of one transaction group as a fully filled list, or an empty list when the
   * group has no rows.
   */
  @Override
  public List<MasareefTransaction> getByGroup(final long id) {
    // The id is matched against transaction_group. The outer ORDER BY day DESC sets
    // the final order, and the inner ORDER BY date DESC is applied in the subquery first.
    final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE transaction_group = ? ORDER BY date DESC) ORDER BY day DESC";
    // The statement comes from a pool and must be released in the finally block below. The
    // argument count of 1 must match the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Throws if called inside a suspending transaction, because this read blocks the calling
    // thread.
    __db.assertNotSuspendingTransaction();
    // false means the rows are read without copying the cursor, and null means no cancellation
    // signal, so the query cannot be cancelled midway.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if SELECT * does not return that column, so a renamed or dropped column
      // fails here rather than leaving a field silently empty.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
      final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
      final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
      final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
      final int _cursorIndexOfParentCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
      final int _cursorIndexOfWalletName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
      final int _cursorIndexOfWalletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfWalletBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
      final int _cursorIndexOfAllWalletsBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
      final int _cursorIndexOfWalletTId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
      final int _cursorIndexOfWalletTName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
      final int _cursorIndexOfWalletTImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
      final int _cursorIndexOfWalletTBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final int _cursorIndexOfRepeatableTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
      final int _cursorIndexOfRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
      final int _cursorIndexOfCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
      final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
      final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
      final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
      // Sized from the row count so the list does not need to grow while it fills.
      final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MasareefTransaction _item;
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final Double _tmpAmount;
        // Nullable columns are checked with isNull first so a SQL NULL becomes a Java null instead
        // of a primitive default.
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        }
        final String _tmpCurrency_id;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrency_id = null;
        } else {
          _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        final Date _tmpDate;
        final long _tmp;
        // date, day, month and year are read as plain longs without a null check, unlike the
        // nullable columns.
        _tmp = _cursor.getLong(_cursorIndexOfDate);
        _tmpDate = __dateConverter.fromMillis(_tmp);
        final String _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        }
        final String _tmpProduct;
        if (_cursor.isNull(_cursorIndexOfProduct)) {
          _tmpProduct = null;
        } else {
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        }
        final Boolean _tmpReceipt_uploaded;
        final Integer _tmp_1;
        // receipt_uploaded has three states. NULL gives null, 0 gives false, and any other value
        // gives true, so a stored 2 reads as true.
        if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
        }
        if (_tmp_1 == null) {
          _tmpReceipt_uploaded = null;
        } else {
          _tmpReceipt_uploaded = _tmp_1 != 0;
        }
        final String _tmpReceipt_image;
        if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
          _tmpReceipt_image = null;
        } else {
          _tmpReceipt_image = _cursor.getString(_cursorIndexOfReceiptImage);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final Integer _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Long _tmpWallet_id;
        if (_cursor.isNull(_cursorIndexOfWalletId)) {
          _tmpWallet_id = null;
        } else {
          _tmpWallet_id = _cursor.getLong(_cursorIndexOfWalletId);
        }
        final Long _tmpDept_id;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDept_id = null;
        } else {
          _tmpDept_id = _cursor.getLong(_cursorIndexOfDeptId);
        }
        // bill_id is read as an Integer, while wallet_id, dept_id and contact_id are read as
        // Longs.
        final Integer _tmpBill_id_bill_id;
        if (_cursor.isNull(_cursorIndexOfBillId)) {
          _tmpBill_id_bill_id = null;
        } else {
          _tmpBill_id_bill_id = _cursor.getInt(_cursorIndexOfBillId);
        }
        final Long _tmpContact_id;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContact_id = null;
        } else {
          _tmpContact_id = _cursor.getLong(_cursorIndexOfContactId);
        }
        final String _tmpContact_name;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContact_name = null;
        } else {
          _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
        }
        // is_calculated is a non-null flag. Any nonzero value is true, for example 1 or -1.
        final boolean _tmpIs_calculated;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCalculated);
        _tmpIs_calculated = _tmp_2 != 0;
        // The arguments follow the constructor's order, not the column order. wallet_id comes
        // before category_id, so swapping them here would compile but put the wrong values in
        // those fields.
        _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrency_id,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceipt_uploaded,_tmpReceipt_image,_tmpNotes,_tmpWallet_id,_tmpCategory_id,_tmpDept_id,_tmpBill_id_bill_id,_tmpContact_id,_tmpContact_name,_tmpIs_calculated);
        // Fields outside the constructor are filled by setters after construction.
        final Date _tmpDay;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfDay);
        _tmpDay = __dateConverter.fromMillis(_tmp_3);
        _item.setDay(_tmpDay);
        final Date _tmpMonth;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfMonth);
        _tmpMonth = __dateConverter.fromMillis(_tmp_4);
        _item.setMonth(_tmpMonth);
        final Date _tmpYear;
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfYear);
        _tmpYear = __dateConverter.fromMillis(_tmp_5);
        _item.setYear(_tmpYear);
        // parent_category_id and category_type_id are read as primitive ints without a null check.
        final int _tmpParent_category_id;
        _tmpParent_category_id = _cursor.getInt(_cursorIndexOfParentCategoryId);
        _item.setParent_category_id(_tmpParent_category_id);
        final int _tmpCategory_type_id;
        _tmpCategory_type_id = _cursor.getInt(_cursorIndexOfCategoryTypeId);
        _item.setCategory_type_id(_tmpCategory_type_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final String _tmpCategory_image;
        if (_cursor.isNull(_cursorIndexOfCategoryImage)) {
          _tmpCategory_image = null;
        } else {
          _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
        }
        _item.setCategory_image(_tmpCategory_image);
        final String _tmpParent_category_name;
        if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
          _tmpParent_category_name = null;
        } else {
          _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentCategoryName);
        }
        _item.setParent_category_name(_tmpParent_category_name);
        final String _tmpParent_category_image;
        if (_cursor.isNull(_cursorIndexOfParentCategoryImage)) {
          _tmpParent_category_image = null;
        } else {
          _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentCategoryImage);
        }
        _item.setParent_category_image(_tmpParent_category_image);
        final String _tmpWallet_name;
        if (_cursor.isNull(_cursorIndexOfWalletName)) {
          _tmpWallet_name = null;
        } else {
          _tmpWallet_name = _cursor.getString(_cursorIndexOfWalletName);
        }
        _item.setWallet_name(_tmpWallet_name);
        final String _tmpWallet_image;
        if (_cursor.isNull(_cursorIndexOfWalletImage)) {
          _tmpWallet_image = null;
        } else {
          _tmpWallet_image = _cursor.getString(_cursorIndexOfWalletImage);
        }
        _item.setWallet_image(_tmpWallet_image);
        // All boolean columns from here on are stored as integers, and any nonzero value reads as
        // true.
        final boolean _tmpNew_dept;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfNewDept);
        _tmpNew_dept = _tmp_6 != 0;
        _item.setNew_dept(_tmpNew_dept);
        final double _tmpWallet_balance_was;
        _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
        _item.setWallet_balance_was(_tmpWallet_balance_was);
        final double _tmpAll_wallets_balance_was;
        _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
        _item.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
        final long _tmpWallet_t_id;
        _tmpWallet_t_id = _cursor.getLong(_cursorIndexOfWalletTId);
        _item.setWallet_t_id(_tmpWallet_t_id);
        final String _tmpWallet_t_name;
        if (_cursor.isNull(_cursorIndexOfWalletTName)) {
          _tmpWallet_t_name = null;
        } else {
          _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWalletTName);
        }
        _item.setWallet_t_name(_tmpWallet_t_name);
        final String _tmpWallet_t_image;
        if (_cursor.isNull(_cursorIndexOfWalletTImage)) {
          _tmpWallet_t_image = null;
        } else {
          _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWalletTImage);
        }
        _item.setWallet_t_image(_tmpWallet_t_image);
        final double _tmpWallet_t_balance_was;
        _tmpWallet_t_balance_was = _cursor.getDouble(_cursorIndexOfWalletTBalanceWas);
        _item.setWallet_t_balance_was(_tmpWallet_t_balance_was);
        final boolean _tmpActive;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_7 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpLaunched;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_8 != 0;
        _item.setLaunched(_tmpLaunched);
        final long _tmpRepeatable_transaction;
        _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatableTransaction);
        _item.setRepeatable_transaction(_tmpRepeatable_transaction);
        final boolean _tmpIsRepeated;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfRepeated);
        _tmpIsRepeated = _tmp_9 != 0;
        _item.setRepeated(_tmpIsRepeated);
        final boolean _tmpExcluded;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfExcluded);
        _tmpExcluded = _tmp_10 != 0;
        _item.setExcluded(_tmpExcluded);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final long _tmpTransactionGroup;
        _tmpTransactionGroup = _cursor.getLong(_cursorIndexOfTransactionGroup);
        _item.setTransactionGroup(_tmpTransactionGroup);
        final boolean _tmpTemplate;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfTemplate);
        _tmpTemplate = _tmp_11 != 0;
        _item.setTemplate(_tmpTemplate);
        final double _tmpCurrency_rate;
        _tmpCurrency_rate = _cursor.getDouble(_cursorIndexOfCurrencyRate);
        _item.setCurrency_rate(_tmpCurrency_rate);
        final double _tmpW_currency_rate;
        _tmpW_currency_rate = _cursor.getDouble(_cursorIndexOfWCurrencyRate);
        _item.setW_currency_rate(_tmpW_currency_rate);
        final boolean _tmpDont_affect_wallet;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
        _tmpDont_affect_wallet = _tmp_12 != 0;
        _item.setDont_affect_wallet(_tmpDont_affect_wallet);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Handles every given row through the adapter inside one database transaction.
   */
  @Override
  public void updateAll(final List<MasareefTransaction> transactions) {
    // Throws if called inside a suspending transaction, because this write blocks the calling
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // every row in the list, not just the one that failed.
      __updateAdapterOfMasareefTransaction.handleMultiple(transactions);
      __db.setTransactionSuccessful();
    } finally {
      // Must run even after an exception, or the transaction stays open on this connection.
      __db.endTransaction();
    }
  }

  // Reads every transaction saved as a template and maps each row to a MasareefTransaction.
  @Override
  public List<MasareefTransaction> getTemplates() {
    final String _sql = "SELECT * FROM MasareefTransaction WHERE template = 1";
    // The statement has no bind arguments, so the count is 0. It is taken from Room's pool and has
    // to be released once the read is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This is a blocking read. It must not run inside a suspending Room transaction, whose
    // connection this call would not use.
    __db.assertNotSuspendingTransaction();
    // Passing false keeps the cursor as returned rather than copying it into memory first. The
    // null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up once, before the loop. If any named column is missing from
      // the SELECT *, the call throws here and returns no partial list.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
      final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
      final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
      final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
      final int _cursorIndexOfParentImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
      final int _cursorIndexOfWalletName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
      final int _cursorIndexOfWalletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfWalletBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
      final int _cursorIndexOfAllWalletsBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
      final int _cursorIndexOfWallettId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
      final int _cursorIndexOfWallettName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
      final int _cursorIndexOfWallettImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
      final int _cursorIndexOfWallettBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final int _cursorIndexOfRepeatableTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
      final int _cursorIndexOfRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
      final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
      final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
      final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
      final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
      // The list is pre-sized to the row count. A query with no matching rows returns an empty
      // list, never null.
      final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MasareefTransaction _item;
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final Double _tmpAmount;
        // The null check has to come before getDouble, since getDouble returns a primitive and
        // cannot yield null.
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        }
        final String _tmpCurrencyId;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrencyId = null;
        } else {
          _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        // Date, day, month and year are read as plain longs without a null check, so these columns
        // are treated as always holding a value. Each is turned into a Date by the converter.
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDate);
        final Date _tmpDate;
        _tmpDate = __dateConverter.fromMillis(_tmp);
        final String _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        }
        final String _tmpProduct;
        if (_cursor.isNull(_cursorIndexOfProduct)) {
          _tmpProduct = null;
        } else {
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        }
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
        }
        final Boolean _tmpReceiptUploaded;
        // Receipt_uploaded has three states. SQL NULL stays null, 0 becomes false, and any other
        // value becomes true; for example, 2 maps to true.
        if(_tmp_1 == null) {
          _tmpReceiptUploaded = null;
        } else {
          _tmpReceiptUploaded = _tmp_1 != 0;
        }
        final String _tmpReceiptImage;
        if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
          _tmpReceiptImage = null;
        } else {
          _tmpReceiptImage = _cursor.getString(_cursorIndexOfReceiptImage);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final Integer _tmpCategoryID;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryID = null;
        } else {
          _tmpCategoryID = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Long _tmpWalletID;
        if (_cursor.isNull(_cursorIndexOfWalletId)) {
          _tmpWalletID = null;
        } else {
          _tmpWalletID = _cursor.getLong(_cursorIndexOfWalletId);
        }
        final Long _tmpDeptID;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDeptID = null;
        } else {
          _tmpDeptID = _cursor.getLong(_cursorIndexOfDeptId);
        }
        final Integer _tmpBillID;
        if (_cursor.isNull(_cursorIndexOfBillId)) {
          _tmpBillID = null;
        } else {
          _tmpBillID = _cursor.getInt(_cursorIndexOfBillId);
        }
        final Long _tmpContactID;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactID = null;
        } else {
          _tmpContactID = _cursor.getLong(_cursorIndexOfContactId);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        // Is_calculated is read without a null check and stored as a primitive boolean. Only 0
        // gives false.
        final boolean _tmpIsCalculated;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCalculated);
        _tmpIsCalculated = _tmp_2 != 0;
        // The constructor takes only some columns, and in its own order: wallet id comes before
        // category id here, although the columns are read the other way round. Match this call to
        // the parameter list, not to the cursor order.
        _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrencyId,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceiptUploaded,_tmpReceiptImage,_tmpNotes,_tmpWalletID,_tmpCategoryID,_tmpDeptID,_tmpBillID,_tmpContactID,_tmpContactName,_tmpIsCalculated);
        // Everything from here on is not part of the constructor and is applied through setters
        // after the object is built.
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfDay);
        final Date _tmpDay;
        _tmpDay = __dateConverter.fromMillis(_tmp_3);
        _item.setDay(_tmpDay);
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfMonth);
        final Date _tmpMonth;
        _tmpMonth = __dateConverter.fromMillis(_tmp_4);
        _item.setMonth(_tmpMonth);
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfYear);
        final Date _tmpYear;
        _tmpYear = __dateConverter.fromMillis(_tmp_5);
        _item.setYear(_tmpYear);
        // Parent category id and category type id are primitive ints read without a null check.
        // This differs from the nullable category id above.
        final int _tmpParent_category_id;
        _tmpParent_category_id = _cursor.getInt(_cursorIndexOfParentId);
        _item.setParent_category_id(_tmpParent_category_id);
        final int _tmpCategory_type_id;
        _tmpCategory_type_id = _cursor.getInt(_cursorIndexOfCategoryTypeId);
        _item.setCategory_type_id(_tmpCategory_type_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final String _tmpCategory_image;
        if (_cursor.isNull(_cursorIndexOfCategoryImage)) {
          _tmpCategory_image = null;
        } else {
          _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
        }
        _item.setCategory_image(_tmpCategory_image);
        final String _tmpParent_category_name;
        if (_cursor.isNull(_cursorIndexOfParentName)) {
          _tmpParent_category_name = null;
        } else {
          _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentName);
        }
        _item.setParent_category_name(_tmpParent_category_name);
        final String _tmpParent_category_image;
        if (_cursor.isNull(_cursorIndexOfParentImage)) {
          _tmpParent_category_image = null;
        } else {
          _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentImage);
        }
        _item.setParent_category_image(_tmpParent_category_image);
        final String _tmpWallet_name;
        if (_cursor.isNull(_cursorIndexOfWalletName)) {
          _tmpWallet_name = null;
        } else {
          _tmpWallet_name = _cursor.getString(_cursorIndexOfWalletName);
        }
        _item.setWallet_name(_tmpWallet_name);
        final String _tmpWallet_image;
        if (_cursor.isNull(_cursorIndexOfWalletImage)) {
          _tmpWallet_image = null;
        } else {
          _tmpWallet_image = _cursor.getString(_cursorIndexOfWalletImage);
        }
        _item.setWallet_image(_tmpWallet_image);
        final boolean _tmpNew_dept;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfNewDept);
        _tmpNew_dept = _tmp_6 != 0;
        _item.setNew_dept(_tmpNew_dept);
        // The balances and both currency rates are primitive doubles read without a null check. A
        // change to a nullable column would also need an isNull branch here.
        final double _tmpWallet_balance_was;
        _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
        _item.setWallet_balance_was(_tmpWallet_balance_was);
        final double _tmpAll_wallets_balance_was;
        _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
        _item.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
        final long _tmpWallet_t_id;
        _tmpWallet_t_id = _cursor.getLong(_cursorIndexOfWallettId);
        _item.setWallet_t_id(_tmpWallet_t_id);
        final String _tmpWallet_t_name;
        if (_cursor.isNull(_cursorIndexOfWallettName)) {
          _tmpWallet_t_name = null;
        } else {
          _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWallettName);
        }
        _item.setWallet_t_name(_tmpWallet_t_name);
        final String _tmpWallet_t_image;
        if (_cursor.isNull(_cursorIndexOfWallettImage)) {
          _tmpWallet_t_image = null;
        } else {
          _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWallettImage);
        }
        _item.setWallet_t_image(_tmpWallet_t_image);
        final double _tmpWallet_t_balance_was;
        _tmpWallet_t_balance_was = _cursor.getDouble(_cursorIndexOfWallettBalanceWas);
        _item.setWallet_t_balance_was(_tmpWallet_t_balance_was);
        final boolean _tmpActive;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_7 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpLaunched;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_8 != 0;
        _item.setLaunched(_tmpLaunched);
        final long _tmpRepeatable_transaction;
        _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatableTransaction);
        _item.setRepeatable_transaction(_tmpRepeatable_transaction);
        final boolean _tmpRepeated;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfRepeated);
        _tmpRepeated = _tmp_9 != 0;
        _item.setRepeated(_tmpRepeated);
        final boolean _tmpExcluded;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfExcluded);
        _tmpExcluded = _tmp_10 != 0;
        _item.setExcluded(_tmpExcluded);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final long _tmpTransactionGroup;
        _tmpTransactionGroup = _cursor.getLong(_cursorIndexOfTransactionGroup);
        _item.setTransactionGroup(_tmpTransactionGroup);
        // The WHERE clause only admits rows with template = 1, so this always comes out true for
        // rows from this query.
        final boolean _tmpTemplate;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfTemplate);
        _tmpTemplate = _tmp_11 != 0;
        _item.setTemplate(_tmpTemplate);
        final double _tmpCurrency_rate;
        _tmpCurrency_rate = _cursor.getDouble(_cursorIndexOfCurrencyRate);
        _item.setCurrency_rate(_tmpCurrency_rate);
        final double _tmpW_currency_rate;
        _tmpW_currency_rate = _cursor.getDouble(_cursorIndexOfWCurrencyRate);
        _item.setW_currency_rate(_tmpW_currency_rate);
        final boolean _tmpDont_affect_wallet;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
        _tmpDont_affect_wallet = _tmp_12 != 0;
        _item.setDont_affect_wallet(_tmpDont_affect_wallet);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all non-template transactions of category catID, latest day first. If nothing matches,
   * the result is an empty list, not null.
   */
  @Override
  public List<MasareefTransaction> getByCategory(int catID) {
    // Only the outer ORDER BY day DESC fixes the final order of the result. The inner ORDER BY
    // date DESC is inside a subquery.
    final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE category_id = ? AND template = 0 ORDER BY date DESC) ORDER BY day DESC";
    // The 1 must equal the number of ? placeholders in _sql. The statement comes from a shared
    // pool, so it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind indexes start at 1, not 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, catID);
    // Room throws here if this blocking read runs inside a suspending transaction, where it could
    // deadlock on the connection.
    __db.assertNotSuspendingTransaction();
    // false keeps the cursor as returned instead of copying it into memory. null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop. A missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
      final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
      final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
      final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
      final int _cursorIndexOfParentCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
      final int _cursorIndexOfWalletName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
      final int _cursorIndexOfWalletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfWalletBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
      final int _cursorIndexOfAllWalletsBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
      final int _cursorIndexOfWalletTId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
      final int _cursorIndexOfWalletTName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
      final int _cursorIndexOfWalletTImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
      final int _cursorIndexOfWalletTBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final int _cursorIndexOfRepeatableTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
      final int _cursorIndexOfIsRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
      final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
      final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
      final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
      final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
      // Presizing to the row count avoids regrowing the list. The count is 0 when no row matches.
      final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MasareefTransaction _item;
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final Double _tmpAmount;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        }
        final String _tmpCurrency_id;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrency_id = null;
        } else {
          _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        // No null check here. On an Android SQLite cursor a NULL date reads as 0 before it reaches
        // the converter. The same holds for day, month and year below.
        final Date _tmpDate;
        _tmpDate = this.__dateConverter.fromMillis(_cursor.getLong(_cursorIndexOfDate));
        final String _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        }
        final String _tmpProduct;
        if (_cursor.isNull(_cursorIndexOfProduct)) {
          _tmpProduct = null;
        } else {
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        }
        // Stored as an integer but kept tri-state. NULL stays null, and any nonzero value, not
        // just 1, becomes true.
        final Boolean _tmpReceipt_uploaded;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
        }
        _tmpReceipt_uploaded = _tmp_2 == null ? null : _tmp_2 != 0;
        final String _tmpReceipt_image;
        if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
          _tmpReceipt_image = null;
        } else {
          _tmpReceipt_image = _cursor.getString(_cursorIndexOfReceiptImage);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final Integer _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Long _tmpWallet_id;
        if (_cursor.isNull(_cursorIndexOfWalletId)) {
          _tmpWallet_id = null;
        } else {
          _tmpWallet_id = _cursor.getLong(_cursorIndexOfWalletId);
        }
        final Long _tmpDept_id;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDept_id = null;
        } else {
          _tmpDept_id = _cursor.getLong(_cursorIndexOfDeptId);
        }
        final Integer _tmpBill_id;
        if (_cursor.isNull(_cursorIndexOfBillId)) {
          _tmpBill_id = null;
        } else {
          _tmpBill_id = _cursor.getInt(_cursorIndexOfBillId);
        }
        final Long _tmpContact_id;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContact_id = null;
        } else {
          _tmpContact_id = _cursor.getLong(_cursorIndexOfContactId);
        }
        final String _tmpContact_name;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContact_name = null;
        } else {
          _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
        }
        // Read without a null check, so NULL maps to false. The other plain boolean columns below
        // follow the same rule.
        final boolean _tmpIsCalculated;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCalculated);
        _tmpIsCalculated = _tmp_3 != 0;
        // The constructor takes wallet_id before category_id, which is the reverse of their column
        // order. Keep the arguments in this order if the constructor changes. All other fields are
        // filled through setters afterwards.
        _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrency_id,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceipt_uploaded,_tmpReceipt_image,_tmpNotes,_tmpWallet_id,_tmpCategory_id,_tmpDept_id,_tmpBill_id,_tmpContact_id,_tmpContact_name,_tmpIsCalculated);
        final Date _tmpDay;
        _tmpDay = this.__dateConverter.fromMillis(_cursor.getLong(_cursorIndexOfDay));
        _item.setDay(_tmpDay);
        final Date _tmpMonth;
        _tmpMonth = this.__dateConverter.fromMillis(_cursor.getLong(_cursorIndexOfMonth));
        _item.setMonth(_tmpMonth);
        final Date _tmpYear;
        _tmpYear = this.__dateConverter.fromMillis(_cursor.getLong(_cursorIndexOfYear));
        _item.setYear(_tmpYear);
        // Primitive read, so a NULL parent_category_id becomes 0 instead of null. The same applies
        // to category_type_id and to the double and long setters below.
        _item.setParent_category_id(_cursor.getInt(_cursorIndexOfParentCategoryId));
        _item.setCategory_type_id(_cursor.getInt(_cursorIndexOfCategoryTypeId));
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final String _tmpCategory_image;
        if (_cursor.isNull(_cursorIndexOfCategoryImage)) {
          _tmpCategory_image = null;
        } else {
          _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
        }
        _item.setCategory_image(_tmpCategory_image);
        final String _tmpParent_category_name;
        if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
          _tmpParent_category_name = null;
        } else {
          _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentCategoryName);
        }
        _item.setParent_category_name(_tmpParent_category_name);
        final String _tmpParent_category_image;
        if (_cursor.isNull(_cursorIndexOfParentCategoryImage)) {
          _tmpParent_category_image = null;
        } else {
          _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentCategoryImage);
        }
        _item.setParent_category_image(_tmpParent_category_image);
        final String _tmpWallet_name;
        if (_cursor.isNull(_cursorIndexOfWalletName)) {
          _tmpWallet_name = null;
        } else {
          _tmpWallet_name = _cursor.getString(_cursorIndexOfWalletName);
        }
        _item.setWallet_name(_tmpWallet_name);
        final String _tmpWallet_image;
        if (_cursor.isNull(_cursorIndexOfWalletImage)) {
          _tmpWallet_image = null;
        } else {
          _tmpWallet_image = _cursor.getString(_cursorIndexOfWalletImage);
        }
        _item.setWallet_image(_tmpWallet_image);
        final boolean _tmpNew_dept;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfNewDept);
        _tmpNew_dept = _tmp_10 != 0;
        _item.setNew_dept(_tmpNew_dept);
        // Balance snapshots read as 0.0 when the column is NULL.
        _item.setWallet_balance_was(_cursor.getDouble(_cursorIndexOfWalletBalanceWas));
        _item.setAll_wallets_balance_was(_cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas));
        // A NULL wallet_t_id reads as 0, so 0 also stands for a row with no such wallet.
        _item.setWallet_t_id(_cursor.getLong(_cursorIndexOfWalletTId));
        final String _tmpWallet_t_name;
        if (_cursor.isNull(_cursorIndexOfWalletTName)) {
          _tmpWallet_t_name = null;
        } else {
          _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWalletTName);
        }
        _item.setWallet_t_name(_tmpWallet_t_name);
        final String _tmpWallet_t_image;
        if (_cursor.isNull(_cursorIndexOfWalletTImage)) {
          _tmpWallet_t_image = null;
        } else {
          _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWalletTImage);
        }
        _item.setWallet_t_image(_tmpWallet_t_image);
        _item.setWallet_t_balance_was(_cursor.getDouble(_cursorIndexOfWalletTBalanceWas));
        final boolean _tmpActive;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_11 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpLaunched;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_12 != 0;
        _item.setLaunched(_tmpLaunched);
        // Read as a long. NULL becomes 0.
        _item.setRepeatable_transaction(_cursor.getLong(_cursorIndexOfRepeatableTransaction));
        final boolean _tmpIsRepeated;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsRepeated);
        _tmpIsRepeated = _tmp_13 != 0;
        _item.setRepeated(_tmpIsRepeated);
        final boolean _tmpExcluded;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfExcluded);
        _tmpExcluded = _tmp_14 != 0;
        _item.setExcluded(_tmpExcluded);
        _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
        _item.setTransactionGroup(_cursor.getLong(_cursorIndexOfTransactionGroup));
        final boolean _tmpIsTemplate;
        final int _tmp_15;
        // The query filters on template = 0, so every item returned here gets template false.
        _tmp_15 = _cursor.getInt(_cursorIndexOfTemplate);
        _tmpIsTemplate = _tmp_15 != 0;
        _item.setTemplate(_tmpIsTemplate);
        // Both rates read as 0.0 when NULL. A caller that multiplies by them would then get 0.
        _item.setCurrency_rate(_cursor.getDouble(_cursorIndexOfCurrencyRate));
        _item.setW_currency_rate(_cursor.getDouble(_cursorIndexOfWCurrencyRate));
        final boolean _tmpDont_affect_wallet;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
        _tmpDont_affect_wallet = _tmp_16 != 0;
        _item.setDont_affect_wallet(_tmpDont_affect_wallet);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs even when mapping throws. The cursor is closed before the pooled statement goes
      // back for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List getBetweenDates(Date date1, Date date2) {
    // BETWEEN is inclusive at both ends, so rows whose day equals either bound are returned.
    // Rows with template set to non-zero are left out. If date1 is later than date2 the range
    // is empty and the method returns an empty list.
    final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE template = 0 AND day BETWEEN ? AND ? ORDER BY date DESC) ORDER BY day DESC";
    // The argument 2 matches the number of ? placeholders in the SQL. The pooled statement is
    // handed back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Index 1 is the lower bound and index 2 the upper bound. Both are bound as epoch
    // milliseconds from the same converter used to read day back, so the comparison is numeric
    // on the stored longs.
    _statement.bindLong(1, __dateConverter.toMillis(date1));
    _statement.bindLong(2, __dateConverter.toMillis(date2));
    // Fails fast if this blocking query runs inside a suspending Room transaction, instead of
    // letting it contend for the connection.
    __db.assertNotSuspendingTransaction();
    // With false, rows are read straight from the returned cursor rather than from a copy.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved once, before the loop. A column missing from the result
      // set throws before any row is mapped, so renaming a column in the table breaks this
      // method until the name here matches.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
      final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
      final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
      final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
      final int _cursorIndexOfParentCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
      final int _cursorIndexOfWalletName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
      final int _cursorIndexOfWalletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfIsNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfWalletBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
      final int _cursorIndexOfAllWalletsBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
      final int _cursorIndexOfWalletTId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
      final int _cursorIndexOfWalletTName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
      final int _cursorIndexOfWalletTImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
      final int _cursorIndexOfWalletTBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final int _cursorIndexOfRepeatableTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
      final int _cursorIndexOfIsRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
      final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
      final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
      final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
      final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
      // The list is sized to the row count up front. With no matching rows it is empty,
      // never null.
      final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MasareefTransaction _item;
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final Double _tmpAmount;
        // Nullable columns are checked with isNull first, so an SQL NULL stays null
        // instead of reading as 0 or an empty value.
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        }
        final String _tmpCurrency_id;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrency_id = null;
        } else {
          _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        // date is read as a primitive long with no null check, then converted to a Date.
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
        final Date _tmpDate;
        _tmpDate = __dateConverter.fromMillis(_tmp_2);
        final String _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        }
        final String _tmpProduct;
        if (_cursor.isNull(_cursorIndexOfProduct)) {
          _tmpProduct = null;
        } else {
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        }
        // receipt_uploaded keeps three states. SQL NULL gives null, 0 gives false, and any
        // other value gives true, so a stored 2 also reads as true.
        final Boolean _tmpReceipt_uploaded;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
        }
        if (_tmp_3 == null) {
          _tmpReceipt_uploaded = null;
        } else {
          _tmpReceipt_uploaded = _tmp_3 != 0;
        }
        final String _tmpReceipt_image;
        if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
          _tmpReceipt_image = null;
        } else {
          _tmpReceipt_image = _cursor.getString(_cursorIndexOfReceiptImage);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final Integer _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Long _tmpWallet_id;
        if (_cursor.isNull(_cursorIndexOfWalletId)) {
          _tmpWallet_id = null;
        } else {
          _tmpWallet_id = _cursor.getLong(_cursorIndexOfWalletId);
        }
        final Long _tmpDept_id;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDept_id = null;
        } else {
          _tmpDept_id = _cursor.getLong(_cursorIndexOfDeptId);
        }
        final Integer _tmpBill_id;
        if (_cursor.isNull(_cursorIndexOfBillId)) {
          _tmpBill_id = null;
        } else {
          _tmpBill_id = _cursor.getInt(_cursorIndexOfBillId);
        }
        final Long _tmpContact_id;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContact_id = null;
        } else {
          _tmpContact_id = _cursor.getLong(_cursorIndexOfContactId);
        }
        final String _tmpContact_name;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContact_name = null;
        } else {
          _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
        }
        // The is_calculated column feeds the constructor's last argument. Any non-zero
        // stored int maps to true.
        final boolean _tmpIgnoreInChart;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsCalculated);
        _tmpIgnoreInChart = _tmp_4 != 0;
        // Arguments are positional and must follow the constructor's parameter order.
        // wallet_id is passed before category_id, the reverse of the order they are read
        // above. Every column not passed here is applied through a setter afterwards.
        _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrency_id,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceipt_uploaded,_tmpReceipt_image,_tmpNotes,_tmpWallet_id,_tmpCategory_id,_tmpDept_id,_tmpBill_id,_tmpContact_id,_tmpContact_name,_tmpIgnoreInChart);
        // day, month and year are stored as epoch milliseconds. Each is converted back to
        // a Date before it is set.
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfDay);
        final Date _tmpDay;
        _tmpDay = __dateConverter.fromMillis(_tmp_5);
        _item.setDay(_tmpDay);
        final long _tmp_6;
        _tmp_6 = _cursor.getLong(_cursorIndexOfMonth);
        final Date _tmpMonth;
        _tmpMonth = __dateConverter.fromMillis(_tmp_6);
        _item.setMonth(_tmpMonth);
        final long _tmp_7;
        _tmp_7 = _cursor.getLong(_cursorIndexOfYear);
        final Date _tmpYear;
        _tmpYear = __dateConverter.fromMillis(_tmp_7);
        _item.setYear(_tmpYear);
        // parent_category_id and category_type_id are read as primitive ints with no null
        // check, so the setters never receive null.
        _item.setParent_category_id(_cursor.getInt(_cursorIndexOfParentCategoryId));
        _item.setCategory_type_id(_cursor.getInt(_cursorIndexOfCategoryTypeId));
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final String _tmpCategory_image;
        if (_cursor.isNull(_cursorIndexOfCategoryImage)) {
          _tmpCategory_image = null;
        } else {
          _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
        }
        _item.setCategory_image(_tmpCategory_image);
        final String _tmpParent_category_name;
        if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
          _tmpParent_category_name = null;
        } else {
          _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentCategoryName);
        }
        _item.setParent_category_name(_tmpParent_category_name);
        final String _tmpParent_category_image;
        if (_cursor.isNull(_cursorIndexOfParentCategoryImage)) {
          _tmpParent_category_image = null;
        } else {
          _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentCategoryImage);
        }
        _item.setParent_category_image(_tmpParent_category_image);
        final String _tmpWallet_name;
        if (_cursor.isNull(_cursorIndexOfWalletName)) {
          _tmpWallet_name = null;
        } else {
          _tmpWallet_name = _cursor.getString(_cursorIndexOfWalletName);
        }
        _item.setWallet_name(_tmpWallet_name);
        final String _tmpWallet_image;
        if (_cursor.isNull(_cursorIndexOfWalletImage)) {
          _tmpWallet_image = null;
        } else {
          _tmpWallet_image = _cursor.getString(_cursorIndexOfWalletImage);
        }
        _item.setWallet_image(_tmpWallet_image);
        final boolean _tmpIsNewDept;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsNewDept);
        _tmpIsNewDept = _tmp_8 != 0;
        _item.setNew_dept(_tmpIsNewDept);
        // The balance snapshots are read as primitive doubles, unlike amount, which is
        // kept nullable.
        final double _tmpWallet_balance_was;
        _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
        _item.setWallet_balance_was(_tmpWallet_balance_was);
        final double _tmpAll_wallets_balance_was;
        _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
        _item.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
        // wallet_t_id is a primitive long, while wallet_id above stays nullable.
        final long _tmpWallet_t_id;
        _tmpWallet_t_id = _cursor.getLong(_cursorIndexOfWalletTId);
        _item.setWallet_t_id(_tmpWallet_t_id);
        final String _tmpWallet_t_name;
        if (_cursor.isNull(_cursorIndexOfWalletTName)) {
          _tmpWallet_t_name = null;
        } else {
          _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWalletTName);
        }
        _item.setWallet_t_name(_tmpWallet_t_name);
        final String _tmpWallet_t_image;
        if (_cursor.isNull(_cursorIndexOfWalletTImage)) {
          _tmpWallet_t_image = null;
        } else {
          _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWalletTImage);
        }
        _item.setWallet_t_image(_tmpWallet_t_image);
        final double _tmpWallet_t_balance_was;
        _tmpWallet_t_balance_was = _cursor.getDouble(_cursorIndexOfWalletTBalanceWas);
        _item.setWallet_t_balance_was(_tmpWallet_t_balance_was);
        // Stored ints become booleans by comparing with zero. Any non-zero value, not just
        // 1, reads as true.
        final boolean _tmpActive;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_9 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpLaunched;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_10 != 0;
        _item.setLaunched(_tmpLaunched);
        final long _tmpRepeatable_transaction;
        _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatableTransaction);
        _item.setRepeatable_transaction(_tmpRepeatable_transaction);
        final boolean _tmpIsRepeated;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsRepeated);
        _tmpIsRepeated = _tmp_11 != 0;
        _item.setRepeated(_tmpIsRepeated);
        final boolean _tmpExcluded;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfExcluded);
        _tmpExcluded = _tmp_12 != 0;
        _item.setExcluded(_tmpExcluded);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final long _tmpTransactionGroup;
        _tmpTransactionGroup = _cursor.getLong(_cursorIndexOfTransactionGroup);
        _item.setTransactionGroup(_tmpTransactionGroup);
        final boolean _tmpTemplate;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfTemplate);
        _tmpTemplate = _tmp_13 != 0;
        _item.setTemplate(_tmpTemplate);
        // Both rates are read as plain doubles without a null check.
        final double _tmpCurrency_rate;
        _tmpCurrency_rate = _cursor.getDouble(_cursorIndexOfCurrencyRate);
        _item.setCurrency_rate(_tmpCurrency_rate);
        final double _tmpW_currency_rate;
        _tmpW_currency_rate = _cursor.getDouble(_cursorIndexOfWCurrencyRate);
        _item.setW_currency_rate(_tmpW_currency_rate);
        final boolean _tmpDont_affect_wallet;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
        _tmpDont_affect_wallet = _tmp_14 != 0;
        _item.setDont_affect_wallet(_tmpDont_affect_wallet);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List getByContact(long contactId) {
    // The single placeholder is compared with contact_id. The outer query sorts by the day column, newest first. The condition template = 0
    // leaves template rows out of the result.
    final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE contact_id = ? AND template = 0 ORDER BY date DESC) ORDER BY day DESC";
    // The second argument is the number of bound parameters and must match the count of ? marks in
    // the SQL, which is 1 here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes start at 1, not 0.
    _statement.bindLong(_argIndex, contactId);
    // Room checks this before running a blocking query on the calling thread.
    __db.assertNotSuspendingTransaction();
    // false asks for no copy of the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop. If any of these columns is missing,
      // IllegalArgumentException is thrown before any row is mapped.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
      final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
      final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
      final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
      final int _cursorIndexOfParentCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
      final int _cursorIndexOfWalletName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
      final int _cursorIndexOfWalletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfWalletBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
      final int _cursorIndexOfAllWalletsBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
      final int _cursorIndexOfWalletTId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
      final int _cursorIndexOfWalletTName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
      final int _cursorIndexOfWalletTImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
      final int _cursorIndexOfWalletTBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final int _cursorIndexOfRepeatableTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
      final int _cursorIndexOfIsRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
      final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
      final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
      final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
      final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
      // The list is sized to the row count. An empty result returns an empty list, never null.
      final List _result = new ArrayList(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final Double _tmpAmount;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        }
        final String _tmpCurrency_id;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrency_id = null;
        } else {
          _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        final long _tmpDate;
        // date, day, month and year are all stored as long values and turned into Date by the same
        // converter.
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final Date _tmpDate_1;
        _tmpDate_1 = __dateConverter.fromMillis(_tmpDate);
        final String _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        }
        final String _tmpProduct;
        if (_cursor.isNull(_cursorIndexOfProduct)) {
          _tmpProduct = null;
        } else {
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        }
        final Boolean _tmpReceipt_uploaded;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfReceiptUploaded);
        }
        // receipt_uploaded keeps three states. NULL maps to null, 0 maps to false and any other
        // integer maps to true, so a stored 2 also reads as true.
        if (_tmp == null) {
          _tmpReceipt_uploaded = null;
        } else {
          _tmpReceipt_uploaded = _tmp != 0;
        }
        final String _tmpReceipt_image;
        if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
          _tmpReceipt_image = null;
        } else {
          _tmpReceipt_image = _cursor.getString(_cursorIndexOfReceiptImage);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final Integer _tmpCategory_id;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Long _tmpW_id;
        if (_cursor.isNull(_cursorIndexOfWalletId)) {
          _tmpW_id = null;
        } else {
          _tmpW_id = _cursor.getLong(_cursorIndexOfWalletId);
        }
        final Long _tmpDebt_id;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDebt_id = null;
        } else {
          _tmpDebt_id = _cursor.getLong(_cursorIndexOfDeptId);
        }
        final Integer _tmpBill_id;
        if (_cursor.isNull(_cursorIndexOfBillId)) {
          _tmpBill_id = null;
        } else {
          _tmpBill_id = _cursor.getInt(_cursorIndexOfBillId);
        }
        final Long _tmpContact_id;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContact_id = null;
        } else {
          _tmpContact_id = _cursor.getLong(_cursorIndexOfContactId);
        }
        final String _tmpContact_name;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContact_name = null;
        } else {
          _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
        }
        final boolean _tmpIs_calculated;
        final int _tmp_1;
        // is_calculated is read without a NULL check, so a NULL cell comes back from the cursor as
        // 0 and becomes false. The same holds for every primitive column read below: flags become
        // false and numbers become 0.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalculated);
        _tmpIs_calculated = _tmp_1 != 0;
        final MasareefTransaction _item;
        // A NULL amount, wallet_id or category_id is passed to the constructor as null.
        _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrency_id,_tmpDate_1,_tmpPlace,_tmpProduct,_tmpReceipt_uploaded,_tmpReceipt_image,_tmpNotes,_tmpW_id,_tmpCategory_id,_tmpDebt_id,_tmpBill_id,_tmpContact_id,_tmpContact_name,_tmpIs_calculated);
        // The columns the constructor does not take are filled in afterwards, one setter per
        // column, on the item already built.
        final long _tmpDay;
        _tmpDay = _cursor.getLong(_cursorIndexOfDay);
        _item.setDay(__dateConverter.fromMillis(_tmpDay));
        final long _tmpMonth;
        _tmpMonth = _cursor.getLong(_cursorIndexOfMonth);
        _item.setMonth(__dateConverter.fromMillis(_tmpMonth));
        final long _tmpYear;
        _tmpYear = _cursor.getLong(_cursorIndexOfYear);
        _item.setYear(__dateConverter.fromMillis(_tmpYear));
        final int _tmpParent_category_id;
        _tmpParent_category_id = _cursor.getInt(_cursorIndexOfParentCategoryId);
        _item.setParent_category_id(_tmpParent_category_id);
        final int _tmpCategory_type_id;
        _tmpCategory_type_id = _cursor.getInt(_cursorIndexOfCategoryTypeId);
        _item.setCategory_type_id(_tmpCategory_type_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        final String _tmpCategory_image;
        if (_cursor.isNull(_cursorIndexOfCategoryImage)) {
          _tmpCategory_image = null;
        } else {
          _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
        }
        _item.setCategory_image(_tmpCategory_image);
        final String _tmpParent_category_name;
        if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
          _tmpParent_category_name = null;
        } else {
          _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentCategoryName);
        }
        _item.setParent_category_name(_tmpParent_category_name);
        final String _tmpParent_category_image;
        if (_cursor.isNull(_cursorIndexOfParentCategoryImage)) {
          _tmpParent_category_image = null;
        } else {
          _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentCategoryImage);
        }
        _item.setParent_category_image(_tmpParent_category_image);
        final String _tmpWallet_name;
        if (_cursor.isNull(_cursorIndexOfWalletName)) {
          _tmpWallet_name = null;
        } else {
          _tmpWallet_name = _cursor.getString(_cursorIndexOfWalletName);
        }
        _item.setWallet_name(_tmpWallet_name);
        final String _tmpWallet_image;
        if (_cursor.isNull(_cursorIndexOfWalletImage)) {
          _tmpWallet_image = null;
        } else {
          _tmpWallet_image = _cursor.getString(_cursorIndexOfWalletImage);
        }
        _item.setWallet_image(_tmpWallet_image);
        final boolean _tmpNew_dept;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNewDept);
        _tmpNew_dept = _tmp_2 != 0;
        _item.setNew_dept(_tmpNew_dept);
        final double _tmpWallet_balance_was;
        _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
        _item.setWallet_balance_was(_tmpWallet_balance_was);
        final double _tmpAll_wallets_balance_was;
        _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
        _item.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
        final long _tmpWallet_t_id;
        _tmpWallet_t_id = _cursor.getLong(_cursorIndexOfWalletTId);
        _item.setWallet_t_id(_tmpWallet_t_id);
        final String _tmpWallet_t_name;
        if (_cursor.isNull(_cursorIndexOfWalletTName)) {
          _tmpWallet_t_name = null;
        } else {
          _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWalletTName);
        }
        _item.setWallet_t_name(_tmpWallet_t_name);
        final String _tmpWallet_t_image;
        if (_cursor.isNull(_cursorIndexOfWalletTImage)) {
          _tmpWallet_t_image = null;
        } else {
          _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWalletTImage);
        }
        _item.setWallet_t_image(_tmpWallet_t_image);
        final double _tmpWallet_t_balance_was;
        _tmpWallet_t_balance_was = _cursor.getDouble(_cursorIndexOfWalletTBalanceWas);
        _item.setWallet_t_balance_was(_tmpWallet_t_balance_was);
        final boolean _tmpActive;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_3 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpLaunched;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_4 != 0;
        _item.setLaunched(_tmpLaunched);
        final long _tmpRepeatable_transaction;
        _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatableTransaction);
        _item.setRepeatable_transaction(_tmpRepeatable_transaction);
        final boolean _tmpIsRepeated;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRepeated);
        _tmpIsRepeated = _tmp_5 != 0;
        _item.setRepeated(_tmpIsRepeated);
        final boolean _tmpExcluded;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfExcluded);
        _tmpExcluded = _tmp_6 != 0;
        _item.setExcluded(_tmpExcluded);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final long _tmpTransaction_group;
        _tmpTransaction_group = _cursor.getLong(_cursorIndexOfTransactionGroup);
        _item.setTransactionGroup(_tmpTransaction_group);
        final boolean _tmpTemplate;
        final int _tmp_7;
        // The query only returns rows with template = 0, so this always sets false.
        _tmp_7 = _cursor.getInt(_cursorIndexOfTemplate);
        _tmpTemplate = _tmp_7 != 0;
        _item.setTemplate(_tmpTemplate);
        final double _tmpCurrency_rate;
        _tmpCurrency_rate = _cursor.getDouble(_cursorIndexOfCurrencyRate);
        _item.setCurrency_rate(_tmpCurrency_rate);
        final double _tmpW_currency_rate;
        _tmpW_currency_rate = _cursor.getDouble(_cursorIndexOfWCurrencyRate);
        _item.setW_currency_rate(_tmpW_currency_rate);
        final boolean _tmpDont_affect_wallet;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
        _tmpDont_affect_wallet = _tmp_8 != 0;
        _item.setDont_affect_wallet(_tmpDont_affect_wallet);
        _result.add(_item);
      }
      return _result;
    } finally {
      // On every path, including an exception while mapping a row, the cursor is closed and the
      // statement is handed back to Room. Neither may be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
  * Returns every transaction whose repeatable_transaction equals id, fully populated from its
  * own columns. If nothing matches, the result is an empty list, never null.
  */
  @Override
  public List<MasareefTransaction> getByRepeatable(long id) {
    // The bound value is matched against repeatable_transaction. Every returned
    // row therefore has repeatable_transaction equal to id. The outer sort on day, newest
    // first, sets the order the rows come back in.
    final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE repeatable_transaction = ? ORDER BY date DESC) ORDER BY day DESC";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // This blocking read must not run on a thread that holds a suspending transaction. Room
    // checks that here before touching the __db.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned rather than copied into memory. null means
    // the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved once, before the loop. A missing column throws an
      // IllegalArgumentException, so the table must carry every name listed here, even ones
      // this method never reads.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
      final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
      final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
      final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
      final int _cursorIndexOfParentCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
      final int _cursorIndexOfWalletName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
      final int _cursorIndexOfWalletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfWalletBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
      final int _cursorIndexOfAllWalletsBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
      final int _cursorIndexOfWalletTId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
      final int _cursorIndexOfWalletTName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
      final int _cursorIndexOfWalletTImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
      final int _cursorIndexOfWalletTBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final int _cursorIndexOfRepeatableTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
      final int _cursorIndexOfRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
      final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
      final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
      final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
      final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
      // The list is sized to the row count up front, so adding rows never forces it to grow.
      final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
       final MasareefTransaction _item;
       final long _tmpUid;
       _tmpUid = _cursor.getLong(_cursorIndexOfUid);
       final Double _tmpAmount;
       if (_cursor.isNull(_cursorIndexOfAmount)) {
        _tmpAmount = null;
       } else {
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
       }
       final String _tmpCurrencyId;
       if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
        _tmpCurrencyId = null;
       } else {
        _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
       }
       final long _tmpDate;
       _tmpDate = _cursor.getLong(_cursorIndexOfDate);
       final Date _tmpDate_1;
       // date is stored as epoch milliseconds, so a value of 0 becomes the Date for the
       // epoch itself.
       _tmpDate_1 = __dateConverter.fromMillis(_tmpDate);
       final String _tmpPlace;
       if (_cursor.isNull(_cursorIndexOfPlace)) {
        _tmpPlace = null;
       } else {
        _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
       }
       final String _tmpProduct;
       if (_cursor.isNull(_cursorIndexOfProduct)) {
        _tmpProduct = null;
       } else {
        _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
       }
       final Boolean _tmpReceiptUploaded;
       final Integer _tmp;
       if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
        _tmp = null;
       } else {
        _tmp = _cursor.getInt(_cursorIndexOfReceiptUploaded);
       }
       // NULL stays null rather than becoming false. 0 maps to false, and any other
       // integer, such as 1 or 2, maps to true.
       _tmpReceiptUploaded = _tmp == null ? null : _tmp != 0;
       final String _tmpReceiptImage;
       if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
        _tmpReceiptImage = null;
       } else {
        _tmpReceiptImage = _cursor.getString(_cursorIndexOfReceiptImage);
       }
       final String _tmpNotes;
       if (_cursor.isNull(_cursorIndexOfNotes)) {
        _tmpNotes = null;
       } else {
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
       }
       final Integer _tmpCategoryId;
       if (_cursor.isNull(_cursorIndexOfCategoryId)) {
        _tmpCategoryId = null;
       } else {
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
       }
       final Long _tmpWalletId;
       if (_cursor.isNull(_cursorIndexOfWalletId)) {
        _tmpWalletId = null;
       } else {
        _tmpWalletId = _cursor.getLong(_cursorIndexOfWalletId);
       }
       final Long _tmpDeptId;
       if (_cursor.isNull(_cursorIndexOfDeptId)) {
        _tmpDeptId = null;
       } else {
        _tmpDeptId = _cursor.getLong(_cursorIndexOfDeptId);
       }
       final Integer _tmpBillId;
       if (_cursor.isNull(_cursorIndexOfBillId)) {
        _tmpBillId = null;
       } else {
        _tmpBillId = _cursor.getInt(_cursorIndexOfBillId);
       }
       final Long _tmpContactId;
       if (_cursor.isNull(_cursorIndexOfContactId)) {
        _tmpContactId = null;
       } else {
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
       }
       final String _tmpContact_name;
       if (_cursor.isNull(_cursorIndexOfContactName)) {
        _tmpContact_name = null;
       } else {
        _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
       }
       // is_calculated is read with no null check, unlike the nullable columns above,
       // because the constructor takes a primitive boolean.
       final boolean _tmpIs_calculated;
       final int _tmp_1;
       _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalculated);
       _tmpIs_calculated = _tmp_1 != 0;
       // amount, wallet_id and category_id are passed as read, so a NULL column stays null.
       _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrencyId,_tmpDate_1,_tmpPlace,_tmpProduct,_tmpReceiptUploaded,_tmpReceiptImage,_tmpNotes,_tmpWalletId,_tmpCategoryId,_tmpDeptId,_tmpBillId,_tmpContactId,_tmpContact_name,_tmpIs_calculated);
       // The constructor takes only part of the row. day, month, year and everything after
       // are applied through setters, so the item is complete only once the loop body
       // finishes.
       final long _tmpDay;
       _tmpDay = _cursor.getLong(_cursorIndexOfDay);
       // day, month and year are stored as epoch milliseconds, like date. Each one goes
       // through the same converter to become a Date.
       _item.setDay(__dateConverter.fromMillis(_tmpDay));
       final long _tmpMonth;
       _tmpMonth = _cursor.getLong(_cursorIndexOfMonth);
       _item.setMonth(__dateConverter.fromMillis(_tmpMonth));
       final long _tmpYear;
       _tmpYear = _cursor.getLong(_cursorIndexOfYear);
       _item.setYear(__dateConverter.fromMillis(_tmpYear));
       // parent_category_id and category_type_id go into primitive ints with no null check.
       _item.setParent_category_id(_cursor.getInt(_cursorIndexOfParentCategoryId));
       _item.setCategory_type_id(_cursor.getInt(_cursorIndexOfCategoryTypeId));
       final String _tmpCategory_name;
       if (_cursor.isNull(_cursorIndexOfCategoryName)) {
        _tmpCategory_name = null;
       } else {
        _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
       }
       _item.setCategory_name(_tmpCategory_name);
       final String _tmpCategory_image;
       if (_cursor.isNull(_cursorIndexOfCategoryImage)) {
        _tmpCategory_image = null;
       } else {
        _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
       }
       _item.setCategory_image(_tmpCategory_image);
       final String _tmpParent_category_name;
       if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
        _tmpParent_category_name = null;
       } else {
        _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentCategoryName);
       }
       _item.setParent_category_name(_tmpParent_category_name);
       final String _tmpParent_category_image;
       if (_cursor.isNull(_cursorIndexOfParentCategoryImage)) {
        _tmpParent_category_image = null;
       } else {
        _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentCategoryImage);
       }
       _item.setParent_category_image(_tmpParent_category_image);
       final String _tmpWallet_name;
       if (_cursor.isNull(_cursorIndexOfWalletName)) {
        _tmpWallet_name = null;
       } else {
        _tmpWallet_name = _cursor.getString(_cursorIndexOfWalletName);
       }
       _item.setWallet_name(_tmpWallet_name);
       final String _tmpWallet_image;
       if (_cursor.isNull(_cursorIndexOfWalletImage)) {
        _tmpWallet_image = null;
       } else {
        _tmpWallet_image = _cursor.getString(_cursorIndexOfWalletImage);
       }
       _item.setWallet_image(_tmpWallet_image);
       // Boolean flags are stored as integers: nonzero is true and 0 is false.
       _item.setNew_dept(_cursor.getInt(_cursorIndexOfNewDept) != 0);
       _item.setWallet_balance_was(_cursor.getDouble(_cursorIndexOfWalletBalanceWas));
       _item.setAll_wallets_balance_was(_cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas));
       _item.setWallet_t_id(_cursor.getLong(_cursorIndexOfWalletTId));
       final String _tmpWallet_t_name;
       if (_cursor.isNull(_cursorIndexOfWalletTName)) {
        _tmpWallet_t_name = null;
       } else {
        _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWalletTName);
       }
       _item.setWallet_t_name(_tmpWallet_t_name);
       final String _tmpWallet_t_image;
       if (_cursor.isNull(_cursorIndexOfWalletTImage)) {
        _tmpWallet_t_image = null;
       } else {
        _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWalletTImage);
       }
       _item.setWallet_t_image(_tmpWallet_t_image);
       _item.setWallet_t_balance_was(_cursor.getDouble(_cursorIndexOfWalletTBalanceWas));
       _item.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
       _item.setLaunched(_cursor.getInt(_cursorIndexOfLaunched) != 0);
       // Repeats the value matched in the WHERE clause, so every item in one result carries
       // the same repeatable_transaction.
       _item.setRepeatable_transaction(_cursor.getLong(_cursorIndexOfRepeatableTransaction));
       _item.setRepeated(_cursor.getInt(_cursorIndexOfRepeated) != 0);
       _item.setExcluded(_cursor.getInt(_cursorIndexOfExcluded) != 0);
       _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
       _item.setTransactionGroup(_cursor.getLong(_cursorIndexOfTransactionGroup));
       _item.setTemplate(_cursor.getInt(_cursorIndexOfTemplate) != 0);
       _item.setCurrency_rate(_cursor.getDouble(_cursorIndexOfCurrencyRate));
       _item.setW_currency_rate(_cursor.getDouble(_cursorIndexOfWCurrencyRate));
       _item.setDont_affect_wallet(_cursor.getInt(_cursorIndexOfDontAffectWallet) != 0);
       _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even when mapping
      // throws. A statement that was acquired but never released would not go back into the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Observes the non-template transactions whose day lies between the two dates, newest first.
  @Override
  public LiveData<List<MasareefTransaction>> getLiveBetweenDates(final Date date,
      final Date date1) {
    // BETWEEN includes both ends, so transactions on either boundary day are returned. The outer
    // ORDER BY sorts by day, newest first. The inner query orders rows by their full date
    // timestamp. Template rows are always excluded.
    final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE template = 0 AND day BETWEEN ? AND ? ORDER BY date DESC) ORDER BY day DESC";
    // The argument count must match the two placeholders in the SQL. Bind indices below start at
    // 1, not 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Dates are bound as millis because the day column is compared as a number. Binding a Date
    // some other way would make the range match nothing.
    _statement.bindLong(_argIndex, __dateConverter.toMillis(date));
    _argIndex = 2;
    _statement.bindLong(_argIndex, __dateConverter.toMillis(date1));
    // The query re-runs whenever the MasareefTransaction table is invalidated. The false flag
    // means the callable is not wrapped in a transaction. The same statement object is reused on
    // every re-run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MasareefTransaction"}, false, new Callable<List<MasareefTransaction>>() {
      @Override
      public List<MasareefTransaction> call() {
        // Passing null means the query cannot be cancelled. Every run opens a fresh cursor on the
        // shared statement.
        final Cursor _cursor = DBUtil.query(TransactionDaoImpl.getDatabase(TransactionDaoImpl.this), _statement, false, null);
        try {
          // Column indexes are looked up once, before the loop. A renamed or missing column throws
          // here rather than being read as wrong data.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
          final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
          final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
          final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
          final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
          final int _cursorIndexOfParentCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
          final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
          final int _cursorIndexOfWalletName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
          final int _cursorIndexOfWalletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
          final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfWalletBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
          final int _cursorIndexOfAllWalletsBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
          final int _cursorIndexOfWalletTId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
          final int _cursorIndexOfWalletTName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
          final int _cursorIndexOfWalletTImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
          final int _cursorIndexOfWalletTBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
          final int _cursorIndexOfRepeatable = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
          final int _cursorIndexOfIsRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
          final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
          final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
          final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
          final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
          final int _cursorIndexOfMCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
          final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
          // Presized to the row count. A range with no rows gives an empty list, never null.
          final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MasareefTransaction _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final Double _tmpAmount;
            // Nullable columns are checked with isNull first, because the typed getters cannot
            // express SQL NULL. They map to null in the boxed field.
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmpAmount = null;
            } else {
              _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            }
            final String _tmpCurrencyId;
            if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
              _tmpCurrencyId = null;
            } else {
              _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
            }
            final Date _tmpDate;
            final long _tmp_1;
            // The date column is read as a primitive long with no null check, so this column is
            // expected to be non-null.
            _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
            _tmpDate = TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmp_1);
            final String _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            }
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            // Tri-state flag: NULL stays null, 0 becomes false, and any non-zero value becomes
            // true.
            final Boolean _tmpReceiptUploaded;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
            }
            if (_tmp_2 == null) {
              _tmpReceiptUploaded = null;
            } else {
              _tmpReceiptUploaded = _tmp_2 != 0;
            }
            final String _tmpReceiptImage;
            if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
              _tmpReceiptImage = null;
            } else {
              _tmpReceiptImage = _cursor.getString(_cursorIndexOfReceiptImage);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            // Category id is read before wallet id here, but the constructor below takes wallet id
            // first. Keep the argument order tied to the constructor, not to this read order.
            final Integer _tmpCategory_id;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategory_id = null;
            } else {
              _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            final Long _tmpWallet_id;
            if (_cursor.isNull(_cursorIndexOfWalletId)) {
              _tmpWallet_id = null;
            } else {
              _tmpWallet_id = _cursor.getLong(_cursorIndexOfWalletId);
            }
            final Long _tmpDept_id;
            if (_cursor.isNull(_cursorIndexOfDeptId)) {
              _tmpDept_id = null;
            } else {
              _tmpDept_id = _cursor.getLong(_cursorIndexOfDeptId);
            }
            final Integer _tmpBill_id;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBill_id = null;
            } else {
              _tmpBill_id = _cursor.getInt(_cursorIndexOfBillId);
            }
            final Long _tmpContact_id;
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContact_id = null;
            } else {
              _tmpContact_id = _cursor.getLong(_cursorIndexOfContactId);
            }
            final String _tmpContact_name;
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _tmpContact_name = null;
            } else {
              _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
            }
            final boolean _tmpIs_calculated;
            // A plain boolean: any non-zero stored value counts as true.
            _tmpIs_calculated = _cursor.getInt(_cursorIndexOfIsCalculated) != 0;
            // Only these columns go through the constructor. Every other column is applied
            // afterwards with setters, so they are not set during construction.
            _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrencyId,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceiptUploaded,_tmpReceiptImage,_tmpNotes,_tmpWallet_id,_tmpCategory_id,_tmpDept_id,_tmpBill_id,_tmpContact_id,_tmpContact_name,_tmpIs_calculated);
            final Date _tmpDay;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfDay);
            // Day, month and year are stored as millis like the date column and are read back
            // through the same converter.
            _tmpDay = TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmp_3);
            _item.setDay(_tmpDay);
            final Date _tmpMonth;
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfMonth);
            _tmpMonth = TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmp_4);
            _item.setMonth(_tmpMonth);
            final Date _tmpYear;
            final long _tmp_5;
            _tmp_5 = _cursor.getLong(_cursorIndexOfYear);
            _tmpYear = TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmp_5);
            _item.setYear(_tmpYear);
            final int _tmpParent_category_id;
            // Read as a primitive with no isNull check, like the other non-boxed setters below, so
            // these columns are expected to be non-null.
            _tmpParent_category_id = _cursor.getInt(_cursorIndexOfParentCategoryId);
            _item.setParent_category_id(_tmpParent_category_id);
            final int _tmpCategory_type_id;
            _tmpCategory_type_id = _cursor.getInt(_cursorIndexOfCategoryTypeId);
            _item.setCategory_type_id(_tmpCategory_type_id);
            final String _tmpCategory_name;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategory_name = null;
            } else {
              _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
            }
            // A NULL category name is passed on as null rather than replaced by a default.
            _item.setCategory_name(_tmpCategory_name);
            final String _tmpCategory_image;
            if (_cursor.isNull(_cursorIndexOfCategoryImage)) {
              _tmpCategory_image = null;
            } else {
              _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
            }
            _item.setCategory_image(_tmpCategory_image);
            final String _tmpParent_category_name;
            if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
              _tmpParent_category_name = null;
            } else {
              _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentCategoryName);
            }
            _item.setParent_category_name(_tmpParent_category_name);
            final String _tmpParent_category_image;
            if (_cursor.isNull(_cursorIndexOfParentCategoryImage)) {
              _tmpParent_category_image = null;
            } else {
              _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentCategoryImage);
            }
            _item.setParent_category_image(_tmpParent_category_image);
            final String _tmpWallet_name;
            if (_cursor.isNull(_cursorIndexOfWalletName)) {
              _tmpWallet_name = null;
            } else {
              _tmpWallet_name = _cursor.getString(_cursorIndexOfWalletName);
            }
            _item.setWallet_name(_tmpWallet_name);
            final String _tmpWallet_image;
            if (_cursor.isNull(_cursorIndexOfWalletImage)) {
              _tmpWallet_image = null;
            } else {
              _tmpWallet_image = _cursor.getString(_cursorIndexOfWalletImage);
            }
            _item.setWallet_image(_tmpWallet_image);
            final boolean _tmpNew_dept;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfNewDept);
            // Stored as an integer; any non-zero value means true.
            _tmpNew_dept = _tmp_6 != 0;
            _item.setNew_dept(_tmpNew_dept);
            final double _tmpWallet_balance_was;
            // Balances and currency rates are read as primitive doubles, so they have no null
            // state on the entity.
            _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
            _item.setWallet_balance_was(_tmpWallet_balance_was);
            final double _tmpAll_wallets_balance_was;
            _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
            _item.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
            final long _tmpWallet_t_id;
            _tmpWallet_t_id = _cursor.getLong(_cursorIndexOfWalletTId);
            _item.setWallet_t_id(_tmpWallet_t_id);
            final String _tmpWallet_t_name;
            if (_cursor.isNull(_cursorIndexOfWalletTName)) {
              _tmpWallet_t_name = null;
            } else {
              _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWalletTName);
            }
            _item.setWallet_t_name(_tmpWallet_t_name);
            final String _tmpWallet_t_image;
            if (_cursor.isNull(_cursorIndexOfWalletTImage)) {
              _tmpWallet_t_image = null;
            } else {
              _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWalletTImage);
            }
            _item.setWallet_t_image(_tmpWallet_t_image);
            final double _tmpWallet_t_balance_was;
            _tmpWallet_t_balance_was = _cursor.getDouble(_cursorIndexOfWalletTBalanceWas);
            _item.setWallet_t_balance_was(_tmpWallet_t_balance_was);
            final boolean _tmpActive;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_7 != 0;
            _item.setActive(_tmpActive);
            final boolean _tmpLaunched;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfLaunched);
            _tmpLaunched = _tmp_8 != 0;
            _item.setLaunched(_tmpLaunched);
            final long _tmpRepeatable_transaction;
            // Read as a long like the transaction group, so large ids keep their full range.
            _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatable);
            _item.setRepeatable_transaction(_tmpRepeatable_transaction);
            final boolean _tmpIsRepeated;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsRepeated);
            _tmpIsRepeated = _tmp_9 != 0;
            // This setter has no "Is" prefix, unlike the isRepeated column it is filled from.
            _item.setRepeated(_tmpIsRepeated);
            final boolean _tmpExcluded;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfExcluded);
            _tmpExcluded = _tmp_10 != 0;
            _item.setExcluded(_tmpExcluded);
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            _item.setPriority(_tmpPriority);
            final long _tmpTransactionGroup;
            _tmpTransactionGroup = _cursor.getLong(_cursorIndexOfGroup);
            _item.setTransactionGroup(_tmpTransactionGroup);
            final boolean _tmpTemplate;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfTemplate);
            _tmpTemplate = _tmp_11 != 0;
            _item.setTemplate(_tmpTemplate);
            final double _tmpCurrency_rate;
            _tmpCurrency_rate = _cursor.getDouble(_cursorIndexOfCurrencyRate);
            _item.setCurrency_rate(_tmpCurrency_rate);
            final double _tmpW_currency_rate;
            _tmpW_currency_rate = _cursor.getDouble(_cursorIndexOfMCurrencyRate);
            _item.setW_currency_rate(_tmpW_currency_rate);
            final boolean _tmpDont_affect_wallet;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
            _tmpDont_affect_wallet = _tmp_12 != 0;
            _item.setDont_affect_wallet(_tmpDont_affect_wallet);
            _result.add(_item);
          }
          // The list is built fresh on each run, so each LiveData emission is a new list.
          return _result;
        } finally {
          // Closed in finally so the cursor is released even if mapping a row throws.
          _cursor.close();
        }
      }

      // The statement cannot be released after the first run, because the LiveData re-runs it on
      // every invalidation. It is returned to the pool only once this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<MasareefTransaction> getUncalculated() {
    // Only rows with is_calculated = 0 and template = 0 are returned, with the newest day first;
    // the inner query sorts by date, the outer by day.
    final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE is_calculated = 0 AND template = 0 ORDER BY date DESC) ORDER BY day DESC";
    // No bind arguments, so the count is 0; the pooled statement must be handed back by release()
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if called inside a coroutine-based Room transaction, where this blocking read could
    // stall waiting for a connection.
    __db.assertNotSuspendingTransaction();
    // The false and null mean no copy of the cursor and no cancellation signal, so the query runs
    // to the end once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * must return every column looked up here; if any one is missing, the call throws
      // before a single row is read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
      final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfParent_category_id = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
      final int _cursorIndexOfCategory_type_id = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
      final int _cursorIndexOfCategory_name = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategory_image = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
      final int _cursorIndexOfParent_category_name = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
      final int _cursorIndexOfParent_category_image = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
      final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
      final int _cursorIndexOfWallet_name = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
      final int _cursorIndexOfWallet_image = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
      final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
      final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfNew_dept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
      final int _cursorIndexOfWallet_balance_was = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
      final int _cursorIndexOfAll_wallets_balance_was = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
      final int _cursorIndexOfWallet_t_id = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
      final int _cursorIndexOfWallet_t_name = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
      final int _cursorIndexOfWallet_t_image = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
      final int _cursorIndexOfWallet_t_balance_was = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final int _cursorIndexOfRepeatable_transaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
      // This column name is camel case unlike its neighbours, so renaming the column means
      // changing this string too.
      final int _cursorIndexOfRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
      final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
      final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfCurrency_rate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
      final int _cursorIndexOfW_currency_rate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
      final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
      // Sized from the row count; an empty table or no matching rows gives an empty list, never
      // null.
      final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MasareefTransaction _item;
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final Double _tmpAmount;
        // Nullable columns are checked first because Cursor.getDouble and friends return 0 for
        // NULL, which would turn a missing value into a real zero.
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        }
        final String _tmpCurrencyId;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrencyId = null;
        } else {
          _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        final long _tmp_1;
        // Read with no null check, so a NULL date reaches fromMillis as 0.
        _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        final Date _tmpDate;
        _tmpDate = __dateConverter.fromMillis(_tmp_1);
        final String _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
        }
        final String _tmpProduct;
        if (_cursor.isNull(_cursorIndexOfProduct)) {
          _tmpProduct = null;
        } else {
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        }
        final Boolean _tmpReceiptUploaded;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
        }
        // Three states: NULL stays null, 0 is false, any other integer (1, 2, -1) is true.
        _tmpReceiptUploaded = _tmp_2 == null ? null : _tmp_2 != 0;
        final String _tmpReceiptImage;
        if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
          _tmpReceiptImage = null;
        } else {
          _tmpReceiptImage = _cursor.getString(_cursorIndexOfReceiptImage);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Long _tmpWalletId;
        if (_cursor.isNull(_cursorIndexOfWalletId)) {
          _tmpWalletId = null;
        } else {
          _tmpWalletId = _cursor.getLong(_cursorIndexOfWalletId);
        }
        final Long _tmpDeptId;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDeptId = null;
        } else {
          _tmpDeptId = _cursor.getLong(_cursorIndexOfDeptId);
        }
        final Integer _tmpBillId;
        if (_cursor.isNull(_cursorIndexOfBillId)) {
          _tmpBillId = null;
        } else {
          _tmpBillId = _cursor.getInt(_cursorIndexOfBillId);
        }
        final Long _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        final boolean _tmpIsCalculated;
        final int _tmp_3;
        // Always false for rows from this query, since the WHERE clause keeps only is_calculated =
        // 0.
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCalculated);
        _tmpIsCalculated = _tmp_3 != 0;
        // The constructor takes wallet id before category id, unlike the order they are read in,
        // so reordering these arguments can silently swap the two.
        _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrencyId,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceiptUploaded,_tmpReceiptImage,_tmpNotes,_tmpWalletId,_tmpCategoryId,_tmpDeptId,_tmpBillId,_tmpContactId,_tmpContactName,_tmpIsCalculated);
        // Every column after this point is applied through setters, after the object exists.
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfDay);
        // day, month and year are also read as plain longs, so NULL in any of them becomes 0
        // before conversion.
        _item.setDay(__dateConverter.fromMillis(_tmp_4));
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfMonth);
        _item.setMonth(__dateConverter.fromMillis(_tmp_5));
        final long _tmp_6;
        _tmp_6 = _cursor.getLong(_cursorIndexOfYear);
        _item.setYear(__dateConverter.fromMillis(_tmp_6));
        // Primitive columns from here on have no null check: NULL reads as 0, 0.0 or false rather
        // than null.
        final int _tmpParent_category_id;
        _tmpParent_category_id = _cursor.getInt(_cursorIndexOfParent_category_id);
        _item.setParent_category_id(_tmpParent_category_id);
        final int _tmpCategory_type_id;
        _tmpCategory_type_id = _cursor.getInt(_cursorIndexOfCategory_type_id);
        _item.setCategory_type_id(_tmpCategory_type_id);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategory_name)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategory_name);
        }
        _item.setCategory_name(_tmpCategory_name);
        final String _tmpCategory_image;
        if (_cursor.isNull(_cursorIndexOfCategory_image)) {
          _tmpCategory_image = null;
        } else {
          _tmpCategory_image = _cursor.getString(_cursorIndexOfCategory_image);
        }
        _item.setCategory_image(_tmpCategory_image);
        final String _tmpParent_category_name;
        if (_cursor.isNull(_cursorIndexOfParent_category_name)) {
          _tmpParent_category_name = null;
        } else {
          _tmpParent_category_name = _cursor.getString(_cursorIndexOfParent_category_name);
        }
        _item.setParent_category_name(_tmpParent_category_name);
        final String _tmpParent_category_image;
        if (_cursor.isNull(_cursorIndexOfParent_category_image)) {
          _tmpParent_category_image = null;
        } else {
          _tmpParent_category_image = _cursor.getString(_cursorIndexOfParent_category_image);
        }
        _item.setParent_category_image(_tmpParent_category_image);
        final String _tmpWallet_name;
        if (_cursor.isNull(_cursorIndexOfWallet_name)) {
          _tmpWallet_name = null;
        } else {
          _tmpWallet_name = _cursor.getString(_cursorIndexOfWallet_name);
        }
        _item.setWallet_name(_tmpWallet_name);
        final String _tmpWallet_image;
        if (_cursor.isNull(_cursorIndexOfWallet_image)) {
          _tmpWallet_image = null;
        } else {
          _tmpWallet_image = _cursor.getString(_cursorIndexOfWallet_image);
        }
        _item.setWallet_image(_tmpWallet_image);
        // Booleans are stored as integers; any value other than 0 counts as true.
        final boolean _tmpNew_dept;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNew_dept);
        _tmpNew_dept = _tmp_7 != 0;
        _item.setNew_dept(_tmpNew_dept);
        // Balances and rates are read as double, so a NULL balance shows up as 0.0 and cannot be
        // told apart from a real zero.
        final double _tmpWallet_balance_was;
        _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWallet_balance_was);
        _item.setWallet_balance_was(_tmpWallet_balance_was);
        final double _tmpAll_wallets_balance_was;
        _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAll_wallets_balance_was);
        _item.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
        final long _tmpWallet_t_id;
        _tmpWallet_t_id = _cursor.getLong(_cursorIndexOfWallet_t_id);
        _item.setWallet_t_id(_tmpWallet_t_id);
        final String _tmpWallet_t_name;
        if (_cursor.isNull(_cursorIndexOfWallet_t_name)) {
          _tmpWallet_t_name = null;
        } else {
          _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWallet_t_name);
        }
        _item.setWallet_t_name(_tmpWallet_t_name);
        final String _tmpWallet_t_image;
        if (_cursor.isNull(_cursorIndexOfWallet_t_image)) {
          _tmpWallet_t_image = null;
        } else {
          _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWallet_t_image);
        }
        _item.setWallet_t_image(_tmpWallet_t_image);
        final double _tmpWallet_t_balance_was;
        _tmpWallet_t_balance_was = _cursor.getDouble(_cursorIndexOfWallet_t_balance_was);
        _item.setWallet_t_balance_was(_tmpWallet_t_balance_was);
        final boolean _tmpActive;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_8 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpLaunched;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_9 != 0;
        _item.setLaunched(_tmpLaunched);
        final long _tmpRepeatable_transaction;
        _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatable_transaction);
        _item.setRepeatable_transaction(_tmpRepeatable_transaction);
        final boolean _tmpRepeated;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfRepeated);
        _tmpRepeated = _tmp_10 != 0;
        _item.setRepeated(_tmpRepeated);
        final boolean _tmpExcluded;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfExcluded);
        _tmpExcluded = _tmp_11 != 0;
        _item.setExcluded(_tmpExcluded);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final long _tmpTransactionGroup;
        _tmpTransactionGroup = _cursor.getLong(_cursorIndexOfTransactionGroup);
        _item.setTransactionGroup(_tmpTransactionGroup);
        final boolean _tmpTemplate;
        final int _tmp_12;
        // Always false for rows from this query, since the WHERE clause keeps only template = 0.
        _tmp_12 = _cursor.getInt(_cursorIndexOfTemplate);
        _tmpTemplate = _tmp_12 != 0;
        _item.setTemplate(_tmpTemplate);
        final double _tmpCurrency_rate;
        _tmpCurrency_rate = _cursor.getDouble(_cursorIndexOfCurrency_rate);
        _item.setCurrency_rate(_tmpCurrency_rate);
        final double _tmpW_currency_rate;
        _tmpW_currency_rate = _cursor.getDouble(_cursorIndexOfW_currency_rate);
        _item.setW_currency_rate(_tmpW_currency_rate);
        final boolean _tmpDontAffectWallet;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
        _tmpDontAffectWallet = _tmp_13 != 0;
        _item.setDont_affect_wallet(_tmpDontAffectWallet);
        // Rows are added in cursor order, so the list keeps the day-descending order of the SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<MasareefTransaction> getLiveById(long id) {
    // The count of 1 must match the number of ? placeholders. The statement comes from a
    // shared pool and is not released after each run, because the same bound statement is
    // re-run every time the LiveData recomputes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MasareefTransaction WHERE uid = ?", 1);
    int _argIndex = 1;
    // SQLite bind indexes start at 1, not 0. The argument fills the single placeholder, which
    // is compared against the uid column.
    _statement.bindLong(_argIndex, id);
    // The query re-runs and emits a new value whenever the invalidation tracker reports a
    // change to the MasareefTransaction table. The false flag means the read is not wrapped in
    // a transaction. Any new table this query reads from must be added to this array, or
    // changes to it will not refresh observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MasareefTransaction"}, false, new Callable<MasareefTransaction>() {
      @Override
      public MasareefTransaction call() throws Exception {
        // No cancellation signal is passed, so a running read cannot be aborted from
        // outside.
        final Cursor _cursor = DBUtil.query(TransactionDaoImpl.getDatabase(TransactionDaoImpl.this), _statement, false, null);
        try {
          // Every index lookup throws IllegalArgumentException if the column is absent
          // from the result. Because the query selects *, the table must keep all of
          // these column names exactly, even those never read below.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
          final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
          final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
          final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
          final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
          final int _cursorIndexOfParentCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
          final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
          final int _cursorIndexOfWalletName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
          final int _cursorIndexOfWalletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
          final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfWalletBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
          final int _cursorIndexOfAllWalletsBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
          final int _cursorIndexOfWalletTId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
          final int _cursorIndexOfWalletTName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
          final int _cursorIndexOfWalletTImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
          final int _cursorIndexOfWalletTBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
          final int _cursorIndexOfRepeatableTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
          final int _cursorIndexOfIsRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
          final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
          final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
          final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
          final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
          final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
          final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
          final MasareefTransaction _result;
          // Only the first row is mapped, and any further matching rows are ignored. An
          // empty result yields null instead of throwing.
          if(_cursor.moveToFirst()) {
            // uid is read as a primitive with no null check. On an Android cursor a
            // NULL here would read as 0.
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final Double _tmpAmount;
            // Nullable columns are tested with isNull first, because getDouble, getInt
            // and getLong cannot return null. Without the test, a NULL amount would
            // become 0.0 instead of null.
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmpAmount = null;
            } else {
              _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            }
            final String _tmpCurrency_id;
            if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
              _tmpCurrency_id = null;
            } else {
              _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
            }
            // The date column holds a long. The converter turns it into a Date, and
            // the same converter must be used when writing, or round trips will shift.
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfDate);
            final Date _tmpDate;
            _tmpDate = TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmp);
            final String _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            }
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            final Boolean _tmpReceipt_uploaded;
            // receipt_uploaded stays tri-state: NULL maps to null, 0 to false, and any
            // other value to true. For example, a stored 2 reads as true.
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
            }
            _tmpReceipt_uploaded = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpReceipt_image;
            if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
              _tmpReceipt_image = null;
            } else {
              _tmpReceipt_image = _cursor.getString(_cursorIndexOfReceiptImage);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final Integer _tmpCategory_id;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategory_id = null;
            } else {
              _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            final Long _tmpWallet_id;
            if (_cursor.isNull(_cursorIndexOfWalletId)) {
              _tmpWallet_id = null;
            } else {
              _tmpWallet_id = _cursor.getLong(_cursorIndexOfWalletId);
            }
            final Long _tmpDept_id;
            if (_cursor.isNull(_cursorIndexOfDeptId)) {
              _tmpDept_id = null;
            } else {
              _tmpDept_id = _cursor.getLong(_cursorIndexOfDeptId);
            }
            final Integer _tmpBill_id;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBill_id = null;
            } else {
              _tmpBill_id = _cursor.getInt(_cursorIndexOfBillId);
            }
            final Long _tmpContact_id;
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContact_id = null;
            } else {
              _tmpContact_id = _cursor.getLong(_cursorIndexOfContactId);
            }
            final String _tmpContact_name;
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _tmpContact_name = null;
            } else {
              _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
            }
            // is_calculated is a primitive boolean, so a NULL reads as 0 and therefore
            // false.
            final boolean _tmpIsCalculated;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCalculated);
            _tmpIsCalculated = _tmp_2 != 0;
            // Arguments must follow the constructor's parameter order. Here wallet_id
            // comes before category_id, unlike the read order above. Dept_id and
            // contact_id are both Long, so swapping them would still compile and
            // silently mix the two ids.
            _result = new MasareefTransaction(_tmpUid, _tmpAmount, _tmpCurrency_id, _tmpDate, _tmpPlace, _tmpProduct, _tmpReceipt_uploaded, _tmpReceipt_image, _tmpNotes, _tmpWallet_id, _tmpCategory_id, _tmpDept_id, _tmpBill_id, _tmpContact_id, _tmpContact_name, _tmpIsCalculated);
            // day, month and year are not constructor parameters, so they are set
            // after construction. They go through the same long-to-Date conversion as
            // date.
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfDay);
            _result.setDay(TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmp_3));
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfMonth);
            _result.setMonth(TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmp_4));
            final long _tmp_5;
            _tmp_5 = _cursor.getLong(_cursorIndexOfYear);
            _result.setYear(TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmp_5));
            // Unlike category_id, parent_category_id is read as a primitive int. A
            // NULL here becomes 0 instead of null.
            final int _tmpParent_category_id;
            _tmpParent_category_id = _cursor.getInt(_cursorIndexOfParentCategoryId);
            _result.setParent_category_id(_tmpParent_category_id);
            final int _tmpCategory_type_id;
            _tmpCategory_type_id = _cursor.getInt(_cursorIndexOfCategoryTypeId);
            _result.setCategory_type_id(_tmpCategory_type_id);
            final String _tmpCategory_name;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategory_name = null;
            } else {
              _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
            }
            _result.setCategory_name(_tmpCategory_name);
            final String _tmpCategory_image;
            if (_cursor.isNull(_cursorIndexOfCategoryImage)) {
              _tmpCategory_image = null;
            } else {
              _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
            }
            _result.setCategory_image(_tmpCategory_image);
            final String _tmpParent_category_name;
            if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
              _tmpParent_category_name = null;
            } else {
              _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentCategoryName);
            }
            _result.setParent_category_name(_tmpParent_category_name);
            final String _tmpParent_category_image;
            if (_cursor.isNull(_cursorIndexOfParentCategoryImage)) {
              _tmpParent_category_image = null;
            } else {
              _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentCategoryImage);
            }
            _result.setParent_category_image(_tmpParent_category_image);
            final String _tmpWallet_name;
            if (_cursor.isNull(_cursorIndexOfWalletName)) {
              _tmpWallet_name = null;
            } else {
              _tmpWallet_name = _cursor.getString(_cursorIndexOfWalletName);
            }
            _result.setWallet_name(_tmpWallet_name);
            final String _tmpWallet_image;
            if (_cursor.isNull(_cursorIndexOfWalletImage)) {
              _tmpWallet_image = null;
            } else {
              _tmpWallet_image = _cursor.getString(_cursorIndexOfWalletImage);
            }
            _result.setWallet_image(_tmpWallet_image);
            // Flags stored as integers follow one rule: 0 is false and anything else
            // is true. A NULL reads as 0 and so becomes false.
            final boolean _tmpNew_dept;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfNewDept);
            _tmpNew_dept = _tmp_6 != 0;
            _result.setNew_dept(_tmpNew_dept);
            // The balance columns are primitive doubles, so a NULL reads as 0.0 and
            // cannot be told apart from a real zero balance.
            final double _tmpWallet_balance_was;
            _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
            _result.setWallet_balance_was(_tmpWallet_balance_was);
            final double _tmpAll_wallets_balance_was;
            _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
            _result.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
            // wallet_t_id is a primitive long, so a missing value reads as 0. The name
            // and image that follow stay nullable.
            final long _tmpWallet_t_id;
            _tmpWallet_t_id = _cursor.getLong(_cursorIndexOfWalletTId);
            _result.setWallet_t_id(_tmpWallet_t_id);
            final String _tmpWallet_t_name;
            if (_cursor.isNull(_cursorIndexOfWalletTName)) {
              _tmpWallet_t_name = null;
            } else {
              _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWalletTName);
            }
            _result.setWallet_t_name(_tmpWallet_t_name);
            final String _tmpWallet_t_image;
            if (_cursor.isNull(_cursorIndexOfWalletTImage)) {
              _tmpWallet_t_image = null;
            } else {
              _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWalletTImage);
            }
            _result.setWallet_t_image(_tmpWallet_t_image);
            final double _tmpWallet_t_balance_was;
            _tmpWallet_t_balance_was = _cursor.getDouble(_cursorIndexOfWalletTBalanceWas);
            _result.setWallet_t_balance_was(_tmpWallet_t_balance_was);
            final boolean _tmpActive;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_7 != 0;
            _result.setActive(_tmpActive);
            final boolean _tmpLaunched;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfLaunched);
            _tmpLaunched = _tmp_8 != 0;
            _result.setLaunched(_tmpLaunched);
            // repeatable_transaction and transaction_group are primitive longs, so a
            // NULL reads as 0.
            final long _tmpRepeatable_transaction;
            _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatableTransaction);
            _result.setRepeatable_transaction(_tmpRepeatable_transaction);
            final boolean _tmpIsRepeated;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsRepeated);
            _tmpIsRepeated = _tmp_9 != 0;
            // The isRepeated column feeds setRepeated, not a setter named after the
            // column.
            _result.setRepeated(_tmpIsRepeated);
            final boolean _tmpExcluded;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfExcluded);
            _tmpExcluded = _tmp_10 != 0;
            _result.setExcluded(_tmpExcluded);
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            _result.setPriority(_tmpPriority);
            final long _tmpTransactionGroup;
            _tmpTransactionGroup = _cursor.getLong(_cursorIndexOfTransactionGroup);
            _result.setTransactionGroup(_tmpTransactionGroup);
            final boolean _tmpTemplate;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfTemplate);
            _tmpTemplate = _tmp_11 != 0;
            _result.setTemplate(_tmpTemplate);
            // Both rates are primitive doubles. A NULL rate reads as 0.0, and any
            // later multiplication by it yields zero.
            final double _tmpCurrency_rate;
            _tmpCurrency_rate = _cursor.getDouble(_cursorIndexOfCurrencyRate);
            _result.setCurrency_rate(_tmpCurrency_rate);
            final double _tmpW_currency_rate;
            _tmpW_currency_rate = _cursor.getDouble(_cursorIndexOfWCurrencyRate);
            _result.setW_currency_rate(_tmpW_currency_rate);
            final boolean _tmpDont_affect_wallet;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
            _tmpDont_affect_wallet = _tmp_12 != 0;
            _result.setDont_affect_wallet(_tmpDont_affect_wallet);
          } else {
            // No matching row sends null to observers, so they must handle a null
            // value on every emission.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is freed even when a column lookup
          // throws. The statement stays open because it is reused on the next
          // recomputation.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this callable is garbage collected. That
      // happens after the LiveData is no longer referenced, so when the release occurs
      // depends on the collector and not on observer removal.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Live list of one debt's non-template transactions, re-queried whenever the MasareefTransaction
  // table changes.
  @Override
  public LiveData<List<MasareefTransaction>> getLiveByDept(final long id) {
    // The id parameter is matched against dept_id, and template = 0 leaves template rows out. The
    // outer ORDER BY day DESC sets the final order, newest day first; the inner sort by date is
    // not what decides the returned order.
    final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE dept_id = ? AND template = 0 ORDER BY date DESC) ORDER BY day DESC";
    // One argument slot. Binding is 1-based, so index 1 fills the single ? for dept_id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Watches only the MasareefTransaction table, so any insert, update or delete there re-runs
    // call() and posts a fresh list. Changes to other tables do not trigger a refresh. The false
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"MasareefTransaction"}, false, new Callable<List<MasareefTransaction>>() {
      @Override
      public List<MasareefTransaction> call() {
        // No cancellation signal is passed, so a run cannot be cancelled partway through.
        final Cursor _cursor = DBUtil.query(getDatabase(TransactionDaoImpl.this), _statement, false, null);
        try {
          // Column positions are looked up once per run rather than per row. A missing column
          // throws IllegalArgumentException here, so renaming a column without changing this list
          // fails loudly instead of reading the wrong field.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfReceiptUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_uploaded");
          final int _cursorIndexOfReceiptImage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_image");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfParentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
          final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
          final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
          final int _cursorIndexOfParentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
          final int _cursorIndexOfParentCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
          final int _cursorIndexOfWalletId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_id");
          final int _cursorIndexOfWalletName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_name");
          final int _cursorIndexOfWalletImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_image");
          final int _cursorIndexOfDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "dept_id");
          final int _cursorIndexOfBillId = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_id");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
          final int _cursorIndexOfWalletBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_balance_was");
          final int _cursorIndexOfAllWalletsBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "all_wallets_balance_was");
          final int _cursorIndexOfWalletTId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
          final int _cursorIndexOfWalletTName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
          final int _cursorIndexOfWalletTImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
          final int _cursorIndexOfWalletTBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
          final int _cursorIndexOfRepeatableTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
          final int _cursorIndexOfIsRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
          final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
          final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
          final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
          final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
          final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
          final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
          // The list is sized to the row count. A debt with no matching rows gives an empty list,
          // never null.
          final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MasareefTransaction _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final Double _tmpAmount;
            // Nullable columns are checked with isNull first, because getDouble, getInt and
            // getLong return 0 for NULL. Boxed types keep "no value" apart from a real zero.
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmpAmount = null;
            } else {
              _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            }
            final String _tmpCurrency_id;
            if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
              _tmpCurrency_id = null;
            } else {
              _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
            }
            final Date _tmpDate;
            final long _tmp;
            // The date is read without a null check. A NULL date reads as 0 and reaches fromMillis
            // as 0 milliseconds; day, month and year below behave the same way.
            _tmp = _cursor.getLong(_cursorIndexOfDate);
            _tmpDate = getDateConverter(TransactionDaoImpl.this).fromMillis(_tmp);
            final String _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            }
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            // Tri-state flag: a NULL column stays null, 0 becomes false, and any other value, such
            // as 2, becomes true.
            final Boolean _tmpReceipt_uploaded;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
            }
            if (_tmp_1 == null) {
              _tmpReceipt_uploaded = null;
            } else {
              _tmpReceipt_uploaded = _tmp_1 != 0;
            }
            final String _tmpReceipt_image;
            if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
              _tmpReceipt_image = null;
            } else {
              _tmpReceipt_image = _cursor.getString(_cursorIndexOfReceiptImage);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final Integer _tmpCategory_id;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategory_id = null;
            } else {
              _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            final Long _tmpWallet_id;
            if (_cursor.isNull(_cursorIndexOfWalletId)) {
              _tmpWallet_id = null;
            } else {
              _tmpWallet_id = _cursor.getLong(_cursorIndexOfWalletId);
            }
            final Long _tmpDept_id;
            if (_cursor.isNull(_cursorIndexOfDeptId)) {
              _tmpDept_id = null;
            } else {
              _tmpDept_id = _cursor.getLong(_cursorIndexOfDeptId);
            }
            final Integer _tmpBill_id;
            if (_cursor.isNull(_cursorIndexOfBillId)) {
              _tmpBill_id = null;
            } else {
              _tmpBill_id = _cursor.getInt(_cursorIndexOfBillId);
            }
            final Long _tmpContact_id;
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContact_id = null;
            } else {
              _tmpContact_id = _cursor.getLong(_cursorIndexOfContactId);
            }
            final String _tmpContact_name;
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _tmpContact_name = null;
            } else {
              _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
            }
            // Read as a primitive, so a NULL is_calculated becomes false rather than null.
            final boolean _tmpIs_calculated;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCalculated);
            _tmpIs_calculated = _tmp_2 != 0;
            // Arguments must follow the constructor's parameter order, which takes wallet id
            // before category id even though they are read in the other order above. Every field
            // not passed here is filled through setters below.
            _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrency_id,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceipt_uploaded,_tmpReceipt_image,_tmpNotes,_tmpWallet_id,_tmpCategory_id,_tmpDept_id,_tmpBill_id,_tmpContact_id,_tmpContact_name,_tmpIs_calculated);
            final Date _tmpDay;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfDay);
            _tmpDay = getDateConverter(TransactionDaoImpl.this).fromMillis(_tmp_3);
            _item.setDay(_tmpDay);
            final Date _tmpMonth;
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfMonth);
            _tmpMonth = getDateConverter(TransactionDaoImpl.this).fromMillis(_tmp_4);
            _item.setMonth(_tmpMonth);
            final Date _tmpYear;
            final long _tmp_5;
            _tmp_5 = _cursor.getLong(_cursorIndexOfYear);
            _tmpYear = getDateConverter(TransactionDaoImpl.this).fromMillis(_tmp_5);
            _item.setYear(_tmpYear);
            // No null check here: a NULL parent_category_id or category_type_id is stored as 0.
            _item.setParent_category_id(_cursor.getInt(_cursorIndexOfParentCategoryId));
            _item.setCategory_type_id(_cursor.getInt(_cursorIndexOfCategoryTypeId));
            final String _tmpCategory_name;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategory_name = null;
            } else {
              _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
            }
            _item.setCategory_name(_tmpCategory_name);
            final String _tmpCategory_image;
            if (_cursor.isNull(_cursorIndexOfCategoryImage)) {
              _tmpCategory_image = null;
            } else {
              _tmpCategory_image = _cursor.getString(_cursorIndexOfCategoryImage);
            }
            _item.setCategory_image(_tmpCategory_image);
            final String _tmpParent_category_name;
            if (_cursor.isNull(_cursorIndexOfParentCategoryName)) {
              _tmpParent_category_name = null;
            } else {
              _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentCategoryName);
            }
            _item.setParent_category_name(_tmpParent_category_name);
            final String _tmpParent_category_image;
            if (_cursor.isNull(_cursorIndexOfParentCategoryImage)) {
              _tmpParent_category_image = null;
            } else {
              _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentCategoryImage);
            }
            _item.setParent_category_image(_tmpParent_category_image);
            final String _tmpWallet_name;
            if (_cursor.isNull(_cursorIndexOfWalletName)) {
              _tmpWallet_name = null;
            } else {
              _tmpWallet_name = _cursor.getString(_cursorIndexOfWalletName);
            }
            _item.setWallet_name(_tmpWallet_name);
            final String _tmpWallet_image;
            if (_cursor.isNull(_cursorIndexOfWalletImage)) {
              _tmpWallet_image = null;
            } else {
              _tmpWallet_image = _cursor.getString(_cursorIndexOfWalletImage);
            }
            _item.setWallet_image(_tmpWallet_image);
            // Boolean columns below are stored as integers; any non-zero value means true and NULL
            // means false.
            final boolean _tmpNew_dept;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfNewDept);
            _tmpNew_dept = _tmp_6 != 0;
            _item.setNew_dept(_tmpNew_dept);
            // Balance and rate columns are primitive doubles, so a NULL reads as 0.0.
            final double _tmpWallet_balance_was;
            _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
            _item.setWallet_balance_was(_tmpWallet_balance_was);
            final double _tmpAll_wallets_balance_was;
            _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
            _item.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
            final long _tmpWallet_t_id;
            _tmpWallet_t_id = _cursor.getLong(_cursorIndexOfWalletTId);
            _item.setWallet_t_id(_tmpWallet_t_id);
            final String _tmpWallet_t_name;
            if (_cursor.isNull(_cursorIndexOfWalletTName)) {
              _tmpWallet_t_name = null;
            } else {
              _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWalletTName);
            }
            _item.setWallet_t_name(_tmpWallet_t_name);
            final String _tmpWallet_t_image;
            if (_cursor.isNull(_cursorIndexOfWalletTImage)) {
              _tmpWallet_t_image = null;
            } else {
              _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWalletTImage);
            }
            _item.setWallet_t_image(_tmpWallet_t_image);
            final double _tmpWallet_t_balance_was;
            _tmpWallet_t_balance_was = _cursor.getDouble(_cursorIndexOfWalletTBalanceWas);
            _item.setWallet_t_balance_was(_tmpWallet_t_balance_was);
            final boolean _tmpActive;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_7 != 0;
            _item.setActive(_tmpActive);
            final boolean _tmpLaunched;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfLaunched);
            _tmpLaunched = _tmp_8 != 0;
            _item.setLaunched(_tmpLaunched);
            final long _tmpRepeatable_transaction;
            _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatableTransaction);
            _item.setRepeatable_transaction(_tmpRepeatable_transaction);
            final boolean _tmpIsRepeated;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsRepeated);
            _tmpIsRepeated = _tmp_9 != 0;
            _item.setRepeated(_tmpIsRepeated);
            final boolean _tmpExcluded;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfExcluded);
            _tmpExcluded = _tmp_10 != 0;
            _item.setExcluded(_tmpExcluded);
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            _item.setPriority(_tmpPriority);
            final long _tmpTransactionGroup;
            _tmpTransactionGroup = _cursor.getLong(_cursorIndexOfTransactionGroup);
            _item.setTransactionGroup(_tmpTransactionGroup);
            final boolean _tmpTemplate;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfTemplate);
            _tmpTemplate = _tmp_11 != 0;
            _item.setTemplate(_tmpTemplate);
            final double _tmpCurrency_rate;
            _tmpCurrency_rate = _cursor.getDouble(_cursorIndexOfCurrencyRate);
            _item.setCurrency_rate(_tmpCurrency_rate);
            final double _tmpW_currency_rate;
            _tmpW_currency_rate = _cursor.getDouble(_cursorIndexOfWCurrencyRate);
            _item.setW_currency_rate(_tmpW_currency_rate);
            final boolean _tmpDont_affect_wallet;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
            _tmpDont_affect_wallet = _tmp_12 != 0;
            _item.setDont_affect_wallet(_tmpDont_affect_wallet);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only when this callable is garbage-collected, not after each run. The LiveData
      // re-runs call() with the same bound statement on every invalidation, so giving it back to
      // the pool earlier would let another query take it over while this one still needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

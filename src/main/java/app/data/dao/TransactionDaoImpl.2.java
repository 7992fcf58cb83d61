package app.data.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.util.DateConverter;
import com.meldaren.masareef.data.database.entities.MasareefTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Maps MasareefTransaction rows to objects column by column and writes lists of them inside one
 * transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDaoImpl implements TransactionDao {
  // One converter per DAO instance. It turns stored millisecond values into the date, day, month
  // and year fields.
  private final DateConverter __dateConverter = new DateConverter();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTransaction;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTransaction;

  // Gives classes in this package access to the database without widening the field's visibility.
  static RoomDatabase accessDb(TransactionDaoImpl dao) {
    return dao.__db;
  }

  // Gives classes in this package the same converter instance this DAO uses, so dates are read the
  // same way in both places.
  static DateConverter accessDateConverter(TransactionDaoImpl dao) {
    return dao.__dateConverter;
  }

  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(List transactions) {
    // Blocking DAO calls are rejected while a suspending Room transaction is active on this
    // thread.
    __db.assertNotSuspendingTransaction();
    // All rows go through one transaction. If any row throws, endTransaction runs without
    // setTransactionSuccessful and the whole list is rolled back, not just the failing row.
    __db.beginTransaction();
    try {
      __updateAdapterOfTransaction.handleMultiple(transactions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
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

}

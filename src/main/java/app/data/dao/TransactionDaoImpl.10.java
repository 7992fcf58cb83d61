package app.data.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.meldaren.masareef.data.database.entities.MasareefTransaction;

import app.util.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Room-backed implementation of TransactionDao that maps MasareefTransaction rows to objects.
 * Every query column must have an index lookup and a copy step here, or the field stays at its
 * constructor default.
 */
public final class TransactionDaoImpl implements TransactionDao {
  private final RoomDatabase __db;

  /**
   * One converter instance is shared by the date, day, month and year columns, so all four go
   * through the same timestamp-to-Date conversion.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * deleteAll passes its whole list to this adapter in a single call.
   */
  private final EntityDeletionOrUpdateAdapter<MasareefTransaction> __updateAdapterOfMasareefTransaction;

  /**
   * Returns the rows of one transaction group as a fully filled list, or an empty list when the
   * group has no rows.
   */
  @Override
  public List<MasareefTransaction> getByAccount(final long id) {
    // The id is matched against transaction_group, not wallet_id. The outer ORDER BY day DESC sets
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
        _tmpDate = __dateConverter.fromTimestamp(_tmp);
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
        _tmpDay = __dateConverter.fromTimestamp(_tmp_3);
        _item.setDay(_tmpDay);
        final Date _tmpMonth;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfMonth);
        _tmpMonth = __dateConverter.fromTimestamp(_tmp_4);
        _item.setMonth(_tmpMonth);
        final Date _tmpYear;
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfYear);
        _tmpYear = __dateConverter.fromTimestamp(_tmp_5);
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
  public void deleteAll(final List<MasareefTransaction> transactions) {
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
}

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
import java.util.Date;
import java.util.List;

// Reads all transactions with their joined category, wallet and contact columns,
// and inserts and deletes a single transaction.
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDaoImpl implements TransactionDao {
  // One converter is shared by every row this DAO reads.
  private final DateConverter __dateConverter = new DateConverter();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MasareefTransaction> __insertionAdapterOfMasareefTransaction;

  private final EntityDeletionOrUpdateAdapter<MasareefTransaction> __deletionAdapterOfMasareefTransaction;

  private final EntityDeletionOrUpdateAdapter<MasareefTransaction> __updateAdapterOfMasareefTransaction;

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
}

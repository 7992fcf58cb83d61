package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.util.DateConverter;

import com.meldaren.masareef.data.database.entities.MasareefTransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads MasareefTransaction rows through Room and maps every column to the entity by hand, so each
 * column name below must match the table exactly.
 */
public final class TransactionDaoImpl implements TransactionDao {
  private final RoomDatabase __db;

  private final DateConverter __dateConverter = new DateConverter();

  @Override
  public List<MasareefTransaction> getAllIds() {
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

}

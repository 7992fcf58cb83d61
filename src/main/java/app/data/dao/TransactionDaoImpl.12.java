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
 * Reads MasareefTransaction rows from the database held in __db and maps every column onto the
 * entity, one cursor row per object.
 */
public final class TransactionDaoImpl implements TransactionDao {
  /**
   * Turns stored epoch-millisecond longs into Date for the date, day, month and year columns.
   */
  private final DateConverter dateConverter = new DateConverter();
  private final RoomDatabase __db;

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
        _tmpDate = this.dateConverter.fromMillis(_cursor.getLong(_cursorIndexOfDate));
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
        _tmpDay = this.dateConverter.fromMillis(_cursor.getLong(_cursorIndexOfDay));
        _item.setDay(_tmpDay);
        final Date _tmpMonth;
        _tmpMonth = this.dateConverter.fromMillis(_cursor.getLong(_cursorIndexOfMonth));
        _item.setMonth(_tmpMonth);
        final Date _tmpYear;
        _tmpYear = this.dateConverter.fromMillis(_cursor.getLong(_cursorIndexOfYear));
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

}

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

// Reads the non-template transactions of one contact from the database cursor, newest day
// first, and maps each row onto a MasareefTransaction.
public final class TransactionDaoImpl implements TransactionDao {

  private final RoomDatabase __db;

  /**
   * One converter instance serves every row of every query in this class.
   */
  private final DateConverter __dateConverter = new DateConverter();

  @Override
  public List getLatestByWallet(long wallet) {
    // The single placeholder is compared with contact_id, so the wallet argument selects rows by
    // contact. The outer query sorts by the day column, newest first. The condition template = 0
    // leaves template rows out of the result.
    final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE contact_id = ? AND template = 0 ORDER BY date DESC) ORDER BY day DESC";
    // The second argument is the number of bound parameters and must match the count of ? marks in
    // the SQL, which is 1 here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes start at 1, not 0.
    _statement.bindLong(_argIndex, wallet);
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
        // The constructor unboxes amount, wallet_id and category_id, so a row with NULL in any of
        // those three columns throws NullPointerException here and ends the whole read. The cursor
        // and statement are still released by the finally block.
        _item = new MasareefTransaction(_tmpUid,_tmpAmount.doubleValue(),_tmpCurrency_id,_tmpDate_1,_tmpPlace,_tmpProduct,_tmpReceipt_uploaded,_tmpReceipt_image,_tmpNotes,_tmpW_id.longValue(),_tmpCategory_id.intValue(),_tmpDebt_id,_tmpBill_id,_tmpContact_id,_tmpContact_name,_tmpIs_calculated);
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
}

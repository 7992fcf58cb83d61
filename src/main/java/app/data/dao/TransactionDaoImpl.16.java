package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
import java.util.concurrent.Callable;

/**
 * Implements TransactionDao on top of the Room database, mapping each MasareefTransaction row by
 * hand from a cursor.
 */
public final class TransactionDaoImpl implements TransactionDao {
  /**
   * The same converter turns the bound query dates and the stored date, day, month and year
   * columns into millis, so range comparisons and read-back values agree.
   */
  private final DateConverter dateConverter = new DateConverter();
  private final RoomDatabase __db;
  private final EntityInsertionAdapter insertionAdapter;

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
    _statement.bindLong(_argIndex, dateConverter.toMillis(date));
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateConverter.toMillis(date1));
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
}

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDaoImpl implements TransactionDao {
  // A single converter instance serves every row and every re-run of the query.
  private final DateConverter __dateConverter = new DateConverter();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MasareefTransaction> __insertionAdapterOfMasareefTransaction;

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
            // Amount, wallet_id and category_id are unboxed here, so a row with NULL in any of
            // them throws NullPointerException. That fails the whole emission, not just the row.
            // The other nullable ids and strings pass through as null.
            _item = new MasareefTransaction(_tmpUid,_tmpAmount.doubleValue(),_tmpCurrencyId,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceiptUploaded1,_tmpReceiptImage,_tmpNotes,_tmpWalletId.longValue(),_tmpCategoryId.intValue(),_tmpDeptId,_tmpBillId,_tmpContactId,_tmpContactName,_tmpIsCalculated);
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
            // test, unlike category_id above, which is nullable until unboxed.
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
          // Runs on both the normal and the exception path, so a mapping failure such as the
          // unboxing above never leaves the cursor open.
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
}

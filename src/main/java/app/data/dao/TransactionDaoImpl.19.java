package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.meldaren.masareef.data.database.entities.MasareefTransaction;

import app.util.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

// This part builds the live query that reads the non-template transactions of one debt and maps
// each database row to a MasareefTransaction.
// Members used here, declared in other parts of the class:
//   static RoomDatabase getDatabase(TransactionDaoImpl transactionDaoImpl)
//   static DateConverter getDateConverter(TransactionDaoImpl transactionDaoImpl)
//   public List getAll()
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDaoImpl implements TransactionDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfMasareefTransaction;

  // Live list of one debt's non-template transactions, re-queried whenever the MasareefTransaction
  // table changes.
  @Override
  public LiveData<List<MasareefTransaction>> getLiveByAccount(final long id) {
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

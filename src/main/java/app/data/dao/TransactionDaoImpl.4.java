package app.data.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.util.DateConverter;
import com.meldaren.masareef.data.database.entities.MasareefTransaction;
import java.util.Date;

/**
 * Maps MasareefTransaction rows from the database into entity objects. Each query binds its
 * arguments, reads the cursor, and hands the pooled resources back.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDaoImpl implements TransactionDao {
  private final RoomDatabase __db;

  // A single converter instance serves this DAO, turning the stored millisecond longs back into
  // Date values for date, day, month and year.
  private final DateConverter __dateConverter = new DateConverter();

  private final EntityDeletionOrUpdateAdapter<MasareefTransaction> __deletionAdapterOfMasareefTransaction;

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
}

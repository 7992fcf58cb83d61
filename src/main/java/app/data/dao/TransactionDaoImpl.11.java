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

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDaoImpl implements TransactionDao {
  private final RoomDatabase __db;

  // One converter instance is shared by every row, and by every call on this DAO.
  private final DateConverter __dateConverter = new DateConverter();

  // Reads every transaction saved as a template and maps each row to a MasareefTransaction.
  @Override
  public List<MasareefTransaction> getAllOrdered() {
    final String _sql = "SELECT * FROM MasareefTransaction WHERE template = 1";
    // The statement has no bind arguments, so the count is 0. It is taken from Room's pool and has
    // to be released once the read is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This is a blocking read. It must not run inside a suspending Room transaction, whose
    // connection this call would not use.
    __db.assertNotSuspendingTransaction();
    // Passing false keeps the cursor as returned rather than copying it into memory first. The
    // null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up once, before the loop. If any named column is missing from
      // the SELECT *, the call throws here and returns no partial list.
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
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_id");
      final int _cursorIndexOfCategoryTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_type_id");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryImage = CursorUtil.getColumnIndexOrThrow(_cursor, "category_image");
      final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_name");
      final int _cursorIndexOfParentImage = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_category_image");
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
      final int _cursorIndexOfWallettId = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_id");
      final int _cursorIndexOfWallettName = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_name");
      final int _cursorIndexOfWallettImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_image");
      final int _cursorIndexOfWallettBalanceWas = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet_t_balance_was");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final int _cursorIndexOfRepeatableTransaction = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_transaction");
      final int _cursorIndexOfRepeated = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeated");
      final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
      final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
      final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
      final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
      final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
      final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
      // The list is pre-sized to the row count. A query with no matching rows returns an empty
      // list, never null.
      final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MasareefTransaction _item;
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final Double _tmpAmount;
        // The null check has to come before getDouble, since getDouble returns a primitive and
        // cannot yield null.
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
        // Date, day, month and year are read as plain longs without a null check, so these columns
        // are treated as always holding a value. Each is turned into a Date by the converter.
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDate);
        final Date _tmpDate;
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
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
        }
        final Boolean _tmpReceiptUploaded;
        // Receipt_uploaded has three states. SQL NULL stays null, 0 becomes false, and any other
        // value becomes true; for example, 2 maps to true.
        if(_tmp_1 == null) {
          _tmpReceiptUploaded = null;
        } else {
          _tmpReceiptUploaded = _tmp_1 != 0;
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
        final Integer _tmpCategoryID;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryID = null;
        } else {
          _tmpCategoryID = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        final Long _tmpWalletID;
        if (_cursor.isNull(_cursorIndexOfWalletId)) {
          _tmpWalletID = null;
        } else {
          _tmpWalletID = _cursor.getLong(_cursorIndexOfWalletId);
        }
        final Long _tmpDeptID;
        if (_cursor.isNull(_cursorIndexOfDeptId)) {
          _tmpDeptID = null;
        } else {
          _tmpDeptID = _cursor.getLong(_cursorIndexOfDeptId);
        }
        final Integer _tmpBillID;
        if (_cursor.isNull(_cursorIndexOfBillId)) {
          _tmpBillID = null;
        } else {
          _tmpBillID = _cursor.getInt(_cursorIndexOfBillId);
        }
        final Long _tmpContactID;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactID = null;
        } else {
          _tmpContactID = _cursor.getLong(_cursorIndexOfContactId);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        // Is_calculated is read without a null check and stored as a primitive boolean. Only 0
        // gives false.
        final boolean _tmpIsCalculated;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCalculated);
        _tmpIsCalculated = _tmp_2 != 0;
        // The constructor takes only some columns, and in its own order: wallet id comes before
        // category id here, although the columns are read the other way round. Match this call to
        // the parameter list, not to the cursor order.
        _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrencyId,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceiptUploaded,_tmpReceiptImage,_tmpNotes,_tmpWalletID,_tmpCategoryID,_tmpDeptID,_tmpBillID,_tmpContactID,_tmpContactName,_tmpIsCalculated);
        // Everything from here on is not part of the constructor and is applied through setters
        // after the object is built.
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfDay);
        final Date _tmpDay;
        _tmpDay = __dateConverter.fromMillis(_tmp_3);
        _item.setDay(_tmpDay);
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfMonth);
        final Date _tmpMonth;
        _tmpMonth = __dateConverter.fromMillis(_tmp_4);
        _item.setMonth(_tmpMonth);
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfYear);
        final Date _tmpYear;
        _tmpYear = __dateConverter.fromMillis(_tmp_5);
        _item.setYear(_tmpYear);
        // Parent category id and category type id are primitive ints read without a null check.
        // This differs from the nullable category id above.
        final int _tmpParent_category_id;
        _tmpParent_category_id = _cursor.getInt(_cursorIndexOfParentId);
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
        if (_cursor.isNull(_cursorIndexOfParentName)) {
          _tmpParent_category_name = null;
        } else {
          _tmpParent_category_name = _cursor.getString(_cursorIndexOfParentName);
        }
        _item.setParent_category_name(_tmpParent_category_name);
        final String _tmpParent_category_image;
        if (_cursor.isNull(_cursorIndexOfParentImage)) {
          _tmpParent_category_image = null;
        } else {
          _tmpParent_category_image = _cursor.getString(_cursorIndexOfParentImage);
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
        _tmpNew_dept = _tmp_6 != 0;
        _item.setNew_dept(_tmpNew_dept);
        // The balances and both currency rates are primitive doubles read without a null check. A
        // change to a nullable column would also need an isNull branch here.
        final double _tmpWallet_balance_was;
        _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
        _item.setWallet_balance_was(_tmpWallet_balance_was);
        final double _tmpAll_wallets_balance_was;
        _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
        _item.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
        final long _tmpWallet_t_id;
        _tmpWallet_t_id = _cursor.getLong(_cursorIndexOfWallettId);
        _item.setWallet_t_id(_tmpWallet_t_id);
        final String _tmpWallet_t_name;
        if (_cursor.isNull(_cursorIndexOfWallettName)) {
          _tmpWallet_t_name = null;
        } else {
          _tmpWallet_t_name = _cursor.getString(_cursorIndexOfWallettName);
        }
        _item.setWallet_t_name(_tmpWallet_t_name);
        final String _tmpWallet_t_image;
        if (_cursor.isNull(_cursorIndexOfWallettImage)) {
          _tmpWallet_t_image = null;
        } else {
          _tmpWallet_t_image = _cursor.getString(_cursorIndexOfWallettImage);
        }
        _item.setWallet_t_image(_tmpWallet_t_image);
        final double _tmpWallet_t_balance_was;
        _tmpWallet_t_balance_was = _cursor.getDouble(_cursorIndexOfWallettBalanceWas);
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
        final boolean _tmpRepeated;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfRepeated);
        _tmpRepeated = _tmp_9 != 0;
        _item.setRepeated(_tmpRepeated);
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
        // The WHERE clause only admits rows with template = 1, so this always comes out true for
        // rows from this query.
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
}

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
 * Reads MasareefTransaction rows through Room and maps each column onto the entity by name.
 */
public final class TransactionDaoImpl implements TransactionDao {
  /**
   * One converter instance serves every row and every date column read by this class.
   */
  private final DateConverter __dateConverter = new DateConverter();

    private final RoomDatabase __db;

    /**
     * Returns every transaction whose repeatable_transaction equals id, fully populated from its
     * own columns. If nothing matches, the result is an empty list, never null.
     */
    @Override
    public List<MasareefTransaction> getRecentByWallet(long id) {
        // The bound value is matched against repeatable_transaction, not wallet_id. Every returned
        // row therefore has repeatable_transaction equal to id. The outer sort on day, newest
        // first, sets the order the rows come back in.
        final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE repeatable_transaction = ? ORDER BY date DESC) ORDER BY day DESC";
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // This blocking read must not run on a thread that holds a suspending transaction. Room
        // checks that here before touching the database.
        __db.assertNotSuspendingTransaction();
        // false means the cursor is used as returned rather than copied into memory. null means
        // the query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column index is resolved once, before the loop. A missing column throws an
            // IllegalArgumentException, so the table must carry every name listed here, even ones
            // this method never reads.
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
            final int _cursorIndexOfIsCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_calculated");
            final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfTransactionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_group");
            final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
            final int _cursorIndexOfCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_rate");
            final int _cursorIndexOfWCurrencyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "w_currency_rate");
            final int _cursorIndexOfDontAffectWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_affect_wallet");
            // The list is sized to the row count up front, so adding rows never forces it to grow.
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
              final String _tmpCurrencyId;
              if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
                _tmpCurrencyId = null;
              } else {
                _tmpCurrencyId = _cursor.getString(_cursorIndexOfCurrencyId);
              }
              final long _tmpDate;
              _tmpDate = _cursor.getLong(_cursorIndexOfDate);
              final Date _tmpDate_1;
              // date is stored as epoch milliseconds, so a value of 0 becomes the Date for the
              // epoch itself.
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
              final Boolean _tmpReceiptUploaded;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfReceiptUploaded);
              }
              // NULL stays null rather than becoming false. 0 maps to false, and any other
              // integer, such as 1 or 2, maps to true.
              _tmpReceiptUploaded = _tmp == null ? null : _tmp != 0;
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
              final String _tmpContact_name;
              if (_cursor.isNull(_cursorIndexOfContactName)) {
                _tmpContact_name = null;
              } else {
                _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
              }
              // is_calculated is read with no null check, unlike the nullable columns above,
              // because the constructor takes a primitive boolean.
              final boolean _tmpIs_calculated;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsCalculated);
              _tmpIs_calculated = _tmp_1 != 0;
              // amount, wallet_id and category_id are unboxed here. A row with NULL in any of them
              // throws a NullPointerException and aborts the whole read. The nullable reads above
              // only defer that failure to this line.
              _item = new MasareefTransaction(_tmpUid,_tmpAmount.doubleValue(),_tmpCurrencyId,_tmpDate_1,_tmpPlace,_tmpProduct,_tmpReceiptUploaded,_tmpReceiptImage,_tmpNotes,_tmpWalletId.longValue(),_tmpCategoryId.intValue(),_tmpDeptId,_tmpBillId,_tmpContactId,_tmpContact_name,_tmpIs_calculated);
              // The constructor takes only part of the row. day, month, year and everything after
              // are applied through setters, so the item is complete only once the loop body
              // finishes.
              final long _tmpDay;
              _tmpDay = _cursor.getLong(_cursorIndexOfDay);
              // day, month and year are stored as epoch milliseconds, like date. Each one goes
              // through the same converter to become a Date.
              _item.setDay(__dateConverter.fromMillis(_tmpDay));
              final long _tmpMonth;
              _tmpMonth = _cursor.getLong(_cursorIndexOfMonth);
              _item.setMonth(__dateConverter.fromMillis(_tmpMonth));
              final long _tmpYear;
              _tmpYear = _cursor.getLong(_cursorIndexOfYear);
              _item.setYear(__dateConverter.fromMillis(_tmpYear));
              // parent_category_id and category_type_id go into primitive ints with no null check.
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
              // Boolean flags are stored as integers: nonzero is true and 0 is false.
              _item.setNew_dept(_cursor.getInt(_cursorIndexOfNewDept) != 0);
              _item.setWallet_balance_was(_cursor.getDouble(_cursorIndexOfWalletBalanceWas));
              _item.setAll_wallets_balance_was(_cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas));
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
              _item.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
              _item.setLaunched(_cursor.getInt(_cursorIndexOfLaunched) != 0);
              // Repeats the value matched in the WHERE clause, so every item in one result carries
              // the same repeatable_transaction.
              _item.setRepeatable_transaction(_cursor.getLong(_cursorIndexOfRepeatableTransaction));
              _item.setRepeated(_cursor.getInt(_cursorIndexOfRepeated) != 0);
              _item.setExcluded(_cursor.getInt(_cursorIndexOfExcluded) != 0);
              _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
              _item.setTransactionGroup(_cursor.getLong(_cursorIndexOfTransactionGroup));
              _item.setTemplate(_cursor.getInt(_cursorIndexOfTemplate) != 0);
              _item.setCurrency_rate(_cursor.getDouble(_cursorIndexOfCurrencyRate));
              _item.setW_currency_rate(_cursor.getDouble(_cursorIndexOfWCurrencyRate));
              _item.setDont_affect_wallet(_cursor.getInt(_cursorIndexOfDontAffectWallet) != 0);
              _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement returned to the pool even when mapping
            // throws. A statement that was acquired but never released would not go back into the
            // pool.
            _cursor.close();
            _statement.release();
        }
    }
}

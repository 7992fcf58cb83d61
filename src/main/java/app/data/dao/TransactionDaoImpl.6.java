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
 * Maps MasareefTransaction rows from the database into entity objects. Each query reads every
 * column, and nullable columns stay null only where the entity field is boxed.
 */
public final class TransactionDaoImpl implements TransactionDao {

    /**
     * One converter per DAO instance, shared by every row and every date column in this query.
     */
    private final DateConverter __dateConverter = new DateConverter();
    private final RoomDatabase __db;

    // Non-template transactions of one debt, newest day first.
    @Override
    public List<MasareefTransaction> getByWallet(long deptId) {
        // The outer ORDER BY day DESC sets the final order. The inner query limits rows to the
        // given dept_id and drops templates (template = 0). The method's argument is bound to
        // dept_id, not to wallet_id.
        final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE dept_id = ? AND template = 0 ORDER BY date DESC) ORDER BY day DESC";
        // Takes a pooled statement sized for exactly one bind argument. It must be handed back by
        // release() in the finally block, or the pool entry leaks.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bind positions start at 1, matching the single ? in the SQL.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deptId);
        // Fails fast when called on a thread that holds a suspending transaction, since this
        // blocking read could otherwise deadlock against it.
        __db.assertNotSuspendingTransaction();
        // The cursor is neither copied into memory (false) nor cancellable (null). It stays open
        // until the finally block closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // SELECT * returns the table's own column names. Each lookup throws
            // IllegalArgumentException if a column was renamed or dropped, so the schema and these
            // names must change together.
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
            // Presized to the row count. An empty result gives an empty list, never null.
            final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MasareefTransaction _item;
                final long _tmpUid;
                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                final Double _tmpAmount;
                // Each nullable column is checked with isNull first, since getDouble, getInt and
                // getLong return 0 for NULL and would hide the missing value.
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
                final long _tmp;
                // The date column is read without a NULL check. A NULL reaches the converter as 0,
                // never as null. The same holds for day, month and year below.
                _tmp = _cursor.getLong(_cursorIndexOfDate);
                _tmpDate = __dateConverter.fromTimestamp(_tmp);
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
                // Keeps three states. NULL stays null, 0 becomes false, and any other integer
                // becomes true, so a stored 2 also reads as true.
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
                final int _tmp_2;
                // is_calculated is a non-null boolean. NULL or 0 gives false, and any other value
                // gives true. The flags below follow the same rule.
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsCalculated);
                _tmpIsCalculated = _tmp_2 != 0;
                // Throws NullPointerException when amount, wallet_id or category_id is NULL in any
                // matching row, because each is unboxed here. The finally block still closes the
                // cursor, but the caller gets no partial list.
                _item = new MasareefTransaction(_tmpUid,_tmpAmount.doubleValue(),_tmpCurrencyId,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceiptUploaded,_tmpReceiptImage,_tmpNotes,_tmpWallet_id.longValue(),_tmpCategory_id.intValue(),_tmpDeptId,_tmpBillId,_tmpContactId,_tmpContactName,_tmpIsCalculated);
                // Every field below is set after construction, so the constructor's defaults for
                // these fields are always overwritten by the row's values.
                final Date _tmpDay;
                final long _tmp_3;
                _tmp_3 = _cursor.getLong(_cursorIndexOfDay);
                _tmpDay = __dateConverter.fromTimestamp(_tmp_3);
                _item.setDay(_tmpDay);
                final Date _tmpMonth;
                final long _tmp_4;
                _tmp_4 = _cursor.getLong(_cursorIndexOfMonth);
                _tmpMonth = __dateConverter.fromTimestamp(_tmp_4);
                _item.setMonth(_tmpMonth);
                final Date _tmpYear;
                final long _tmp_5;
                _tmp_5 = _cursor.getLong(_cursorIndexOfYear);
                _tmpYear = __dateConverter.fromTimestamp(_tmp_5);
                _item.setYear(_tmpYear);
                // Read without a NULL check. SQLite NULL comes back from Cursor.getInt as 0, so a
                // missing parent_category_id cannot be told apart from id 0. The same applies to
                // category_type_id, priority and the double and long columns read directly below.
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
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfNewDept);
                _tmpNew_dept = _tmp_6 != 0;
                _item.setNew_dept(_tmpNew_dept);
                // Balances and rates are plain doubles, so NULL reads as 0.0.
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
                _item.setRepeatable_transaction(_cursor.getLong(_cursorIndexOfRepeatableTransaction));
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
                _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
                _item.setTransactionGroup(_cursor.getLong(_cursorIndexOfTransactionGroup));
                final boolean _tmpTemplate;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfTemplate);
                _tmpTemplate = _tmp_11 != 0;
                _item.setTemplate(_tmpTemplate);
                _item.setCurrency_rate(_cursor.getDouble(_cursorIndexOfCurrencyRate));
                _item.setW_currency_rate(_cursor.getDouble(_cursorIndexOfWCurrencyRate));
                final boolean _tmpDont_affect_wallet;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
                _tmpDont_affect_wallet = _tmp_12 != 0;
                _item.setDont_affect_wallet(_tmpDont_affect_wallet);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Close the cursor before releasing the statement. The finally block runs on every
            // path, including the unboxing exceptions above.
            _cursor.close();
            _statement.release();
        }
    }

}

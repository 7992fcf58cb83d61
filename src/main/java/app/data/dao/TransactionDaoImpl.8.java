package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.meldaren.masareef.data.database.entities.MasareefTransaction;

import app.util.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class TransactionDaoImpl implements TransactionDao {
    private final DateConverter __dateConverter = new DateConverter();
    private final RoomDatabase __db;

    // Non-template transactions of a wallet, either as source or as transfer target, newest day first.
    @Override
    public List<MasareefTransaction> getByWalletBetween(long walletID, long walletTID) {
        // The outer ORDER BY day DESC sets the final order; the inner ORDER BY date DESC can only
        // affect rows that share the same day value. Rows match when the wallet is either the
        // source (wallet_id) or the transfer target (wallet_t_id), so a caller passes the same id
        // twice to find both sides of a transfer. Template rows (template = 0 fails) never appear
        // in the result.
        final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE (wallet_id = ? OR wallet_t_id = ?) AND template = 0  ORDER BY date DESC) ORDER BY day DESC";
        // The argument count 2 must equal the number of ? placeholders in _sql, or binding will go
        // out of range.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // SQLite bind indexes are 1-based and follow the order of the placeholders: the first ? is
        // wallet_id, the second is wallet_t_id.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, walletID);
        _argIndex = 2;
        _statement.bindLong(_argIndex, walletTID);
        // This is a blocking query, so it must not run on a thread that holds a coroutine-based
        // Room transaction.
        __db.assertNotSuspendingTransaction();
        // The cursor is not copied into memory (false) and has no cancellation signal (null), so
        // rows are read from the open database while the loop runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once, before the loop. Because the query uses SELECT *,
            // renaming any of these columns in the table makes this lookup throw before any row is
            // read.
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
            // Sizing the list from getCount avoids regrowth. An empty result gives an empty list,
            // never null.
            final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MasareefTransaction _item;
                final long _tmpUid;
                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                final Double _tmpAmount;
                // Primitive cursor getters cannot return NULL, so each nullable column is checked
                // with isNull first. This keeps SQL NULL as Java null instead of a number.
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
                // date has no isNull check. Whatever the cursor returns for a NULL is passed to
                // the converter as though it were a real millisecond value.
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
                // This is a three-state value. NULL stays null, 0 becomes false, and any other
                // integer becomes true. For example, 2 reads as true.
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
                // is_calculated is read as a primitive, so NULL cannot be told apart from false
                // here.
                final boolean _tmpIs_calculated;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsCalculated);
                _tmpIs_calculated = _tmp_2 != 0;
                // The constructor arguments are positional, and their order differs from the order
                // the columns are read: walletId comes before categoryId. Swapping two arguments
                // of the same type would compile without error. Every column not passed here is
                // filled through setters below, so the object is only complete once the loop body
                // finishes.
                _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrencyId,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceiptUploaded,_tmpReceiptImage,_tmpNotes,_tmpWalletId,_tmpCategoryId,_tmpDeptId,_tmpBillId,_tmpContactId,_tmpContactName,_tmpIs_calculated);
                final Date _tmpDay;
                final long _tmp_3;
                // day, month and year use the same millisecond conversion as date. The outer sort
                // in the query uses the stored day value.
                _tmp_3 = _cursor.getLong(_cursorIndexOfDay);
                _tmpDay = __dateConverter.fromMillis(_tmp_3);
                _item.setDay(_tmpDay);
                final Date _tmpMonth;
                final long _tmp_4;
                _tmp_4 = _cursor.getLong(_cursorIndexOfMonth);
                _tmpMonth = __dateConverter.fromMillis(_tmp_4);
                _item.setMonth(_tmpMonth);
                final Date _tmpYear;
                final long _tmp_5;
                _tmp_5 = _cursor.getLong(_cursorIndexOfYear);
                _tmpYear = __dateConverter.fromMillis(_tmp_5);
                _item.setYear(_tmpYear);
                final int _tmpParent_category_id;
                // parent_category_id and category_type_id are primitive ints, so a NULL cannot be
                // distinguished from a real value. category_id, by contrast, stays nullable.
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
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfNewDept);
                _tmpNew_dept = _tmp_6 != 0;
                _item.setNew_dept(_tmpNew_dept);
                // The balance and rate columns are read as primitive doubles, so NULL cannot be
                // distinguished from a stored number.
                final double _tmpWallet_balance_was;
                _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
                _item.setWallet_balance_was(_tmpWallet_balance_was);
                final double _tmpAll_wallets_balance_was;
                _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
                _item.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
                final long _tmpWallet_t_id;
                // wallet_t_id is read as a primitive long, unlike the nullable wallet_id. A row
                // with no transfer target therefore yields a number, not null.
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
                // The column isRepeated is stored through setRepeated, unlike the other flags
                // whose setter names match their column names.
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
                // For rows from this query template always reads false, because the SQL filter
                // only returns template = 0.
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
            // The finally block runs even when a column lookup or a read throws. It closes the
            // cursor and then returns the statement to Room's pool, so _statement must not be
            // touched after this point.
            _cursor.close();
            _statement.release();
        }
    }
}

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

// Room-backed implementation of the transaction DAO.
public final class TransactionDaoImpl implements TransactionDao {
    private final RoomDatabase __db;

    private final DateConverter __dateConverter = new DateConverter();

    // Loads the non-template transactions of one parent category, newest first.
    @Override
    public List<MasareefTransaction> getByType(final int cat_id) {
        // The outer ORDER BY day DESC sets the final order, so the newest day comes first. Only
        // rows with template = 0 come back, which means every returned item gets
        // setTemplate(false) and a parent_category_id equal to cat_id.
        final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE parent_category_id = ? AND template = 0 ORDER BY date DESC) ORDER BY day DESC";
        // The statement declares exactly one bind argument, matching the single placeholder. It is
        // taken from a shared pool and must be released in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bind indexes start at 1, not 0. The int cat_id widens to long without loss.
        _statement.bindLong(_argIndex, cat_id);
        // Throws if called from inside a suspending Room transaction.
        __db.assertNotSuspendingTransaction();
        // Passing false means the cursor is not copied into memory first, and no cancellation
        // signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once by name, before the loop. A renamed or missing
            // column throws IllegalArgumentException here, before any row is read, even when the
            // result would be empty.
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
            // The list is sized from the row count. If no row matches, an empty list is returned,
            // never null.
            final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final long _tmpUid;
                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                final Double _tmpAmount;
                // Nullable columns are checked with isNull before reading, so SQL NULL becomes
                // Java null rather than 0 or an empty string.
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
                // date is read as epoch milliseconds with no NULL check, so NULL does not come
                // back as a null Date. day, month and year below are handled the same way.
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
                final Boolean _tmpReceipt_uploaded;
                final Integer _tmp_1;
                // receipt_uploaded has three states. NULL stays null, 0 becomes false, and any
                // other integer becomes true.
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
                // Booleans are stored as integers and read as "not zero", so a stored 2 or -1 also
                // reads as true.
                final boolean _tmpIs_calculated;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsCalculated);
                _tmpIs_calculated = _tmp_2 != 0;
                // The constructor unboxes amount, wallet_id and category_id, so those columns must
                // be non-null in every matching row. A NULL in any of them throws
                // NullPointerException here and ends the whole load. The remaining columns are not
                // constructor parameters, so they are set afterwards. Setters that run later
                // overwrite whatever the constructor stored in the same field.
                final MasareefTransaction _item = new MasareefTransaction(_tmpUid,_tmpAmount.doubleValue(),_tmpCurrencyId,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceipt_uploaded,_tmpReceipt_image,_tmpNotes,_tmpWallet_id.longValue(),_tmpCategory_id.intValue(),_tmpDept_id,_tmpBill_id,_tmpContact_id,_tmpContact_name,_tmpIs_calculated);
                // day, month and year go through the same converter as date, so all four use one
                // millisecond convention.
                final Date _tmpDay;
                final long _tmp_3;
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
                // parent_category_id and category_type_id are read as primitives with no NULL
                // check.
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
                // new_dept, active, launched, isRepeated, excluded and template use the same "not
                // zero" rule. For example, 0 reads as false and 1 reads as true.
                final boolean _tmpNew_dept;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfNewDept);
                _tmpNew_dept = _tmp_6 != 0;
                _item.setNew_dept(_tmpNew_dept);
                // The balance snapshots and rates are read as primitive doubles with no NULL
                // check, unlike amount.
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
                // The column isRepeated maps to setRepeated, not setIsRepeated. Keep this pairing
                // if either name changes.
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
                // The query already filters on template = 0, so this value is false for every row
                // returned here.
                _tmp_11 = _cursor.getInt(_cursorIndexOfTemplate);
                _tmpTemplate = _tmp_11 != 0;
                _item.setTemplate(_tmpTemplate);
                final double _tmpCurrency_rate;
                // currency_rate and w_currency_rate are separate columns stored on separate
                // fields, and they are never combined here.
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
            // Release the statement only after the cursor that came from it is closed.
            _statement.release();
        }
    }

}

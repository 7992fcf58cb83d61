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
 * Reads MasareefTransaction rows into entity objects. The DateConverter turns date columns to and
 * from epoch milliseconds.
 */
public final class TransactionDaoImpl implements TransactionDao {
    private final RoomDatabase database;

    private final DateConverter dateConverter = new DateConverter();

    @Override
    public List getBetweenDates(Date date1, Date date2) {
        // BETWEEN is inclusive at both ends, so rows whose day equals either bound are returned.
        // Rows with template set to non-zero are left out. If date1 is later than date2 the range
        // is empty and the method returns an empty list.
        final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE template = 0 AND day BETWEEN ? AND ? ORDER BY date DESC) ORDER BY day DESC";
        // The argument 2 matches the number of ? placeholders in the SQL. The pooled statement is
        // handed back in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Index 1 is the lower bound and index 2 the upper bound. Both are bound as epoch
        // milliseconds from the same converter used to read day back, so the comparison is numeric
        // on the stored longs.
        _statement.bindLong(1, dateConverter.toMillis(date1));
        _statement.bindLong(2, dateConverter.toMillis(date2));
        // Fails fast if this blocking query runs inside a suspending Room transaction, instead of
        // letting it contend for the connection.
        database.assertNotSuspendingTransaction();
        // With false, rows are read straight from the returned cursor rather than from a copy.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indices are resolved once, before the loop. A column missing from the result
            // set throws before any row is mapped, so renaming a column in the table breaks this
            // method until the name here matches.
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
            final int _cursorIndexOfIsNewDept = CursorUtil.getColumnIndexOrThrow(_cursor, "new_dept");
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
            // The list is sized to the row count up front. With no matching rows it is empty,
            // never null.
            final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MasareefTransaction _item;
                final long _tmpUid;
                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                final Double _tmpAmount;
                // Nullable columns are checked with isNull first, so an SQL NULL stays null
                // instead of reading as 0 or an empty value.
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
                // date is read as a primitive long with no null check, then converted to a Date.
                final long _tmp_2;
                _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
                final Date _tmpDate;
                _tmpDate = dateConverter.fromMillis(_tmp_2);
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
                // receipt_uploaded keeps three states. SQL NULL gives null, 0 gives false, and any
                // other value gives true, so a stored 2 also reads as true.
                final Boolean _tmpReceipt_uploaded;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
                }
                if (_tmp_3 == null) {
                    _tmpReceipt_uploaded = null;
                } else {
                    _tmpReceipt_uploaded = _tmp_3 != 0;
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
                // The is_calculated column feeds the constructor's last argument. Any non-zero
                // stored int maps to true.
                final boolean _tmpIgnoreInChart;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsCalculated);
                _tmpIgnoreInChart = _tmp_4 != 0;
                // Arguments are positional and must follow the constructor's parameter order.
                // wallet_id is passed before category_id, the reverse of the order they are read
                // above. Every column not passed here is applied through a setter afterwards.
                _item = new MasareefTransaction(_tmpUid,_tmpAmount,_tmpCurrency_id,_tmpDate,_tmpPlace,_tmpProduct,_tmpReceipt_uploaded,_tmpReceipt_image,_tmpNotes,_tmpWallet_id,_tmpCategory_id,_tmpDept_id,_tmpBill_id,_tmpContact_id,_tmpContact_name,_tmpIgnoreInChart);
                // day, month and year are stored as epoch milliseconds. Each is converted back to
                // a Date before it is set.
                final long _tmp_5;
                _tmp_5 = _cursor.getLong(_cursorIndexOfDay);
                final Date _tmpDay;
                _tmpDay = dateConverter.fromMillis(_tmp_5);
                _item.setDay(_tmpDay);
                final long _tmp_6;
                _tmp_6 = _cursor.getLong(_cursorIndexOfMonth);
                final Date _tmpMonth;
                _tmpMonth = dateConverter.fromMillis(_tmp_6);
                _item.setMonth(_tmpMonth);
                final long _tmp_7;
                _tmp_7 = _cursor.getLong(_cursorIndexOfYear);
                final Date _tmpYear;
                _tmpYear = dateConverter.fromMillis(_tmp_7);
                _item.setYear(_tmpYear);
                // parent_category_id and category_type_id are read as primitive ints with no null
                // check, so the setters never receive null.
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
                final boolean _tmpIsNewDept;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsNewDept);
                _tmpIsNewDept = _tmp_8 != 0;
                _item.setNew_dept(_tmpIsNewDept);
                // The balance snapshots are read as primitive doubles, unlike amount, which is
                // kept nullable.
                final double _tmpWallet_balance_was;
                _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
                _item.setWallet_balance_was(_tmpWallet_balance_was);
                final double _tmpAll_wallets_balance_was;
                _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
                _item.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
                // wallet_t_id is a primitive long, while wallet_id above stays nullable.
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
                // Stored ints become booleans by comparing with zero. Any non-zero value, not just
                // 1, reads as true.
                final boolean _tmpActive;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfActive);
                _tmpActive = _tmp_9 != 0;
                _item.setActive(_tmpActive);
                final boolean _tmpLaunched;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfLaunched);
                _tmpLaunched = _tmp_10 != 0;
                _item.setLaunched(_tmpLaunched);
                final long _tmpRepeatable_transaction;
                _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatableTransaction);
                _item.setRepeatable_transaction(_tmpRepeatable_transaction);
                final boolean _tmpIsRepeated;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsRepeated);
                _tmpIsRepeated = _tmp_11 != 0;
                _item.setRepeated(_tmpIsRepeated);
                final boolean _tmpExcluded;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfExcluded);
                _tmpExcluded = _tmp_12 != 0;
                _item.setExcluded(_tmpExcluded);
                final int _tmpPriority;
                _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                _item.setPriority(_tmpPriority);
                final long _tmpTransactionGroup;
                _tmpTransactionGroup = _cursor.getLong(_cursorIndexOfTransactionGroup);
                _item.setTransactionGroup(_tmpTransactionGroup);
                final boolean _tmpTemplate;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfTemplate);
                _tmpTemplate = _tmp_13 != 0;
                _item.setTemplate(_tmpTemplate);
                // Both rates are read as plain doubles without a null check.
                final double _tmpCurrency_rate;
                _tmpCurrency_rate = _cursor.getDouble(_cursorIndexOfCurrencyRate);
                _item.setCurrency_rate(_tmpCurrency_rate);
                final double _tmpW_currency_rate;
                _tmpW_currency_rate = _cursor.getDouble(_cursorIndexOfWCurrencyRate);
                _item.setW_currency_rate(_tmpW_currency_rate);
                final boolean _tmpDont_affect_wallet;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
                _tmpDont_affect_wallet = _tmp_14 != 0;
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

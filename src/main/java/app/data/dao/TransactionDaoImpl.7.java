package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.meldaren.masareef.data.database.entities.MasareefTransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed access to MasareefTransaction rows. The live read re-queries on every table change,
 * and the write runs inside a database transaction.
 */
public final class TransactionDaoImpl implements TransactionDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<MasareefTransaction> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<MasareefTransaction> updateAdapter;

    @Override
    public LiveData<List<MasareefTransaction>> getLiveByType(int type) {
        // Template rows are never returned. SQL only promises the outer ORDER BY, so rows are
        // newest day first; the inner date sort is the only hint for rows that share a day.
        final String _sql = "SELECT * FROM (SELECT * FROM MasareefTransaction WHERE category_type_id = ? AND template = 0 ORDER BY date DESC) ORDER BY day DESC";
        // The argument count of 1 must match the single ? in the SQL. This statement is reused on
        // every re-query, so it is released only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bind indices start at 1, not 0.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        // The Callable re-runs whenever MasareefTransaction is invalidated, so observers get a
        // fresh list after every write to that table. The false flag means the query is not
        // wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"MasareefTransaction"}, false, new Callable<List<MasareefTransaction>>() {
            @Override
            public List<MasareefTransaction> call() throws Exception {
                // The cursor is read directly rather than copied (false), and there is no
                // cancellation signal (null).
                final Cursor _cursor = DBUtil.query(TransactionDaoImpl.accessDatabase(TransactionDaoImpl.this), _statement, false, null);
                try {
                    // Indices are looked up by name once per run. A renamed or dropped column
                    // throws here before any row is mapped.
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
                    // Presized to the row count, so an empty result gives an empty list, never
                    // null.
                    final List<MasareefTransaction> _result = new ArrayList<MasareefTransaction>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MasareefTransaction _item;
                        final long _tmpUid_21;
                        _tmpUid_21 = _cursor.getLong(_cursorIndexOfUid);
                        final Double _tmpAmount_21;
                        // Nullable columns are checked with isNull first, because getDouble,
                        // getInt and getString on a NULL would yield 0 or null without telling
                        // them apart. A NULL amount stays null rather than becoming 0.0.
                        if (_cursor.isNull(_cursorIndexOfAmount)) {
                            _tmpAmount_21 = null;
                        } else {
                            _tmpAmount_21 = _cursor.getDouble(_cursorIndexOfAmount);
                        }
                        final String _tmpCurrencyId_21;
                        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
                            _tmpCurrencyId_21 = null;
                        } else {
                            _tmpCurrencyId_21 = _cursor.getString(_cursorIndexOfCurrencyId);
                        }
                        final Date _tmpDate_21;
                        // The date is read without a null check, so a NULL column reaches
                        // fromTimestamp as 0.
                        final long _tmp_21;
                        _tmp_21 = _cursor.getLong(_cursorIndexOfDate);
                        _tmpDate_21 = TransactionDaoImpl.accessDateConverter(TransactionDaoImpl.this).fromTimestamp(_tmp_21);
                        final String _tmpPlace_21;
                        if (_cursor.isNull(_cursorIndexOfPlace)) {
                            _tmpPlace_21 = null;
                        } else {
                            _tmpPlace_21 = _cursor.getString(_cursorIndexOfPlace);
                        }
                        final String _tmpProduct_21;
                        if (_cursor.isNull(_cursorIndexOfProduct)) {
                            _tmpProduct_21 = null;
                        } else {
                            _tmpProduct_21 = _cursor.getString(_cursorIndexOfProduct);
                        }
                        final Boolean _tmpReceiptUploaded_21;
                        final Integer _tmp_22;
                        if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
                            _tmp_22 = null;
                        } else {
                            _tmp_22 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
                        }
                        // This keeps three states: NULL stays null, 0 becomes false, and any other
                        // value becomes true (2 gives true).
                        _tmpReceiptUploaded_21 = _tmp_22 == null ? null : _tmp_22 != 0;
                        final String _tmpReceiptImage_21;
                        if (_cursor.isNull(_cursorIndexOfReceiptImage)) {
                            _tmpReceiptImage_21 = null;
                        } else {
                            _tmpReceiptImage_21 = _cursor.getString(_cursorIndexOfReceiptImage);
                        }
                        final String _tmpNotes_21;
                        if (_cursor.isNull(_cursorIndexOfNotes)) {
                            _tmpNotes_21 = null;
                        } else {
                            _tmpNotes_21 = _cursor.getString(_cursorIndexOfNotes);
                        }
                        final Integer _tmpCategoryId_21;
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId_21 = null;
                        } else {
                            _tmpCategoryId_21 = _cursor.getInt(_cursorIndexOfCategoryId);
                        }
                        final Long _tmpWalletId_21;
                        if (_cursor.isNull(_cursorIndexOfWalletId)) {
                            _tmpWalletId_21 = null;
                        } else {
                            _tmpWalletId_21 = _cursor.getLong(_cursorIndexOfWalletId);
                        }
                        final Long _tmpDeptId_21;
                        if (_cursor.isNull(_cursorIndexOfDeptId)) {
                            _tmpDeptId_21 = null;
                        } else {
                            _tmpDeptId_21 = _cursor.getLong(_cursorIndexOfDeptId);
                        }
                        final Integer _tmpBillId_21;
                        if (_cursor.isNull(_cursorIndexOfBillId)) {
                            _tmpBillId_21 = null;
                        } else {
                            _tmpBillId_21 = _cursor.getInt(_cursorIndexOfBillId);
                        }
                        final Long _tmpContactId_21;
                        if (_cursor.isNull(_cursorIndexOfContactId)) {
                            _tmpContactId_21 = null;
                        } else {
                            _tmpContactId_21 = _cursor.getLong(_cursorIndexOfContactId);
                        }
                        final String _tmpContactName_21;
                        if (_cursor.isNull(_cursorIndexOfContactName)) {
                            _tmpContactName_21 = null;
                        } else {
                            _tmpContactName_21 = _cursor.getString(_cursorIndexOfContactName);
                        }
                        // This is a primitive boolean, so a NULL is_calculated reads as 0 and
                        // becomes false.
                        final boolean _tmpIsCalculated_21;
                        final int _tmp_23;
                        _tmp_23 = _cursor.getInt(_cursorIndexOfIsCalculated);
                        _tmpIsCalculated_21 = _tmp_23 != 0;
                        // The argument order is the constructor's, not the column order: walletId
                        // comes before categoryId here. Reordering columns or parameters must keep
                        // these positions matched.
                        _item = new MasareefTransaction(_tmpUid_21,_tmpAmount_21,_tmpCurrencyId_21,_tmpDate_21,_tmpPlace_21,_tmpProduct_21,_tmpReceiptUploaded_21,_tmpReceiptImage_21,_tmpNotes_21,_tmpWalletId_21,_tmpCategoryId_21,_tmpDeptId_21,_tmpBillId_21,_tmpContactId_21,_tmpContactName_21,_tmpIsCalculated_21);
                        // Columns not taken by the constructor are applied through setters
                        // afterwards, so they overwrite whatever the constructor set for those
                        // fields.
                        final long _tmpDay;
                        _tmpDay = _cursor.getLong(_cursorIndexOfDay);
                        // day, month and year go through the same converter as date. The outer
                        // ORDER BY day compares the raw stored values.
                        _item.setDay(TransactionDaoImpl.accessDateConverter(TransactionDaoImpl.this).fromTimestamp(_tmpDay));
                        final long _tmpMonth;
                        _tmpMonth = _cursor.getLong(_cursorIndexOfMonth);
                        _item.setMonth(TransactionDaoImpl.accessDateConverter(TransactionDaoImpl.this).fromTimestamp(_tmpMonth));
                        final long _tmpYear;
                        _tmpYear = _cursor.getLong(_cursorIndexOfYear);
                        _item.setYear(TransactionDaoImpl.accessDateConverter(TransactionDaoImpl.this).fromTimestamp(_tmpYear));
                        // This is a primitive int, so a NULL parent_category_id arrives as 0.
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
                        // A NULL new_dept reads as 0 and becomes false.
                        final boolean _tmpNew_dept;
                        final int _tmp_24;
                        _tmp_24 = _cursor.getInt(_cursorIndexOfNewDept);
                        _tmpNew_dept = _tmp_24 != 0;
                        _item.setNew_dept(_tmpNew_dept);
                        // A NULL balance reads as 0.0, which cannot be told apart from a real zero
                        // balance.
                        final double _tmpWallet_balance_was;
                        _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
                        _item.setWallet_balance_was(_tmpWallet_balance_was);
                        final double _tmpAll_wallets_balance_was;
                        _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
                        _item.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
                        // This is a primitive long, so a NULL wallet_t_id becomes 0.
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
                        final int _tmp_25;
                        _tmp_25 = _cursor.getInt(_cursorIndexOfActive);
                        _tmpActive = _tmp_25 != 0;
                        _item.setActive(_tmpActive);
                        final boolean _tmpLaunched;
                        final int _tmp_26;
                        _tmp_26 = _cursor.getInt(_cursorIndexOfLaunched);
                        _tmpLaunched = _tmp_26 != 0;
                        _item.setLaunched(_tmpLaunched);
                        // A NULL repeatable_transaction becomes 0.
                        final long _tmpRepeatable_transaction;
                        _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatableTransaction);
                        _item.setRepeatable_transaction(_tmpRepeatable_transaction);
                        final boolean _tmpIsRepeated;
                        final int _tmp_27;
                        _tmp_27 = _cursor.getInt(_cursorIndexOfIsRepeated);
                        _tmpIsRepeated = _tmp_27 != 0;
                        // The column isRepeated is mapped through setRepeated.
                        _item.setRepeated(_tmpIsRepeated);
                        final boolean _tmpExcluded;
                        final int _tmp_28;
                        _tmp_28 = _cursor.getInt(_cursorIndexOfExcluded);
                        _tmpExcluded = _tmp_28 != 0;
                        _item.setExcluded(_tmpExcluded);
                        // A NULL priority becomes 0.
                        final int _tmpPriority;
                        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                        _item.setPriority(_tmpPriority);
                        // A NULL transaction_group becomes 0.
                        final long _tmpTransactionGroup;
                        _tmpTransactionGroup = _cursor.getLong(_cursorIndexOfTransactionGroup);
                        _item.setTransactionGroup(_tmpTransactionGroup);
                        final boolean _tmpTemplate;
                        final int _tmp_29;
                        // The query filters template = 0, so every row mapped here sets template
                        // to false.
                        _tmp_29 = _cursor.getInt(_cursorIndexOfTemplate);
                        _tmpTemplate = _tmp_29 != 0;
                        _item.setTemplate(_tmpTemplate);
                        // Both rates are primitive doubles, so a NULL rate becomes 0.0. Any caller
                        // dividing by it must expect that.
                        final double _tmpCurrency_rate;
                        _tmpCurrency_rate = _cursor.getDouble(_cursorIndexOfCurrencyRate);
                        _item.setCurrency_rate(_tmpCurrency_rate);
                        final double _tmpW_currency_rate;
                        _tmpW_currency_rate = _cursor.getDouble(_cursorIndexOfWCurrencyRate);
                        _item.setW_currency_rate(_tmpW_currency_rate);
                        // A NULL dont_affect_wallet becomes false.
                        final boolean _tmpDont_affect_wallet;
                        final int _tmp_30;
                        _tmp_30 = _cursor.getInt(_cursorIndexOfDontAffectWallet);
                        _tmpDont_affect_wallet = _tmp_30 != 0;
                        _item.setDont_affect_wallet(_tmpDont_affect_wallet);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when a column lookup or mapping throws.
                    _cursor.close();
                }
            }

            // The statement is shared across every re-run of call(), so it can only be released
            // once this Callable itself is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Runs the adapter on one entity inside a transaction and returns the number of rows it
     * affected. That is 0 when no row matches the entity's key.
     */
    @Override
    public int delete(MasareefTransaction transaction) {
        // Throws if the calling thread is inside a suspending (coroutine) transaction.
        database.assertNotSuspendingTransaction();
        int _total = 0;
        // If handle throws, setTransactionSuccessful is skipped, so endTransaction rolls the
        // change back.
        database.beginTransaction();
        try {
            _total += updateAdapter.handle(transaction);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            // This always ends the transaction, committing only if it was marked successful.
            database.endTransaction();
        }
    }
}

package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.meldaren.masareef.data.database.entities.MasareefTransaction;
import java.util.Date;
import java.util.concurrent.Callable;

public final class TransactionDaoImpl implements TransactionDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfMasareefTransaction;

    @Override
    public LiveData<MasareefTransaction> getLiveByWallet(long wallet_id) {
        // The count of 1 must match the number of ? placeholders. The statement comes from a
        // shared pool and is not released after each run, because the same bound statement is
        // re-run every time the LiveData recomputes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MasareefTransaction WHERE uid = ?", 1);
        int _argIndex = 1;
        // SQLite bind indexes start at 1, not 0. The argument fills the single placeholder, which
        // is compared against the uid column.
        _statement.bindLong(_argIndex, wallet_id);
        // The query re-runs and emits a new value whenever the invalidation tracker reports a
        // change to the MasareefTransaction table. The false flag means the read is not wrapped in
        // a transaction. Any new table this query reads from must be added to this array, or
        // changes to it will not refresh observers.
        return __db.getInvalidationTracker().createLiveData(new String[]{"MasareefTransaction"}, false, new Callable<MasareefTransaction>() {
            @Override
            public MasareefTransaction call() throws Exception {
                // No cancellation signal is passed, so a running read cannot be aborted from
                // outside.
                final Cursor _cursor = DBUtil.query(TransactionDaoImpl.getDb(TransactionDaoImpl.this), _statement, false, null);
                try {
                    // Every index lookup throws IllegalArgumentException if the column is absent
                    // from the result. Because the query selects *, the table must keep all of
                    // these column names exactly, even those never read below.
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
                    final MasareefTransaction _result;
                    // Only the first row is mapped, and any further matching rows are ignored. An
                    // empty result yields null instead of throwing.
                    if(_cursor.moveToFirst()) {
                        // uid is read as a primitive with no null check. On an Android cursor a
                        // NULL here would read as 0.
                        final long _tmpUid;
                        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                        final Double _tmpAmount;
                        // Nullable columns are tested with isNull first, because getDouble, getInt
                        // and getLong cannot return null. Without the test, a NULL amount would
                        // become 0.0 instead of null.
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
                        // The date column holds a long. The converter turns it into a Date, and
                        // the same converter must be used when writing, or round trips will shift.
                        final long _tmp;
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
                        final Boolean _tmpReceipt_uploaded;
                        // receipt_uploaded stays tri-state: NULL maps to null, 0 to false, and any
                        // other value to true. For example, a stored 2 reads as true.
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfReceiptUploaded)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfReceiptUploaded);
                        }
                        _tmpReceipt_uploaded = _tmp_1 == null ? null : _tmp_1 != 0;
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
                        // is_calculated is a primitive boolean, so a NULL reads as 0 and therefore
                        // false.
                        final boolean _tmpIsCalculated;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCalculated);
                        _tmpIsCalculated = _tmp_2 != 0;
                        // Arguments must follow the constructor's parameter order. Here wallet_id
                        // comes before category_id, unlike the read order above. Dept_id and
                        // contact_id are both Long, so swapping them would still compile and
                        // silently mix the two ids.
                        _result = new MasareefTransaction(_tmpUid, _tmpAmount, _tmpCurrency_id, _tmpDate, _tmpPlace, _tmpProduct, _tmpReceipt_uploaded, _tmpReceipt_image, _tmpNotes, _tmpWallet_id, _tmpCategory_id, _tmpDept_id, _tmpBill_id, _tmpContact_id, _tmpContact_name, _tmpIsCalculated);
                        // day, month and year are not constructor parameters, so they are set
                        // after construction. They go through the same long-to-Date conversion as
                        // date.
                        final long _tmp_3;
                        _tmp_3 = _cursor.getLong(_cursorIndexOfDay);
                        _result.setDay(TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmp_3));
                        final long _tmp_4;
                        _tmp_4 = _cursor.getLong(_cursorIndexOfMonth);
                        _result.setMonth(TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmp_4));
                        final long _tmp_5;
                        _tmp_5 = _cursor.getLong(_cursorIndexOfYear);
                        _result.setYear(TransactionDaoImpl.getDateConverter(TransactionDaoImpl.this).fromMillis(_tmp_5));
                        // Unlike category_id, parent_category_id is read as a primitive int. A
                        // NULL here becomes 0 instead of null.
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
                        // Flags stored as integers follow one rule: 0 is false and anything else
                        // is true. A NULL reads as 0 and so becomes false.
                        final boolean _tmpNew_dept;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfNewDept);
                        _tmpNew_dept = _tmp_6 != 0;
                        _result.setNew_dept(_tmpNew_dept);
                        // The balance columns are primitive doubles, so a NULL reads as 0.0 and
                        // cannot be told apart from a real zero balance.
                        final double _tmpWallet_balance_was;
                        _tmpWallet_balance_was = _cursor.getDouble(_cursorIndexOfWalletBalanceWas);
                        _result.setWallet_balance_was(_tmpWallet_balance_was);
                        final double _tmpAll_wallets_balance_was;
                        _tmpAll_wallets_balance_was = _cursor.getDouble(_cursorIndexOfAllWalletsBalanceWas);
                        _result.setAll_wallets_balance_was(_tmpAll_wallets_balance_was);
                        // wallet_t_id is a primitive long, so a missing value reads as 0. The name
                        // and image that follow stay nullable.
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
                        // repeatable_transaction and transaction_group are primitive longs, so a
                        // NULL reads as 0.
                        final long _tmpRepeatable_transaction;
                        _tmpRepeatable_transaction = _cursor.getLong(_cursorIndexOfRepeatableTransaction);
                        _result.setRepeatable_transaction(_tmpRepeatable_transaction);
                        final boolean _tmpIsRepeated;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsRepeated);
                        _tmpIsRepeated = _tmp_9 != 0;
                        // The isRepeated column feeds setRepeated, not a setter named after the
                        // column.
                        _result.setRepeated(_tmpIsRepeated);
                        final boolean _tmpExcluded;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfExcluded);
                        _tmpExcluded = _tmp_10 != 0;
                        _result.setExcluded(_tmpExcluded);
                        final int _tmpPriority;
                        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                        _result.setPriority(_tmpPriority);
                        final long _tmpTransactionGroup;
                        _tmpTransactionGroup = _cursor.getLong(_cursorIndexOfTransactionGroup);
                        _result.setTransactionGroup(_tmpTransactionGroup);
                        final boolean _tmpTemplate;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfTemplate);
                        _tmpTemplate = _tmp_11 != 0;
                        _result.setTemplate(_tmpTemplate);
                        // Both rates are primitive doubles. A NULL rate reads as 0.0, and any
                        // later multiplication by it yields zero.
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
                        // No matching row sends null to observers, so they must handle a null
                        // value on every emission.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally, so it is freed even when a column lookup
                    // throws. The statement stays open because it is reused on the next
                    // recomputation.
                    _cursor.close();
                }
            }

            // The pooled statement is returned only when this callable is garbage collected. That
            // happens after the LiveData is no longer referenced, so when the release occurs
            // depends on the collector and not on observer removal.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}

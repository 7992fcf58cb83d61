/*
 * Maps rows of the Dept table to Dept objects and back, implementing DeptDao over one
 * RoomDatabase. The constructor builds three statement adapters that share that database and one
 * DateConverter: one inserts a row, one deletes a row by uid, and one rewrites all columns of a
 * row found by uid. Each write method wraps one adapter call in its own transaction. Every read
 * runs a SELECT * query, finds each column's index by name, and rebuilds a Dept from the
 * nine-argument constructor plus three setters. The observe methods give their query to the
 * invalidation tracker, which re-runs it whenever the Dept table changes; the get methods run once
 * on the calling thread and release their statement at once.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.util.DateConverter;

import com.meldaren.masareef.data.database.entities.Dept;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeptDaoImpl implements DeptDao {
    /**
     * Every transaction, query and invalidation-tracker call goes through this database, and each
     * adapter is built against it too.
     */
    private final RoomDatabase __db;

    /**
     * Used only by insert; its SQL and bind order are fixed in the constructor.
     */
    private final EntityInsertionAdapter<Dept> __insertionAdapterOfDept;

    /**
     * The constructor creates this one instance and shares it between the bind code and every read
     * path. It turns start_date and end_date into the long values stored in the table, and turns
     * those longs back into dates.
     */
    private final DateConverter __dateConverter = new DateConverter();

    /**
     * Keyed on uid alone, and shared by delete and deleteAll.
     */
    private final EntityDeletionOrUpdateAdapter<Dept> __deletionAdapterOfDept;

    /**
     * Rewrites all twelve columns of the row whose uid matches the passed Dept.
     */
    private final EntityDeletionOrUpdateAdapter<Dept> __updateAdapterOfDept;

    public DeptDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDept = new EntityInsertionAdapter<Dept>(__db) {
            @Override
            protected String createQuery() {
                // INSERT OR ABORT turns a constraint conflict into an exception instead of
                // replacing the row. nullif(?, 0) sends a uid of 0 as NULL, so 0 means "no id yet"
                // and the database chooses the key, which insertAndReturnId then returns. Any
                // other uid is written as given.
                return "INSERT OR ABORT INTO `Dept` (`uid`,`total_amount`,`paid_amount`,`currency_id`,`start_date`,`end_date`,`is_bill`,`contact_id`,`contact_name`,`bill_for`,`active`,`launched`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Dept value) {
                // Placeholder numbers follow the column list in the SQL above, from 1 for uid to
                // 12 for launched. Adding or reordering a column means changing the SQL and these
                // bindings together.
                stmt.bindLong(1, value.getUid());
                // A nullable Double or String field is bound as SQL NULL when it is null, because
                // bindDouble and bindString need a real value. For example, a null total_amount is
                // stored as NULL, not as 0.
                if (value.getTotal_amount() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindDouble(2, value.getTotal_amount());
                }
                if (value.getPaid_amount() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindDouble(3, value.getPaid_amount());
                }
                if (value.getCurrency_id() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCurrency_id());
                }
                // Each date is bound as the long that the converter returns, with no separate null
                // branch.
                stmt.bindLong(5, __dateConverter.toMillis(value.getStart_date()));
                stmt.bindLong(6, __dateConverter.toMillis(value.getEnd_date()));
                // The nullable Boolean from getFor_me goes into is_bill as a three-state value:
                // true gives 1, false gives 0 and null gives NULL.
                final Integer _tmp;
                if (value.getFor_me() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getFor_me() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp);
                }
                if (value.getContact_id() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getContact_id());
                }
                if (value.getContact_name() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getContact_name());
                }
                if (value.getDept_for() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDept_for());
                }
                // active and launched are always bound as 1 or 0 with no NULL case. The read paths
                // turn any non-zero value back into true.
                final int _tmp_1;
                _tmp_1 = value.getActive() ? 1 : 0;
                stmt.bindLong(11, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.getLaunched() ? 1 : 0;
                stmt.bindLong(12, _tmp_2);
            }
        };
        // Only the uid of the passed Dept is read, so a Dept that carries just the right uid is
        // enough to delete that row.
        this.__deletionAdapterOfDept = new EntityDeletionOrUpdateAdapter<Dept>(__db) {
            @Override
            protected String createQuery() {
                // A uid that matches no row deletes nothing and raises no error.
                return "DELETE FROM `Dept` WHERE `uid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Dept value) {
                stmt.bindLong(1, value.getUid());
            }
        };
        this.__updateAdapterOfDept = new EntityDeletionOrUpdateAdapter<Dept>(__db) {
            @Override
            protected String createQuery() {
                // Placeholders 1 to 12 carry the new values and placeholder 13 finds the row. Both
                // get the same getUid value, so the key is rewritten to itself. UPDATE OR REPLACE
                // means that if the new values clash with a uniqueness constraint, SQLite deletes
                // the clashing row instead of aborting.
                return "UPDATE OR REPLACE `Dept` SET `uid` = ?,`total_amount` = ?,`paid_amount` = ?,`currency_id` = ?,`start_date` = ?,`end_date` = ?,`is_bill` = ?,`contact_id` = ?,`contact_name` = ?,`bill_for` = ?,`active` = ?,`launched` = ? WHERE `uid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Dept value) {
                // The bindings from 1 to 12 mirror the insert adapter exactly; keep the two in
                // step when the Dept columns change.
                stmt.bindLong(1, value.getUid());
                if (value.getTotal_amount() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindDouble(2, value.getTotal_amount());
                }
                if (value.getPaid_amount() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindDouble(3, value.getPaid_amount());
                }
                if (value.getCurrency_id() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCurrency_id());
                }
                stmt.bindLong(5, __dateConverter.toMillis(value.getStart_date()));
                stmt.bindLong(6, __dateConverter.toMillis(value.getEnd_date()));
                final Integer _tmp;
                if (value.getFor_me() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getFor_me() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp);
                }
                if (value.getContact_id() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getContact_id());
                }
                if (value.getContact_name() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getContact_name());
                }
                if (value.getDept_for() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDept_for());
                }
                final int _tmp_1;
                _tmp_1 = value.getActive() ? 1 : 0;
                stmt.bindLong(11, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.getLaunched() ? 1 : 0;
                stmt.bindLong(12, _tmp_2);
                // This thirteenth binding feeds the WHERE clause. A Dept whose uid is not in the
                // table makes the UPDATE match zero rows.
                stmt.bindLong(13, value.getUid());
            }
        };
    }

    /**
     * Reports that this DAO needs no type converters from outside; the field initializer creates
     * its DateConverter directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final Dept bill) {
        // Room throws here if a suspending transaction from a coroutine is active on this thread,
        // so a blocking write cannot run inside it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfDept.insertAndReturnId(bill);
            // Success is marked only after the insert has returned an id, so endTransaction
            // commits only a completed insert.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final List<Dept> bills) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple binds and runs the delete statement once per element, in list order.
            // If a uid appears twice, the second delete finds no row and changes nothing.
            __deletionAdapterOfDept.handleMultiple(bills);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Dept>> observeAll() {
        final String _sql = "SELECT * FROM Dept";
        // This statement is acquired once and reused by every re-run of the callable below, so it
        // cannot be released after a single query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means a re-run is not wrapped in a transaction. The table array is what the
        // tracker watches, so writes to other tables never refresh this list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Dept"}, false, new Callable<List<Dept>>() {
            @Override
            public List<Dept> call() throws Exception {
                // The cursor is read directly with no copy, and a null cancellation signal means
                // the query cannot be cancelled once started.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are found by name once per run, so the column order of SELECT
                    // * does not matter. A missing column makes getColumnIndexOrThrow throw
                    // IllegalArgumentException.
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
                    final int _cursorIndexOfPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_amount");
                    final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
                    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
                    // The is_bill column feeds the for_me value, and bill_for feeds the dept_for
                    // value; map these two by this code, not by matching names.
                    final int _cursorIndexOfForMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bill");
                    final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
                    final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
                    final int _cursorIndexOfDeptFor = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_for");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
                    // Sized to the row count so the list never grows while it fills; an empty
                    // table gives an empty list, not null.
                    final List<Dept> _result = new ArrayList<Dept>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Dept _item;
                        final long _tmpUid;
                        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                        final Double _tmpTotal_amount;
                        // isNull is checked first so that a NULL amount comes back as null, not as
                        // whatever number getDouble returns for a NULL cell.
                        if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                            _tmpTotal_amount = null;
                        } else {
                            _tmpTotal_amount = _cursor.getDouble(_cursorIndexOfTotalAmount);
                        }
                        final Double _tmpPaid_amount;
                        if (_cursor.isNull(_cursorIndexOfPaidAmount)) {
                            _tmpPaid_amount = null;
                        } else {
                            _tmpPaid_amount = _cursor.getDouble(_cursorIndexOfPaidAmount);
                        }
                        final String _tmpCurrency_id;
                        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
                            _tmpCurrency_id = null;
                        } else {
                            _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
                        }
                        final java.util.Date _tmpStart_date;
                        final long _tmp;
                        // Each date is read as a long and passed to the converter with no NULL
                        // check, the counterpart of the toMillis binding on write.
                        _tmp = _cursor.getLong(_cursorIndexOfStartDate);
                        _tmpStart_date = __dateConverter.fromMillis(_tmp);
                        final java.util.Date _tmpEnd_date;
                        final long _tmp_1;
                        _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
                        _tmpEnd_date = __dateConverter.fromMillis(_tmp_1);
                        final Boolean _tmpFor_me;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfForMe)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfForMe);
                        }
                        // Rebuilds the three-state flag: NULL stays null, 0 gives false, and any
                        // other value, such as 1 or 2, gives true.
                        _tmpFor_me = _tmp_2 == null ? null : _tmp_2 != 0;
                        final Long _tmpContact_id;
                        if (_cursor.isNull(_cursorIndexOfContactId)) {
                            _tmpContact_id = null;
                        } else {
                            _tmpContact_id = _cursor.getLong(_cursorIndexOfContactId);
                        }
                        final String _tmpDept_for;
                        if (_cursor.isNull(_cursorIndexOfDeptFor)) {
                            _tmpDept_for = null;
                        } else {
                            _tmpDept_for = _cursor.getString(_cursorIndexOfDeptFor);
                        }
                        // Only nine values go through the constructor. contact_name, active and
                        // launched are set afterwards through setters, so any change to the
                        // constructor's parameters must be made here and in the three other read
                        // methods.
                        _item = new Dept(_tmpUid,_tmpTotal_amount,_tmpPaid_amount,_tmpCurrency_id,_tmpStart_date,_tmpEnd_date,_tmpFor_me,_tmpContact_id,_tmpDept_for);
                        final String _tmpContact_name;
                        if (_cursor.isNull(_cursorIndexOfContactName)) {
                            _tmpContact_name = null;
                        } else {
                            _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
                        }
                        _item.setContact_name(_tmpContact_name);
                        final boolean _tmpActive;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfActive);
                        // Any non-zero stored int reads as true. active and launched are
                        // primitives here, so they have no null state to restore.
                        _tmpActive = _tmp_3 != 0;
                        _item.setActive(_tmpActive);
                        final boolean _tmpLaunched;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfLaunched);
                        _tmpLaunched = _tmp_4 != 0;
                        _item.setLaunched(_tmpLaunched);
                        // No ORDER BY is used, so the list keeps whatever row order SQLite
                        // returns.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed on every path, including an exception from a column lookup, so no
                    // re-run leaves an open cursor behind.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void update(final Dept bill) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, but this method drops it, so callers
            // cannot tell an update that matched a row from one that did not.
            __updateAdapterOfDept.handle(bill);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final Dept bill) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfDept.handle(bill);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<Dept> observeById(final long uid) {
        final String _sql = "SELECT * FROM Dept WHERE uid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The uid is bound once, before the LiveData exists, so every re-run asks for the same
        // uid.
        _statement.bindLong(_argIndex, uid);
        return __db.getInvalidationTracker().createLiveData(new String[]{"Dept"}, false, new Callable<Dept>() {
            @Override
            public Dept call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
                    final int _cursorIndexOfPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_amount");
                    final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
                    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
                    final int _cursorIndexOfForMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bill");
                    final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
                    final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
                    final int _cursorIndexOfDeptFor = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_for");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
                    final Dept _result;
                    // Only the first row is mapped; an empty cursor takes the else branch.
                    if (_cursor.moveToFirst()) {
                        final long _tmpUid;
                        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                        final Double _tmpTotal_amount;
                        if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                            _tmpTotal_amount = null;
                        } else {
                            _tmpTotal_amount = _cursor.getDouble(_cursorIndexOfTotalAmount);
                        }
                        final Double _tmpPaid_amount;
                        if (_cursor.isNull(_cursorIndexOfPaidAmount)) {
                            _tmpPaid_amount = null;
                        } else {
                            _tmpPaid_amount = _cursor.getDouble(_cursorIndexOfPaidAmount);
                        }
                        final String _tmpCurrency_id;
                        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
                            _tmpCurrency_id = null;
                        } else {
                            _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
                        }
                        final java.util.Date _tmpStart_date;
                        final long _tmp;
                        _tmp = _cursor.getLong(_cursorIndexOfStartDate);
                        _tmpStart_date = __dateConverter.fromMillis(_tmp);
                        final java.util.Date _tmpEnd_date;
                        final long _tmp_1;
                        _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
                        _tmpEnd_date = __dateConverter.fromMillis(_tmp_1);
                        final Boolean _tmpFor_me;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfForMe)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfForMe);
                        }
                        _tmpFor_me = _tmp_2 == null ? null : _tmp_2 != 0;
                        final Long _tmpContact_id;
                        if (_cursor.isNull(_cursorIndexOfContactId)) {
                            _tmpContact_id = null;
                        } else {
                            _tmpContact_id = _cursor.getLong(_cursorIndexOfContactId);
                        }
                        final String _tmpDept_for;
                        if (_cursor.isNull(_cursorIndexOfDeptFor)) {
                            _tmpDept_for = null;
                        } else {
                            _tmpDept_for = _cursor.getString(_cursorIndexOfDeptFor);
                        }
                        _result = new Dept(_tmpUid,_tmpTotal_amount,_tmpPaid_amount,_tmpCurrency_id,_tmpStart_date,_tmpEnd_date,_tmpFor_me,_tmpContact_id,_tmpDept_for);
                        final String _tmpContact_name;
                        if (_cursor.isNull(_cursorIndexOfContactName)) {
                            _tmpContact_name = null;
                        } else {
                            _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
                        }
                        _result.setContact_name(_tmpContact_name);
                        final boolean _tmpActive;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfActive);
                        _tmpActive = _tmp_3 != 0;
                        _result.setActive(_tmpActive);
                        final boolean _tmpLaunched;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfLaunched);
                        _tmpLaunched = _tmp_4 != 0;
                        _result.setLaunched(_tmpLaunched);
                    } else {
                        // This null becomes the LiveData value, so observers must handle a missing
                        // Dept.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Dept getById(final long uid) {
        final String _sql = "SELECT * FROM Dept WHERE uid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        // The check runs after binding and before the query, so a blocking read inside a
        // suspending transaction fails before the database is touched.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
            final int _cursorIndexOfPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_amount");
            final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
            final int _cursorIndexOfForMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bill");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
            final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
            final int _cursorIndexOfDeptFor = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_for");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
            final Dept _result;
            // With no matching row the method returns null instead of throwing, so callers must
            // check the result.
            if (_cursor.moveToFirst()) {
                final long _tmpUid;
                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                final Double _tmpTotal_amount;
                if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                    _tmpTotal_amount = null;
                } else {
                    _tmpTotal_amount = _cursor.getDouble(_cursorIndexOfTotalAmount);
                }
                final Double _tmpPaid_amount;
                if (_cursor.isNull(_cursorIndexOfPaidAmount)) {
                    _tmpPaid_amount = null;
                } else {
                    _tmpPaid_amount = _cursor.getDouble(_cursorIndexOfPaidAmount);
                }
                final String _tmpCurrency_id;
                if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
                    _tmpCurrency_id = null;
                } else {
                    _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
                }
                final java.util.Date _tmpStart_date;
                final long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfStartDate);
                _tmpStart_date = __dateConverter.fromMillis(_tmp);
                final java.util.Date _tmpEnd_date;
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
                _tmpEnd_date = __dateConverter.fromMillis(_tmp_1);
                final Boolean _tmpFor_me;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfForMe)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfForMe);
                }
                _tmpFor_me = _tmp_2 == null ? null : _tmp_2 != 0;
                final Long _tmpContact_id;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                    _tmpContact_id = null;
                } else {
                    _tmpContact_id = _cursor.getLong(_cursorIndexOfContactId);
                }
                final String _tmpDept_for;
                if (_cursor.isNull(_cursorIndexOfDeptFor)) {
                    _tmpDept_for = null;
                } else {
                    _tmpDept_for = _cursor.getString(_cursorIndexOfDeptFor);
                }
                // The same nine-argument construction and three setters as in the other read
                // paths; all four mappings must stay in step with Dept.
                _result = new Dept(_tmpUid,_tmpTotal_amount,_tmpPaid_amount,_tmpCurrency_id,_tmpStart_date,_tmpEnd_date,_tmpFor_me,_tmpContact_id,_tmpDept_for);
                final String _tmpContact_name;
                if (_cursor.isNull(_cursorIndexOfContactName)) {
                    _tmpContact_name = null;
                } else {
                    _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
                }
                _result.setContact_name(_tmpContact_name);
                final boolean _tmpActive;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfActive);
                _tmpActive = _tmp_3 != 0;
                _result.setActive(_tmpActive);
                final boolean _tmpLaunched;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfLaunched);
                _tmpLaunched = _tmp_4 != 0;
                _result.setLaunched(_tmpLaunched);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed first and the statement is then returned to the pool on every
            // path, including exceptions thrown during mapping.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Dept getByUid(final long contactId) {
        final String _sql = "SELECT * FROM Dept WHERE contact_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQL equality is never true against NULL, so no contactId value can match a row whose
        // contact_id is NULL.
        _statement.bindLong(_argIndex, contactId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
            final int _cursorIndexOfPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_amount");
            final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
            final int _cursorIndexOfForMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bill");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
            final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
            final int _cursorIndexOfDeptFor = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_for");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
            final Dept _result;
            // Any rows after the first are skipped; only one Dept is built.
            if (_cursor.moveToFirst()) {
                final long _tmpUid;
                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                final Double _tmpTotal_amount;
                if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                    _tmpTotal_amount = null;
                } else {
                    _tmpTotal_amount = _cursor.getDouble(_cursorIndexOfTotalAmount);
                }
                final Double _tmpPaid_amount;
                if (_cursor.isNull(_cursorIndexOfPaidAmount)) {
                    _tmpPaid_amount = null;
                } else {
                    _tmpPaid_amount = _cursor.getDouble(_cursorIndexOfPaidAmount);
                }
                final String _tmpCurrency_id;
                if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
                    _tmpCurrency_id = null;
                } else {
                    _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
                }
                final java.util.Date _tmpStart_date;
                final long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfStartDate);
                _tmpStart_date = __dateConverter.fromMillis(_tmp);
                final java.util.Date _tmpEnd_date;
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
                _tmpEnd_date = __dateConverter.fromMillis(_tmp_1);
                final Boolean _tmpFor_me;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfForMe)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfForMe);
                }
                // is_bill is decoded the same way as in the other reads: NULL gives null, 0 gives
                // false, anything else gives true.
                _tmpFor_me = _tmp_2 == null ? null : _tmp_2 != 0;
                final Long _tmpContact_id;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                    _tmpContact_id = null;
                } else {
                    _tmpContact_id = _cursor.getLong(_cursorIndexOfContactId);
                }
                final String _tmpDept_for;
                if (_cursor.isNull(_cursorIndexOfDeptFor)) {
                    _tmpDept_for = null;
                } else {
                    _tmpDept_for = _cursor.getString(_cursorIndexOfDeptFor);
                }
                _result = new Dept(_tmpUid,_tmpTotal_amount,_tmpPaid_amount,_tmpCurrency_id,_tmpStart_date,_tmpEnd_date,_tmpFor_me,_tmpContact_id,_tmpDept_for);
                final String _tmpContact_name;
                if (_cursor.isNull(_cursorIndexOfContactName)) {
                    _tmpContact_name = null;
                } else {
                    _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
                }
                _result.setContact_name(_tmpContact_name);
                final boolean _tmpActive;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfActive);
                _tmpActive = _tmp_3 != 0;
                _result.setActive(_tmpActive);
                final boolean _tmpLaunched;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfLaunched);
                _tmpLaunched = _tmp_4 != 0;
                _result.setLaunched(_tmpLaunched);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Dept> getAll() {
        final String _sql = "SELECT * FROM Dept";
        // The query has no arguments, so the statement is acquired with zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
            final int _cursorIndexOfPaidAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "paid_amount");
            final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
            final int _cursorIndexOfForMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bill");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
            final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
            final int _cursorIndexOfDeptFor = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_for");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
            final List<Dept> _result = new ArrayList<Dept>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits every row exactly once
            // and skips the body when there are none.
            while (_cursor.moveToNext()) {
                final Dept _item;
                final long _tmpUid;
                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                final Double _tmpTotal_amount;
                if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
                    _tmpTotal_amount = null;
                } else {
                    _tmpTotal_amount = _cursor.getDouble(_cursorIndexOfTotalAmount);
                }
                final Double _tmpPaid_amount;
                if (_cursor.isNull(_cursorIndexOfPaidAmount)) {
                    _tmpPaid_amount = null;
                } else {
                    _tmpPaid_amount = _cursor.getDouble(_cursorIndexOfPaidAmount);
                }
                final String _tmpCurrency_id;
                if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
                    _tmpCurrency_id = null;
                } else {
                    _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
                }
                final java.util.Date _tmpStart_date;
                final long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfStartDate);
                _tmpStart_date = __dateConverter.fromMillis(_tmp);
                final java.util.Date _tmpEnd_date;
                final long _tmp_1;
                _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
                _tmpEnd_date = __dateConverter.fromMillis(_tmp_1);
                final Boolean _tmpFor_me;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfForMe)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfForMe);
                }
                _tmpFor_me = _tmp_2 == null ? null : _tmp_2 != 0;
                final Long _tmpContact_id;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                    _tmpContact_id = null;
                } else {
                    _tmpContact_id = _cursor.getLong(_cursorIndexOfContactId);
                }
                final String _tmpDept_for;
                if (_cursor.isNull(_cursorIndexOfDeptFor)) {
                    _tmpDept_for = null;
                } else {
                    _tmpDept_for = _cursor.getString(_cursorIndexOfDeptFor);
                }
                // The uid read above goes into the constructor unchanged, so a Dept read here can
                // be passed straight to update or delete and will target the same row.
                _item = new Dept(_tmpUid,_tmpTotal_amount,_tmpPaid_amount,_tmpCurrency_id,_tmpStart_date,_tmpEnd_date,_tmpFor_me,_tmpContact_id,_tmpDept_for);
                final String _tmpContact_name;
                if (_cursor.isNull(_cursorIndexOfContactName)) {
                    _tmpContact_name = null;
                } else {
                    _tmpContact_name = _cursor.getString(_cursorIndexOfContactName);
                }
                _item.setContact_name(_tmpContact_name);
                final boolean _tmpActive;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfActive);
                _tmpActive = _tmp_3 != 0;
                _item.setActive(_tmpActive);
                final boolean _tmpLaunched;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfLaunched);
                _tmpLaunched = _tmp_4 != 0;
                _item.setLaunched(_tmpLaunched);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released only after the cursor is closed, because this statement belongs to this
            // call alone, unlike the one held by observeAll.
            _statement.release();
        }
    }
}

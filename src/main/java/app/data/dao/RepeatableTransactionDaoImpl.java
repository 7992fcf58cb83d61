/*
 * Implements RepeatableTransactionDao over a RoomDatabase. Three adapters, built once in the
 * constructor, hold the insert, delete-by-uid and update statements. Each write method wraps its
 * adapter call in a transaction that commits only if no exception escapes. The readers run fixed
 * SELECT statements and copy every column of a row onto a new RepeatableTransaction through its
 * setters, turning the three integer flag columns into booleans. observeAllActive does not query
 * at call time; the invalidation tracker re-runs its query after the RepeatableTransaction table
 * is invalidated.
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

import com.meldaren.masareef.data.database.entities.RepeatableTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class RepeatableTransactionDaoImpl implements RepeatableTransactionDao {
  private final RoomDatabase __db;

  /**
   * Binds all eight columns in the order of its INSERT column list.
   */
  private final EntityInsertionAdapter<RepeatableTransaction> __insertionAdapterOfRepeatableTransaction;

  /**
   * Deletes by uid alone; every other field of the entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<RepeatableTransaction> __deletionAdapterOfRepeatableTransaction;

  /**
   * Rewrites all eight columns of the row whose uid matches the entity's uid.
   */
  private final EntityDeletionOrUpdateAdapter<RepeatableTransaction> __updateAdapterOfRepeatableTransaction;

  /**
   * The three adapters are created once here and kept for the life of this object, each compiling
   * its createQuery SQL against the same database.
   */
  public RepeatableTransactionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRepeatableTransaction = new EntityInsertionAdapter<RepeatableTransaction>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, RepeatableTransaction value) {
        // Placeholders 1 to 8 follow the INSERT column list; adding a column means changing this
        // bind, the update bind, both createQuery strings and every reader together.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getTransactionID());
        stmt.bindLong(3, value.getPeriod_type_id());
        // Times are bound as raw long values; no unit conversion happens here.
        stmt.bindLong(4, value.getLast_repeat_time());
        stmt.bindLong(5, value.getLast_notification_time());
        final int _tmp;
        _tmp = value.getNotify_repeating() ? 1 : 0;
        // Each boolean flag is written as 1 or 0, so queries filtering on active = 1 see true
        // values.
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getLaunched() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getActive() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
      }

      @Override
      protected String createQuery() {
        // nullif binds a uid of 0 as NULL and any other uid unchanged; a constraint conflict
        // aborts the statement with an exception.
        return "INSERT OR ABORT INTO `RepeatableTransaction` (`uid`,`transaction_id`,`period_type_id`,`last_repeat_time`,`last_notification_time`,`notify_repeating`,`launched`,`active`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfRepeatableTransaction = new EntityDeletionOrUpdateAdapter<RepeatableTransaction>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, RepeatableTransaction value) {
        stmt.bindLong(1, value.getUid());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `RepeatableTransaction` WHERE `uid` = ?";
      }
    };
    this.__updateAdapterOfRepeatableTransaction = new EntityDeletionOrUpdateAdapter<RepeatableTransaction>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, RepeatableTransaction value) {
        // Placeholders 1 to 8 mirror the insertion bind exactly; only the extra ninth differs.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getTransactionID());
        stmt.bindLong(3, value.getPeriod_type_id());
        stmt.bindLong(4, value.getLast_repeat_time());
        stmt.bindLong(5, value.getLast_notification_time());
        final int _tmp;
        _tmp = value.getNotify_repeating() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getLaunched() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getActive() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        // Placeholder 9 is the WHERE key; uid is also written back to itself in placeholder 1, so
        // the row keeps its key.
        stmt.bindLong(9, value.getUid());
      }

      @Override
      protected String createQuery() {
        // With OR REPLACE, new values that violate a uniqueness constraint make SQLite remove the
        // conflicting row instead of failing. A uid with no matching row updates nothing and
        // raises no error.
        return "UPDATE OR REPLACE `RepeatableTransaction` SET `uid` = ?,`transaction_id` = ?,`period_type_id` = ?,`last_repeat_time` = ?,`last_notification_time` = ?,`notify_repeating` = ?,`launched` = ?,`active` = ? WHERE `uid` = ?";
      }
    };
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  /**
   * An empty list runs no delete and commits an empty transaction.
   */
  @Override
  public void deleteAll(List<RepeatableTransaction> tr) {
    __db.assertNotSuspendingTransaction();
    // If any delete throws, the transaction ends unsuccessful and no row of the batch is removed.
    __db.beginTransaction();
    try {
      // Runs the delete once per list element inside this one transaction; an entity whose uid has
      // no row deletes nothing, and the returned count is discarded.
      __deletionAdapterOfRepeatableTransaction.handleMultiple(tr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RepeatableTransaction> getAllActive() {
    // Matches only rows whose active column is exactly 1, while the mapping below treats any
    // nonzero value as true.
    final String _sql = "SELECT * FROM RepeatableTransaction WHERE active = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once per query, not per row; a missing column throws
      // before any row is read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTransactionID = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
      final int _cursorIndexOfPeriodTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "period_type_id");
      final int _cursorIndexOfLastRepeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_repeat_time");
      final int _cursorIndexOfLastNotificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_notification_time");
      final int _cursorIndexOfNotifyRepeating = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_repeating");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      // Presized to the row count; no matching rows give an empty list.
      final List<RepeatableTransaction> _result = new ArrayList<RepeatableTransaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RepeatableTransaction _item;
        // Built with the no-argument constructor and filled field by field through setters.
        _item = new RepeatableTransaction();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpTransactionID;
        _tmpTransactionID = _cursor.getLong(_cursorIndexOfTransactionID);
        _item.setTransactionID(_tmpTransactionID);
        final int _tmpPeriod_type_id;
        // period_type_id is read as an int; the other numeric columns are read as long.
        _tmpPeriod_type_id = _cursor.getInt(_cursorIndexOfPeriodTypeId);
        _item.setPeriod_type_id(_tmpPeriod_type_id);
        final long _tmpLast_repeat_time;
        _tmpLast_repeat_time = _cursor.getLong(_cursorIndexOfLastRepeatTime);
        _item.setLast_repeat_time(_tmpLast_repeat_time);
        final long _tmpLast_notification_time;
        _tmpLast_notification_time = _cursor.getLong(_cursorIndexOfLastNotificationTime);
        _item.setLast_notification_time(_tmpLast_notification_time);
        final boolean _tmpNotify_repeating;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNotifyRepeating);
        // Nonzero means true, e.g. a stored 1 gives true and 0 gives false.
        _tmpNotify_repeating = _tmp != 0;
        _item.setNotify_repeating(_tmpNotify_repeating);
        final boolean _tmpLaunched;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_1 != 0;
        _item.setLaunched(_tmpLaunched);
        final boolean _tmpActive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_2 != 0;
        _item.setActive(_tmpActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Always runs, so the cursor is closed and the pooled statement released even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RepeatableTransaction> getAll() {
    // Every row, active or not.
    final String _sql = "SELECT * FROM RepeatableTransaction";
    // The query has no placeholders, so the statement is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTransactionID = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
      final int _cursorIndexOfPeriodTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "period_type_id");
      final int _cursorIndexOfLastRepeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_repeat_time");
      final int _cursorIndexOfLastNotificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_notification_time");
      final int _cursorIndexOfNotifyRepeating = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_repeating");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final List<RepeatableTransaction> _result = new ArrayList<RepeatableTransaction>(_cursor.getCount());
      // Maps each row exactly as getAllActive does; the loops must stay identical if the entity
      // changes.
      while(_cursor.moveToNext()) {
        final RepeatableTransaction _item;
        _item = new RepeatableTransaction();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpTransactionID;
        _tmpTransactionID = _cursor.getLong(_cursorIndexOfTransactionID);
        _item.setTransactionID(_tmpTransactionID);
        final int _tmpPeriod_type_id;
        _tmpPeriod_type_id = _cursor.getInt(_cursorIndexOfPeriodTypeId);
        _item.setPeriod_type_id(_tmpPeriod_type_id);
        final long _tmpLast_repeat_time;
        _tmpLast_repeat_time = _cursor.getLong(_cursorIndexOfLastRepeatTime);
        _item.setLast_repeat_time(_tmpLast_repeat_time);
        final long _tmpLast_notification_time;
        _tmpLast_notification_time = _cursor.getLong(_cursorIndexOfLastNotificationTime);
        _item.setLast_notification_time(_tmpLast_notification_time);
        final boolean _tmpNotify_repeating;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNotifyRepeating);
        _tmpNotify_repeating = _tmp != 0;
        _item.setNotify_repeating(_tmpNotify_repeating);
        final boolean _tmpLaunched;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_1 != 0;
        _item.setLaunched(_tmpLaunched);
        final boolean _tmpActive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_2 != 0;
        _item.setActive(_tmpActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at once without touching the database; the query runs only when the LiveData computes
   * its value.
   */
  @Override
  public LiveData<List<RepeatableTransaction>> observeAllActive() {
    // Same filter as getAllActive, but evaluated again on each re-run rather than once.
    final String _sql = "SELECT * FROM RepeatableTransaction WHERE active = 1";
    // Acquired once here and shared by every re-run of the Callable below, so it is not released
    // after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells the invalidation tracker which table's changes trigger a
    // re-query; false marks the query as not needing a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"RepeatableTransaction"}, false, new Callable<List<RepeatableTransaction>>() {
      @Override
      public List<RepeatableTransaction> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfTransactionID = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
          final int _cursorIndexOfPeriodTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "period_type_id");
          final int _cursorIndexOfLastRepeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_repeat_time");
          final int _cursorIndexOfLastNotificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_notification_time");
          final int _cursorIndexOfNotifyRepeating = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_repeating");
          final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          // A new list is built on every run, so observers receive a fresh list rather than a
          // changed one.
          final List<RepeatableTransaction> _result = new ArrayList<RepeatableTransaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RepeatableTransaction _item;
            _item = new RepeatableTransaction();
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            _item.setUid(_tmpUid);
            final long _tmpTransactionID;
            _tmpTransactionID = _cursor.getLong(_cursorIndexOfTransactionID);
            _item.setTransactionID(_tmpTransactionID);
            final int _tmpPeriod_type_id;
            _tmpPeriod_type_id = _cursor.getInt(_cursorIndexOfPeriodTypeId);
            _item.setPeriod_type_id(_tmpPeriod_type_id);
            final long _tmpLast_repeat_time;
            _tmpLast_repeat_time = _cursor.getLong(_cursorIndexOfLastRepeatTime);
            _item.setLast_repeat_time(_tmpLast_repeat_time);
            final long _tmpLast_notification_time;
            _tmpLast_notification_time = _cursor.getLong(_cursorIndexOfLastNotificationTime);
            _item.setLast_notification_time(_tmpLast_notification_time);
            final boolean _tmpNotify_repeating;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNotifyRepeating);
            _tmpNotify_repeating = _tmp != 0;
            _item.setNotify_repeating(_tmpNotify_repeating);
            final boolean _tmpLaunched;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLaunched);
            _tmpLaunched = _tmp_1 != 0;
            _item.setLaunched(_tmpLaunched);
            final boolean _tmpActive;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_2 != 0;
            _item.setActive(_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement must survive for the next
          // invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement goes back to the pool only when the garbage collector finalizes the
        // Callable itself.
        _statement.release();
      }
    });
  }

  @Override
  public RepeatableTransaction getById(long id) {
    // Requires active = 1 as well as the uid, so an existing but inactive row returns null just
    // like a missing one.
    final String _sql = "SELECT * FROM RepeatableTransaction WHERE uid = ? AND active = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The long id fills the single placeholder at 1-based index 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTransactionID = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
      final int _cursorIndexOfPeriodTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "period_type_id");
      final int _cursorIndexOfLastRepeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_repeat_time");
      final int _cursorIndexOfLastNotificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_notification_time");
      final int _cursorIndexOfNotifyRepeating = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_repeating");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final RepeatableTransaction _result;
      // At most the first matching row is mapped; zero rows give null.
      if(_cursor.moveToFirst()) {
        _result = new RepeatableTransaction();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final long _tmpTransactionID;
        _tmpTransactionID = _cursor.getLong(_cursorIndexOfTransactionID);
        _result.setTransactionID(_tmpTransactionID);
        final int _tmpPeriod_type_id;
        _tmpPeriod_type_id = _cursor.getInt(_cursorIndexOfPeriodTypeId);
        _result.setPeriod_type_id(_tmpPeriod_type_id);
        final long _tmpLast_repeat_time;
        _tmpLast_repeat_time = _cursor.getLong(_cursorIndexOfLastRepeatTime);
        _result.setLast_repeat_time(_tmpLast_repeat_time);
        final long _tmpLast_notification_time;
        _tmpLast_notification_time = _cursor.getLong(_cursorIndexOfLastNotificationTime);
        _result.setLast_notification_time(_tmpLast_notification_time);
        final boolean _tmpNotify_repeating;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNotifyRepeating);
        _tmpNotify_repeating = _tmp != 0;
        _result.setNotify_repeating(_tmpNotify_repeating);
        final boolean _tmpLaunched;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_1 != 0;
        _result.setLaunched(_tmpLaunched);
        final boolean _tmpActive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_2 != 0;
        _result.setActive(_tmpActive);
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
  public void update(RepeatableTransaction tr) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE once; its affected-row count is discarded, so
      // the caller cannot tell whether a row existed.
      __updateAdapterOfRepeatableTransaction.handle(tr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(RepeatableTransaction tr) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid SQLite reports for the inserted row; if the insert
      // throws, nothing is returned and the transaction rolls back.
      long _result = __insertionAdapterOfRepeatableTransaction.insertAndReturnId(tr);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}

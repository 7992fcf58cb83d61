/*
 * Implements CategoryTypeDao on a RoomDatabase with fixed SQL strings. The two reads run a query,
 * map each cursor row to a CategoryType, and in a finally block close the cursor and release the
 * pooled statement. insertAll binds every entity through one prepared insertion adapter inside a
 * transaction. The active flag is stored as an integer and turned back into a boolean on read, and
 * the name column may be NULL.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meldaren.masareef.data.database.entities.CategoryType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CategoryTypeDaoImpl implements CategoryTypeDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertAll call; its bind positions must
   * match the column list in createQuery.
   */
  private final EntityInsertionAdapter<CategoryType> __insertionAdapterOfCategoryType;

  public CategoryTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryType = new EntityInsertionAdapter<CategoryType>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement stmt, CategoryType value) {
        // Positions 1 to 3 follow the column order uid, name, active; a null name is bound as SQL
        // NULL and the boolean as 1 or 0.
        stmt.bindLong(1, value.getUid());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final int _tmp;
        _tmp = value.getActive() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }

      @Override
      protected String createQuery() {
        // nullif binds a uid of 0 as NULL and any other uid unchanged (uid 5 stays 5); OR ABORT
        // makes a constraint conflict fail the statement with an exception.
        return "INSERT OR ABORT INTO `CategoryType` (`uid`,`name`,`active`) VALUES (nullif(?, 0),?,?)";
      }
    };
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public List<CategoryType> getAll() {
    final String _sql = "SELECT * FROM CategoryType";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room guard against running this blocking query from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so the column order of SELECT
      // * does not matter; a missing column throws.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<CategoryType> _result = new ArrayList<CategoryType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryType _item;
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        // The constructor takes only uid and name, so active is applied through its setter
        // afterward.
        _item = new CategoryType(_tmpUid,_tmpName);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        // Any nonzero stored value reads as true, e.g. 2 becomes true and 0 becomes false.
        _tmpActive = _tmp != 0;
        _item.setActive(_tmpActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(List<CategoryType> categoryTypes) {
    __db.assertNotSuspendingTransaction();
    // All inserts share one transaction: if any row throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryType.insert(categoryTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CategoryType getById(int id) {
    final String _sql = "SELECT * FROM CategoryType WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final CategoryType _result;
      // Only the first matching row is mapped; with no match the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result = new CategoryType(_tmpUid,_tmpName);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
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
}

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
import com.meldaren.masareef.data.database.entities.Contact;
import java.lang.Boolean;
import java.lang.Class;
import java.lang.Double;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDaoImpl implements ContactDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

  private final EntityDeletionOrUpdateAdapter<Contact> __deletionAdapterOfContact;

  private final EntityDeletionOrUpdateAdapter<Contact> __updateAdapterOfContact;

  public ContactDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Contact` (`uid`,`name`,`number`,`email`,`balance`,`currency_id`,`for_me`,`active`,`is_group`,`launched`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        stmt.bindLong(1, value.getUid());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getBalance());
        }
        if (value.getCurrency_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrency_id());
        }
        final Integer _tmp = value.getFor_me() == null ? null : (value.getFor_me() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        final int _tmp_1 = value.getActive() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2 = value.isGroup() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3 = value.getLaunched() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
      }
    };
    this.__deletionAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Contact` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Contact` SET `uid` = ?,`name` = ?,`number` = ?,`email` = ?,`balance` = ?,`currency_id` = ?,`for_me` = ?,`active` = ?,`is_group` = ?,`launched` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        stmt.bindLong(1, value.getUid());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getBalance());
        }
        if (value.getCurrency_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrency_id());
        }
        final Integer _tmp = value.getFor_me() == null ? null : (value.getFor_me() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        final int _tmp_1 = value.getActive() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2 = value.isGroup() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3 = value.getLaunched() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        stmt.bindLong(11, value.getUid());
      }
    };
  }

  @Override
  public long insert(final Contact contact) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfContact.insertAndReturnId(contact);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Contact> contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContact.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Contact contact) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfContact.handle(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<Contact> contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfContact.handleMultiple(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Contact contact) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfContact.handle(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Contact getById(final long id) {
    final String _sql = "SELECT * FROM Contact WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfForMe = CursorUtil.getColumnIndexOrThrow(_cursor, "for_me");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final Contact _result;
      if(_cursor.moveToFirst()) {
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final Double _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalance)) {
          _tmpBalance = null;
        } else {
          _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        }
        final String _tmpCurrency_id;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrency_id = null;
        } else {
          _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        final Boolean _tmpFor_me;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfForMe)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfForMe);
        }
        _tmpFor_me = _tmp == null ? null : _tmp != 0;
        _result = new Contact(_tmpUid,_tmpName,_tmpNumber,_tmpEmail,_tmpBalance,_tmpCurrency_id,_tmpFor_me);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_1 != 0;
        _result.setActive(_tmpActive);
        final boolean _tmpIsGroup;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroup);
        _tmpIsGroup = _tmp_2 != 0;
        _result.setGroup(_tmpIsGroup);
        final boolean _tmpLaunched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_3 != 0;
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
  public Contact getByName(final String id) {
    final String _sql = "SELECT * FROM Contact WHERE number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfForMe = CursorUtil.getColumnIndexOrThrow(_cursor, "for_me");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final Contact _result;
      if(_cursor.moveToFirst()) {
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final Double _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalance)) {
          _tmpBalance = null;
        } else {
          _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        }
        final String _tmpCurrency_id;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrency_id = null;
        } else {
          _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        final Boolean _tmpFor_me;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfForMe)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfForMe);
        }
        _tmpFor_me = _tmp == null ? null : _tmp != 0;
        _result = new Contact(_tmpUid,_tmpName,_tmpNumber,_tmpEmail,_tmpBalance,_tmpCurrency_id,_tmpFor_me);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_1 != 0;
        _result.setActive(_tmpActive);
        final boolean _tmpIsGroup;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroup);
        _tmpIsGroup = _tmp_2 != 0;
        _result.setGroup(_tmpIsGroup);
        final boolean _tmpLaunched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_3 != 0;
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
  public List<Contact> getAllByName(final String id) {
    // The contact picker's search: every contact whose name holds the typed text.
    final String _sql = "SELECT * FROM Contact WHERE name LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfForMe = CursorUtil.getColumnIndexOrThrow(_cursor, "for_me");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Contact _item;
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final Double _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalance)) {
          _tmpBalance = null;
        } else {
          _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        }
        final String _tmpCurrency_id;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrency_id = null;
        } else {
          _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        final Boolean _tmpFor_me;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfForMe)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfForMe);
        }
        _tmpFor_me = _tmp == null ? null : _tmp != 0;
        _item = new Contact(_tmpUid,_tmpName,_tmpNumber,_tmpEmail,_tmpBalance,_tmpCurrency_id,_tmpFor_me);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_1 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpIsGroup;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroup);
        _tmpIsGroup = _tmp_2 != 0;
        _item.setGroup(_tmpIsGroup);
        final boolean _tmpLaunched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_3 != 0;
        _item.setLaunched(_tmpLaunched);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Contact> getAll() {
    final String _sql = "SELECT * FROM Contact";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfForMe = CursorUtil.getColumnIndexOrThrow(_cursor, "for_me");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Contact _item;
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final Double _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalance)) {
          _tmpBalance = null;
        } else {
          _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        }
        final String _tmpCurrency_id;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrency_id = null;
        } else {
          _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        final Boolean _tmpFor_me;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfForMe)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfForMe);
        }
        _tmpFor_me = _tmp == null ? null : _tmp != 0;
        _item = new Contact(_tmpUid,_tmpName,_tmpNumber,_tmpEmail,_tmpBalance,_tmpCurrency_id,_tmpFor_me);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_1 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpIsGroup;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroup);
        _tmpIsGroup = _tmp_2 != 0;
        _item.setGroup(_tmpIsGroup);
        final boolean _tmpLaunched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_3 != 0;
        _item.setLaunched(_tmpLaunched);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Contact> getAllSorted() {
    final String _sql = "SELECT * FROM Contact ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfForMe = CursorUtil.getColumnIndexOrThrow(_cursor, "for_me");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Contact _item;
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final Double _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalance)) {
          _tmpBalance = null;
        } else {
          _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        }
        final String _tmpCurrency_id;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrency_id = null;
        } else {
          _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        final Boolean _tmpFor_me;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfForMe)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfForMe);
        }
        _tmpFor_me = _tmp == null ? null : _tmp != 0;
        _item = new Contact(_tmpUid,_tmpName,_tmpNumber,_tmpEmail,_tmpBalance,_tmpCurrency_id,_tmpFor_me);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_1 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpIsGroup;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroup);
        _tmpIsGroup = _tmp_2 != 0;
        _item.setGroup(_tmpIsGroup);
        final boolean _tmpLaunched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_3 != 0;
        _item.setLaunched(_tmpLaunched);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Contact>> observeAll() {
    final String _sql = "SELECT * FROM Contact ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Contact"}, false, new Callable<List<Contact>>() {
      @Override
      public List<Contact> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
          final int _cursorIndexOfForMe = CursorUtil.getColumnIndexOrThrow(_cursor, "for_me");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
          final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
          final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Contact _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final Double _tmpBalance;
            if (_cursor.isNull(_cursorIndexOfBalance)) {
              _tmpBalance = null;
            } else {
              _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
            }
            final String _tmpCurrency_id;
            if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
              _tmpCurrency_id = null;
            } else {
              _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
            }
            final Boolean _tmpFor_me;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfForMe)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfForMe);
            }
            _tmpFor_me = _tmp == null ? null : _tmp != 0;
            _item = new Contact(_tmpUid,_tmpName,_tmpNumber,_tmpEmail,_tmpBalance,_tmpCurrency_id,_tmpFor_me);
            final boolean _tmpActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_1 != 0;
            _item.setActive(_tmpActive);
            final boolean _tmpIsGroup;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroup);
            _tmpIsGroup = _tmp_2 != 0;
            _item.setGroup(_tmpIsGroup);
            final boolean _tmpLaunched;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfLaunched);
            _tmpLaunched = _tmp_3 != 0;
            _item.setLaunched(_tmpLaunched);
            _result.add(_item);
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
  public List<Contact> getAllActive() {
    final String _sql = "SELECT * FROM Contact WHERE active = 1 ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfForMe = CursorUtil.getColumnIndexOrThrow(_cursor, "for_me");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfLaunched = CursorUtil.getColumnIndexOrThrow(_cursor, "launched");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Contact _item;
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final Double _tmpBalance;
        if (_cursor.isNull(_cursorIndexOfBalance)) {
          _tmpBalance = null;
        } else {
          _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        }
        final String _tmpCurrency_id;
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrency_id = null;
        } else {
          _tmpCurrency_id = _cursor.getString(_cursorIndexOfCurrencyId);
        }
        final Boolean _tmpFor_me;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfForMe)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfForMe);
        }
        _tmpFor_me = _tmp == null ? null : _tmp != 0;
        _item = new Contact(_tmpUid,_tmpName,_tmpNumber,_tmpEmail,_tmpBalance,_tmpCurrency_id,_tmpFor_me);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_1 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpIsGroup;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsGroup);
        _tmpIsGroup = _tmp_2 != 0;
        _item.setGroup(_tmpIsGroup);
        final boolean _tmpLaunched;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLaunched);
        _tmpLaunched = _tmp_3 != 0;
        _item.setLaunched(_tmpLaunched);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Implements ScanRecordDao on a RoomDatabase: each write runs inside its own transaction and each
 * delete reuses a shared prepared statement, while getAll reads rows through a cursor into
 * ScanRecordInfo objects. The record's id is stored in and read from the record_time column, next
 * to record_content.
 */
package dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenbefen.android.lib_room.entity.ScanRecordInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of ScanRecordDao (generated code, kept by hand).
 */
public final class ScanRecordDaoImpl implements ScanRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ScanRecordInfo> __insertionAdapterOfScanRecordInfo;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and hands the same statement to callers
   * through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public ScanRecordDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScanRecordInfo = new EntityInsertionAdapter<ScanRecordInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `table_scan_record_list` (`record_time`,`record_content`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final ScanRecordInfo entity) {
        // Bind indexes are 1-based and follow the column list: id goes to record_time, content to
        // record_content.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getContent());
      }
    };
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM table_scan_record_list WHERE record_time < ?";
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM table_scan_record_list";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM table_scan_record_list WHERE record_time = ?";
      }
    };
  }

  @Override
  public void insert(final ScanRecordInfo info) {
    // Throws if the current thread is inside one of Room's suspending transactions, where this
    // blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScanRecordInfo.insert(info);
      // Without this mark endTransaction rolls back, so an exception from insert discards the
      // write.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBefore(final long time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
    _stmt.bindLong(1, time);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release sits in the outer finally, so the statement goes back to the shared holder even
      // when the delete throws.
      __preparedStmtOfDeleteBefore.release(_stmt);
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindLong(1, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<ScanRecordInfo> getAll() {
    final String _sql = "SELECT * FROM table_scan_record_list ORDER BY record_time DESC";
    // Acquires a pooled query holder with zero bind arguments, since the SQL has no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // maybeCopy false reads the cursor directly, and the null cancellation signal means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name and throw at once if a column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_time");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "record_content");
      // Presized to the row count so the list does not grow while filling.
      final List<ScanRecordInfo> _result = new ArrayList<ScanRecordInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.add(new ScanRecordInfo(_tmpId, _tmpContent));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen in finally, so an exception while
      // reading still frees both.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed: both columns map to plain long and String.
    return Collections.emptyList();
  }
}

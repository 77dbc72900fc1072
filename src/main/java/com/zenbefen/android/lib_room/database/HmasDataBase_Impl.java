/*
 * Implements a Room database with one table, table_scan_record_list, with a record_time key and a
 * text record_content. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and
 * checks that table at schema version 1 and stores the identity hash in room_master_table. onOpen
 * keeps the opened database and starts the invalidation tracker, which watches the same table,
 * before running the user callbacks. scanRecordDao builds one ScanRecordDaoImpl on first use and
 * hands that instance to every later caller. clearAllTables empties the table in a transaction,
 * then checkpoints the WAL and vacuums.
 */
package com.zenbefen.android.lib_room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.ScanRecordDao;
import dao.ScanRecordDaoImpl;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class HmasDataBase_Impl extends HmasDataBase {
  /**
   * Volatile so a DAO assigned inside the synchronized block is seen by threads that take the
   * unlocked fast path in scanRecordDao.
   */
  public volatile ScanRecordDao scanRecordDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and the tracker watches
    // only the named table.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap,
            _viewTables, "table_scan_record_list");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The two trailing strings are the schema identity hash and its legacy form
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // record_time is the primary key, so at most one row can hold a given timestamp, and
        // neither column accepts NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_scan_record_list` (`record_time` INTEGER NOT NULL, `record_content` TEXT NOT NULL, PRIMARY KEY(`record_time`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same hash passed to RoomOpenHelper below, so a later open can compare the
        // file's schema with this code's schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '290a383f9d113fa7f94f405112590af7')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Only the data table is dropped; room_master_table stays, and each registered callback is
        // then told of the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `table_scan_record_list`");
        if (HmasDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = HmasDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            HmasDataBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (HmasDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = HmasDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            HmasDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The database is stored and the tracker set up before user onOpen callbacks run, so those
        // callbacks see a ready database.
        HmasDataBase_Impl.this.mDatabase = _db;
        HmasDataBase_Impl.this.internalInitInvalidationTracker(_db);
        if (HmasDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = HmasDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            HmasDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTableScanRecordList = new HashMap<String, TableInfo.Column>(2);
        // The arguments are name, type, notNull, primary key position, default value and origin;
        // position 1 marks record_time as the sole key column, and record_content's 0 marks it as
        // outside the key.
        _columnsTableScanRecordList.put("record_time", new TableInfo.Column("record_time", "INTEGER", true, 1, null, 1));
        _columnsTableScanRecordList.put("record_content", new TableInfo.Column("record_content", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableScanRecordList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableScanRecordList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableScanRecordList = new TableInfo("table_scan_record_list", _columnsTableScanRecordList, _foreignKeysTableScanRecordList, _indicesTableScanRecordList);
        // TableInfo.read describes the table as it exists in the file; any difference in columns,
        // foreign keys or indices gives an invalid result that carries both descriptions.
        final TableInfo _existingTableScanRecordList = TableInfo.read(_db, "table_scan_record_list");
        if (! _infoTableScanRecordList.equals(_existingTableScanRecordList)) {
          return new RoomOpenHelper.ValidationResult(false, "table_scan_record_list(com.zenbefen.android.lib_room.entity.ScanRecordInfo).\n"
                  + " Expected:\n" + _infoTableScanRecordList + "\n"
                  + " Found:\n" + _existingTableScanRecordList);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "290a383f9d113fa7f94f405112590af7", "5c2d9b6a4ee5e09923525aa46bdffa06");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper comes from the factory in config, so that factory decides which SQLite open
    // helper is used.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, because the delete and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_scan_record_list`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps sit in finally, so they run even if the delete fails; VACUUM is skipped inside
      // an outer transaction because SQLite cannot vacuum there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so the list is empty, as is the set of required specs
    // below.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters the DAO declares, keyed by the DAO class, so Room can check they were
    // supplied.
    _typeConvertersMap.put(ScanRecordDao.class, ScanRecordDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ScanRecordDao scanRecordDao() {
    if (scanRecordDao != null) {
      return scanRecordDao;
    } else {
      synchronized(this) {
        // The second null check under the lock keeps two racing threads from each building a DAO.
        if(scanRecordDao == null) {
          scanRecordDao = new ScanRecordDaoImpl(this);
        }
        return scanRecordDao;
      }
    }
  }
}

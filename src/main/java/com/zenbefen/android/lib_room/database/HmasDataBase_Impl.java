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
import n3.b_2;
import n3.d_2;
import o3.g_2;
import o3.h_2;

/**
 * Room database with one table, table_scan_record_list, keyed by record_time.
 */
public final class HmasDataBase_Impl extends HmasDataBase {
  public volatile ScanRecordDao scanRecordDao;

  @Override
  public InvalidationTracker g() {
    // No shadow tables or views, so the tracker watches only the one table.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap,
            _viewTables, "table_scan_record_list");
  }

  @Override
  public h_2 h(final DatabaseConfiguration config) {
    // The two trailing strings are the schema identity hash and its legacy form
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(final g_2 _db) {
        // record_time is the primary key, so two records with the same time cannot coexist;
        // content may not be null.
        _db.f("CREATE TABLE IF NOT EXISTS `table_scan_record_list` (`record_time` INTEGER NOT NULL, `record_content` TEXT NOT NULL, PRIMARY KEY(`record_time`))");
        _db.f("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the single master row; INSERT OR REPLACE keeps it unique across repeated
        // creates.
        _db.f("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '290a383f9d113fa7f94f405112590af7')");
      }

      @Override
      public void b(final g_2 _db) {
        // Dropping the table runs before the registered callbacks are told, so they see the
        // emptied schema.
        _db.f("DROP TABLE IF EXISTS `table_scan_record_list`");
        // Callback list h may be null when none were registered.
        if (HmasDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = HmasDataBase_Impl.this.h.size(); _i < _size; _i++) {
            HmasDataBase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(final g_2 _db) {
        if (HmasDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = HmasDataBase_Impl.this.h.size(); _i < _size; _i++) {
            HmasDataBase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(final g_2 _db) {
        // The open database is stored before w runs and before callbacks fire, so they can rely on
        // it.
        HmasDataBase_Impl.this.a = _db;
        HmasDataBase_Impl.this.w(_db);
        if (HmasDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = HmasDataBase_Impl.this.h.size(); _i < _size; _i++) {
            HmasDataBase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(final g_2 _db) {
      }

      @Override
      public void f(final g_2 _db) {
        b_2.a(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult g(final g_2 _db) {
        final HashMap<String, d_2.a_2> _columnsTableScanRecordList = new HashMap<String, d_2.a_2>(2);
        // Expected columns must match the on-disk table exactly, including not-null and
        // primary-key position 1 for record_time.
        _columnsTableScanRecordList.put("record_time", new d_2.a_2("record_time", "INTEGER", true, 1, null, 1));
        _columnsTableScanRecordList.put("record_content", new d_2.a_2("record_content", "TEXT", true, 0, null, 1));
        final HashSet<d_2.c_2> _foreignKeysTableScanRecordList = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesTableScanRecordList = new HashSet<d_2.e_2>(0);
        final d_2 _infoTableScanRecordList = new d_2("table_scan_record_list", _columnsTableScanRecordList, _foreignKeysTableScanRecordList, _indicesTableScanRecordList);
        final d_2 _existingTableScanRecordList = d_2.a(_db, "table_scan_record_list");
        // Any difference in columns, keys or indices fails validation with both schemas in the
        // message.
        if (! _infoTableScanRecordList.equals(_existingTableScanRecordList)) {
          return new RoomOpenHelper.ValidationResult(false, "table_scan_record_list(com.zenbefen.android.lib_room.entity.ScanRecordInfo).\n"
                  + " Expected:\n" + _infoTableScanRecordList + "\n"
                  + " Found:\n" + _existingTableScanRecordList);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "290a383f9d113fa7f94f405112590af7", "5c2d9b6a4ee5e09923525aa46bdffa06");
    // Name, callback and factory from the configuration decide which file is opened.
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<m3.a_2> j(
      Map<Class<Object>, Object> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<Object>> p() {
    return new HashSet<Class<Object>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's converters are registered under its class so they can be checked at build time.
    _typeConvertersMap.put(ScanRecordDao.class, ScanRecordDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ScanRecordDao scanRecordDao() {
    // Double-checked lazy creation; the volatile field makes the unsynchronized read see a fully
    // built DAO.
    if (scanRecordDao != null) {
      return scanRecordDao;
    } else {
      synchronized(this) {
        if(scanRecordDao == null) {
          scanRecordDao = new ScanRecordDaoImpl(this);
        }
        // Returned inside the lock so a racing caller gets the same instance.
        return scanRecordDao;
      }
    }
  }
}

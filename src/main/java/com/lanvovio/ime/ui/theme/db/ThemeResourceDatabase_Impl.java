/*
 * Room database implementation whose only table is theme_resource, reached through
 * ThemeResourceDao. createOpenHelper builds the SQLite helper around a RoomOpenHelper driven by
 * ThemeOpenCallback, the invalidation tracker observes theme_resource, and getThemeResourceDao
 * creates the DAO once on demand. The static callbacks, callbackList, registeredCallbacks and
 * setDatabase helpers expose the base class's protected callback list and database field to code
 * outside it, such as an open callback.
 */
package com.lanvovio.ime.ui.theme.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import themedata.ThemeOpenCallback;
import themedata.ThemeResourceDao;

public final class ThemeResourceDatabase_Impl extends ThemeResourceDatabase {
  /**
   * Written once under the lock in getThemeResourceDao; volatile makes that write visible to the
   * lock-free read.
   */
  public volatile ThemeResourceDao _themeResourceDao;

  // 供外部的打开回调访问受保护的 mCallbacks / mDatabase
  public static List callbacks(ThemeResourceDatabase_Impl impl) {
    // Returns the database's own callback list, so edits through any of the three accessors are
    // shared.
    return impl.mCallbacks;
  }

  public static List callbackList(ThemeResourceDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static void setDatabase(ThemeResourceDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
  }

  public static List registeredCallbacks(ThemeResourceDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // RoomOpenHelper compares the two hash strings with those stored in the database on open to
    // detect a schema change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new ThemeOpenCallback(this), "2abe0c812169c40da7f4543ba0fede2c", "2387664525151fe18b8be873aa6a2132");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "theme_resource");
  }

  @Override
  public final void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Runs inside a transaction so the delete commits or rolls back as a whole.
      _db.execSQL("DELETE FROM `theme_resource`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint moves the deletion out of the WAL file before the database is
      // vacuumed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // Skipped while a surrounding transaction is still open, because SQLite rejects VACUUM
      // inside a transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ThemeResourceDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs(
      ) {
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public final ThemeResourceDao getThemeResourceDao() {
    // Returns without locking once created; the recheck under the lock keeps concurrent first
    // calls to one DAO instance.
    if (_themeResourceDao != null) {
      return _themeResourceDao;
    } else {
      synchronized(this) {
        if(_themeResourceDao == null) {
          _themeResourceDao = new ThemeResourceDao(this);
        }
        return _themeResourceDao;
      }
    }
  }
}

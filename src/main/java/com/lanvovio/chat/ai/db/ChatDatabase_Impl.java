/*
 * Room database implementation backed by one table, chat_table. createOpenHelper wires a
 * RoomOpenHelper with ChatOpenHelperDelegate into the configured SQLite helper factory, the
 * invalidation tracker watches chat_table, and chatDao lazily creates the single ChatDaoImpl. The
 * static accessors let code outside the Room base class read the protected callback list, set the
 * protected database reference and start invalidation tracking, so an open callback can finish
 * initialization.
 */
package com.lanvovio.chat.ai.db;

import jalralia.ChatDaoImpl;
import jalralia.ChatOpenHelperDelegate;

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

/**
 * Room database with a single table, chat_table, accessed through ChatDaoImpl.
 */
public final class ChatDatabase_Impl extends ChatDatabase {
  /**
   * Volatile so the unlocked null check in chatDao() sees a fully published instance that another
   * thread created under the lock.
   */
  public volatile ChatDaoImpl _chatDao;

  // 供外部的打开回调访问受保护的 mCallbacks / mDatabase
  public static List getCallbacks(ChatDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  /**
   * Returns the same list as getCallbacks() and getCallbackView().
   */
  public static List getCallbackList(ChatDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static void setDatabase(ChatDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
  }

  public static List getCallbackView(ChatDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static void initInvalidationTracker(ChatDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // RoomOpenHelper checks the two hash strings against those stored in the database on open; the
    // delegate handles the schema callbacks it makes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new ChatOpenHelperDelegate(this), "45a82f4088273b25f6571586e9222f1c", "e92b2bd48a6ec168b0dc03abf0ae4dd4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables or views, so only chat_table is
    // observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat_table");
  }

  @Override
  public final void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `chat_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint writes the deletion into the main
      // database file before any VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open, e.g. when this runs nested in another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is registered with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(ChatDaoImpl.class, Collections.emptyList());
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
  public final ChatDaoImpl chatDao() {
    // Double-checked locking: the fast path returns without locking once the DAO exists, and the
    // second check under the lock stops two threads that both saw null from creating two
    // instances.
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDaoImpl(this);
        }
        return _chatDao;
      }
    }
  }
}

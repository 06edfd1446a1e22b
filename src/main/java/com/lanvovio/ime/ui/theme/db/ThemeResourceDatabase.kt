/*
 * Room database holding the single ThemeResource table and handing out its DAO. One shared
 * instance lives in the companion object. It must be stored with setInstance before getInstance is
 * used, or getInstance throws IllegalStateException.
 */
package com.lanvovio.ime.ui.theme.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.lanvovio.ime.ui.theme.model.ThemeResource
import themedata.ThemeResourceDao

/**
 * 主题资源数据库
 */
@Database(entities = [ThemeResource::class], exportSchema = true, version = 1)
abstract class ThemeResourceDatabase : RoomDatabase() {
    abstract fun getThemeResourceDao(): ThemeResourceDao

    companion object {
        @JvmField
        @Volatile
        var instance: ThemeResourceDatabase? = null

        fun getInstance(): ThemeResourceDatabase {
            synchronized(this) {
                return instance ?: error("Database is not initialized")
            }
        }

        fun setInstance(instance: ThemeResourceDatabase) {
            synchronized(this) {
                ThemeResourceDatabase.instance = instance
            }
        }
    }
}

/*
 * Declares a Room database over ChatItem rows in chat_table and serves one shared instance through
 * getInstance, read from the companion's provider.
 */
package com.lanvovio.chat.ai.db

import androidx.room.Database
import androidx.room.RoomDatabase
import jalralia.ChatDaoImpl
import jalralia.DatabaseProvider

@Database(entities = [ChatItem::class], version = 1, exportSchema = true)
abstract class ChatDatabase : RoomDatabase() {
    /**
     * Room generates the body of this abstract accessor.
     */
    abstract fun chatDao(): ChatDaoImpl

    companion object {

        @Volatile
        var INSTANCE: ChatDatabase? = null

        // 唯一的数据库实例，首次使用时由 DatabaseProvider 建立
        @JvmStatic
        fun getInstance(): ChatDatabase = provider.database

        private val provider = DatabaseProvider()
    }
}

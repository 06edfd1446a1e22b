package com.lanvovio.chat.ai.db

import androidx.room.Database
import androidx.room.RoomDatabase
import chatdata.ChatDao

@Database(entities = [ChatItem::class], version = 1, exportSchema = true)
abstract class ChatDatabase : RoomDatabase() {
    abstract fun chatDao(): ChatDao

    companion object {

        @Volatile
        var INSTANCE: ChatDatabase? = null
    }
}

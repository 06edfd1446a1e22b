/*
 * Gives out one shared encrypted Room chat database and builds it on first use.
 */
package jalralia

import androidx.room.Room
import app.context.AppContext
import com.lanvovio.chat.ai.db.ChatDatabase
import net.sqlcipher.database.SupportFactory

class DatabaseProvider {

    val database: ChatDatabase
        get() {
            // The unlocked read serves the common case, and the second read under the lock stops
            // two racing callers of the same provider from each building a database.
            return ChatDatabase.INSTANCE ?: synchronized(this) {
                ChatDatabase.INSTANCE ?: buildDatabase().also { ChatDatabase.INSTANCE = it }
            }
        }

    companion object {
        @JvmStatic
        fun buildDatabase(): ChatDatabase {
            val context = AppContext.getAppContext().applicationContext

            val dbName = "chat_db"

            val passphrase = "YOUR_DATABASE_PASSPHRASE".toByteArray()
            // SupportFactory makes Room open the database through SQLCipher with these passphrase
            // bytes.
            val factory = SupportFactory(passphrase)
            return Room.databaseBuilder(context, ChatDatabase::class.java, dbName).openHelperFactory(factory).build()
        }
    }
}

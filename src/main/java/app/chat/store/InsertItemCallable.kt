package app.chat.store

import com.lanvovio.chat.ai.db.ChatItem
import jalralia.ChatDaoImpl
import java.util.concurrent.Callable

/**
 * Inserts one chat row in its own transaction and returns the new row id.
 */
class InsertItemCallable(private val dao: ChatDaoImpl, private val item: ChatItem) : Callable<Long> {
    override fun call(): Long {
        dao.database.beginTransaction()
        try {
            val id = dao.insertAdapter.insertAndReturnId(item)
            dao.database.setTransactionSuccessful()
            return id
        } finally {
            dao.database.endTransaction()
        }
    }
}

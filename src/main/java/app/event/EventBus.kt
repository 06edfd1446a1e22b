package app.event

import android.os.Handler
import android.os.Looper

/**
 * Runs posted events on the main thread, in the order they were posted.
 */
object EventBus {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun post(event: Runnable) {
        handler.post(event)
    }
}

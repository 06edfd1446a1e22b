package app.keyboard.media

import coroutine.CoroutineLauncher
import scheduling.IoContext
import tasks.ProgressCoroutineBody

class ProgressCoroutine {
    suspend fun run(): Any? {
        // Runs the progress body on the IO dispatcher and returns its result.
        return CoroutineLauncher.runIn(IoContext.dispatcher, ProgressCoroutineBody(2, null))
    }
}

package app.keyboard.media

import kotlinx.coroutines.Dispatchers
import lorderen.CoroutineLauncher
import tasks.ProgressCoroutineBody

class ProgressCoroutine {
    suspend fun run(): Any? {
        // Runs the progress body on the main thread and returns its result.
        return CoroutineLauncher.runIn(Dispatchers.Main, ProgressCoroutineBody(2, null))
    }
}

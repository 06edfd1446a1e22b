/*
 * Launches an ApplyThemeAction in GlobalScope through CoroutineLauncher, using the service's
 * theme, items and result handler with the file's absolute path.
 */
package app.network

import kotlinx.coroutines.GlobalScope
import lorderen.CoroutineLauncher
import app.theme.ApplyThemeAction
import app.theme.CompletionCallback
import java.io.File

class ThemeApplyTask(
    private val service: DownloadCallback,
    private val fileName: String,
    private val file: File
) {
    fun run() {
        // The service must also be a CompletionCallback, or this cast throws before anything is
        // launched.
        val themeCallback = service as CompletionCallback
        CoroutineLauncher.launch(
            GlobalScope,
            block = {
                ApplyThemeAction(
                    themeCallback.theme,
                    file.absolutePath,
                    themeCallback.items,
                    themeCallback.onResult
                )()
            }
        )
    }
}

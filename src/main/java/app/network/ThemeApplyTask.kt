package app.network

import brimedex.AppScope
import lorderen.CoroutineLauncher
import app.theme.ApplyThemeAction
import app.theme.CompletionCallback
import java.io.File
import kotlin.jvm.internal.Ref

class ThemeApplyTask(
    private val service: DownloadCallback,
    private val fileName: Ref.ObjectRef<String>,
    private val file: File
) {
    fun run() {
        // Throws ClassCastException unless the service also implements CompletionCallback.
        val themeCallback = service as CompletionCallback
        // Launches asynchronously, so run returns before the theme is applied.
        CoroutineLauncher.launch(
            coroutineScope = AppScope.scope,
            action = ApplyThemeAction(
                themeCallback.theme,
                file.absolutePath,
                themeCallback.items,
                themeCallback.onResult
            )
        )
    }
}

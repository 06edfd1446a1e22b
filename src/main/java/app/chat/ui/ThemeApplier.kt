/*
 * Applies a home theme in one of two ways, depending on what ThemeDownloadedCheck returns on the
 * IO dispatcher. When the check returns false, the theme is applied in place: a loading dialog is
 * shown, the theme is set as current, a success event is reported and the list is refreshed. When
 * it returns true, the theme's attachment is downloaded and completion is left to a
 * CompletionCallback.
 */
package app.chat.ui

import analytics.AnalyticsEvent2
import app.callbacks.ChatActionHandler
import app.network.Downloader
import app.theme.CompletionCallback
import app.theme.ThemeEnableManager
import app.theme.ThemeDownloadedCheck
import com.lanvovio.ime.ui.theme.model.HomeTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.paths.ThemePaths
import tracking.Analytics

suspend fun HomeThemeFragment.applyTheme(theme: HomeTheme) {
    val shouldDownload = withContext(Dispatchers.IO) { ThemeDownloadedCheck(theme)() }
    if (!shouldDownload) {
        withContext(Dispatchers.Main) { ShowLoadingDialogAction(this@applyTheme).show(this) }
        // The 200 ms suspension comes after the loading dialog is shown and before the theme
        // becomes current.
        delay(200)
        ThemeEnableManager.setCurrentTheme(theme.name)
        val params = mapOf<String, Any>(
            "content" to theme.name,
            "source" to source
        )
        val analyticsEvent = AnalyticsEvent2.SKIN_OPEN_SUCCESS
        analyticsEvent.setParams(params)
        Analytics.report(analyticsEvent)
        // The refresh runs after setCurrentTheme, so the list is rebuilt with the new current
        // theme.
        withContext(Dispatchers.Main) { RefreshListAction(this@applyTheme).refresh(this) }
    } else {
        withContext(Dispatchers.Main) { showLoadingDialog() }
        // The callback holds the theme, the fragment's themes list and a ChatActionHandler with
        // action 3, so the work after download happens there rather than in this function.
        val callback = CompletionCallback(ChatActionHandler(this, 3), theme, themes)
        // Reuse a pooled downloader when one is free
        val downloader = Downloader.pool.acquire()
            ?: Downloader()
        withContext(Dispatchers.IO) {
            downloader.download(
                url = theme.attachment,
                timeout = 500L,
                className = theme.name,
                theme1Path = ThemePaths.rootPath,
                resourceType = "theme",
                callback = callback,
                fontName = ""
            )
        }
    }
}

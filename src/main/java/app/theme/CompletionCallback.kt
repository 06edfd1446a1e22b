package app.theme

import app.network.DownloadCallback
import com.lanvovio.ime.ui.theme.model.HomeTheme

/**
 * The theme download's callback: onResult gets the old and new positions of the applied theme in
 * items, or (null, null) when the download ends without one.
 */
class CompletionCallback(
    val onResult: (Any?, Any?) -> Unit,
    val theme: HomeTheme,
    val items: List<HomeTheme>,
) : DownloadCallback {
    override val timestamp: Long = System.currentTimeMillis()

    val onFinished: (Any?, Any?) -> Unit get() = onResult
}

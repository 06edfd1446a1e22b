package telmenia

import android.util.Log
import app.network.DownloadCallback
import app.theme.CompletionCallback

object ConfigChecker {
    /**
     * Reports a failed download step: logs message (and detail) under the download's timestamp and
     * ends the download at its callback without a theme.
     */
    @JvmStatic
    @JvmOverloads
    fun warn(callback: DownloadCallback, message: String, detail: String? = null) {
        Log.w("Downloader", "download(${callback.timestamp}) $message" + (if (detail == null) "" else " $detail"))
        (callback as CompletionCallback).onFinished.invoke(null, null)
    }
}

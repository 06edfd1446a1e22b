/*
 * Awaits resolution of the view model's media URLs, then collects whichever of the keyboard,
 * switch and picture-in-picture media items are non-null. It queues one download request per item
 * that has a URI and resumes the download manager. When no items are present, nothing is queued
 * and nothing is resumed.
 */
package app.keyboard.media

import analytics.report.DownloadCacheProvider
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.DownloadRequest

class MediaDownloadTask(
    private val host: KeyboardMediaViewModel
) {
    suspend fun run() {
        // This must finish before the three media fields are read.
        host.resolveMediaUrls()
        val targets = mutableListOf<MediaItem>().apply {
            host.keyboardMedia?.also(::add)
            host.switchMedia?.also(::add)
            host.pipMedia?.also(::add)
        }
        if (targets.isNotEmpty()) {
            targets.forEach { media ->
                val uri = media.localConfiguration?.uri ?: return@forEach
                // The URI string serves as the request ID, so a repeated URI reuses the same ID.
                DownloadCacheProvider.downloadManager.addDownload(DownloadRequest.Builder(uri.toString(), uri).build())
            }
            // Resume downloads if they are paused
            DownloadCacheProvider.downloadManager.resumeDownloads()
        }
    }
}

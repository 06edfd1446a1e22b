package app.keyboard.media

import androidx.emoji2.text.flatbuffer.IDA
import content.MediaItemEntry
import download.DownloadHolder
import lists.RequestType
import offline.DownloadRequest

/**
 * Queues downloads for the host's keyboard, switch and PiP media, then unpauses the download
 * manager so that queued work can run.
 */
class MediaDownloadTask(
    private val host: KeyboardMediaViewModel
) {
    suspend fun run() {
        // URLs are resolved before any entry's source is read below.
        host.resolveMediaUrls()
        val targets = mutableListOf<MediaItemEntry>().apply {
            host.keyboardMedia?.also(::add)
            host.switchMedia?.also(::add)
            host.pipMedia?.also(::add)
        }
        if (targets.isNotEmpty()) {
            targets.forEach { media ->
                val uri = media.source?.uri ?: return@forEach
                val queue = DownloadHolder.downloadManager
                val request = DownloadRequest(uri.toString(), uri, null, RequestType.DEFAULT, null, null, null)
                // Queue the request on the manager's internal handler
                queue.pendingMessages++
                queue.handler.obtainMessage(6, 0, 0, request).sendToTarget()
            }

            val downloadManager = DownloadHolder.downloadManager
            // Resume downloads if they are paused
            if (downloadManager.paused) {
                downloadManager.paused = false
                downloadManager.pendingMessages++
                downloadManager.handler.obtainMessage(1, 0, 0).sendToTarget()
                val waitingChanged = downloadManager.refreshWaitingState()
                val listeners = downloadManager.listeners.iterator()
                if (listeners.hasNext()) {
                    IDA.v(listeners.next())
                    throw NullPointerException()
                }
                // Notify only when refreshWaitingState reported a change.
                if (waitingChanged) {
                    downloadManager.notifyWaitingStateChanged()
                }
            }
        }
    }
}

package app.network

import android.util.Log
import androidx.core.util.Pools
import app.context.AppContext
import app.context.RepeatingTaskRunner
import java.io.File
import kotlinx.coroutines.coroutineScope

/**
 * Downloads one file at a time through DownloadCoroutine, reporting progress every offset
 * milliseconds while the data comes in. Finished downloaders go back to pool.
 */
class Downloader {
    /**
     * Temp files go here, and so do files whose call names no folder.
     */
    val directory: File = File(AppContext.getAppContext().filesDir, "download")

    var offset = 0L

    var downloaded = 0L

    val progressTask = RepeatingTaskRunner()

    fun reportProgress(downloaded: Long, total: Long, callback: DownloadCallback) {
        Log.d("Downloader", "download(${callback.timestamp}) progress $downloaded/$total")
    }

    /**
     * Downloads url into theme1Path/resourceType/className (see DownloadCoroutine): timeout is the
     * progress interval, fontName the md5 to check, if any.
     */
    suspend fun download(
        url: String,
        timeout: Long,
        className: String,
        theme1Path: String,
        resourceType: String,
        callback: DownloadCallback,
        fontName: String,
    ) {
        directory.mkdirs()
        coroutineScope {
            DownloadCoroutine(this@Downloader, url, timeout, className, theme1Path, resourceType, callback, fontName)
                .run(this)
        }
        downloaded = 0L
        pool.release(this)
    }

    companion object {
        val pool = Pools.SynchronizedPool<Downloader>(4)

        /**
         * One progress tick of a running download of total bytes.
         */
        fun retry(owner: Downloader, total: Long, callback: DownloadCallback) {
            owner.reportProgress(owner.downloaded, total, callback)
        }
    }
}

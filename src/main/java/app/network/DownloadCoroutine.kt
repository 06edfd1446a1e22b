/*
 * Downloads a url into a temp file, optionally checks its MD5, then moves it into the target
 * folder and reports each outcome to the callback. run first resolves the file name and folder and
 * creates the folder. It then issues a GET through HttpHelper and streams the body in 8192-byte
 * chunks, updating the shared Downloader's offset and downloaded counters while
 * downloader.progressTask runs with a RetryCallbackLambda. Outcome tasks run on the main
 * dispatcher, and cancelling the passed scope stops the copy, after which the completion callback
 * receives (null, null).
 */
package app.network

import android.util.Log
import app.theme.CompletionCallback
import telmenia.ConfigChecker
import app.context.FileHasher
import com.lanvovio.input.infra.network.RequestHelper
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.internal.headersContentLength

class DownloadCoroutine(
    private val downloader: Downloader,
    private val url: String,
    private val startOffset: Long,
    private val fileName: String,
    private val folderPath: String,
    private val subFolder: String,
    private val callback: DownloadCallback,
    private val expectedMd5: String,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        Log.d("Downloader", "start download $url")
        // Set before the request so the progress task scheduled later starts from startOffset.
        downloader.offset = startOffset
        var fileName = fileName

        // Without an explicit name, the last path segment of the url is used.
        if (fileName.isBlank()) {
            val trimmedUrl = url.trim()
            val nameFromUrl = if (trimmedUrl.lastIndexOf("/") == trimmedUrl.length - 1) {
                null
            } else {
                trimmedUrl.substring(trimmedUrl.lastIndexOf("/") + 1)
            }
            if (nameFromUrl == null || nameFromUrl.isBlank()) {
                return
            }
            fileName = nameFromUrl
        }
        var folderPath = folderPath
        val downloaderFolderPath = downloader.directory
        // A blank folderPath falls back to the downloader's own directory, which also always holds
        // the temp file.
        if (folderPath.isBlank()) {
            folderPath = downloaderFolderPath.toString()
        }
        // A non-blank subFolder such as "x" gives "<folder>/x/". File treats the trailing slash as
        // the same directory.
        val file = File(
            folderPath + (if (subFolder.isBlank()) "" else "/$subFolder/")
        )
        if (!file.exists()) {
            try {
                // mkdirs also returns false when the directory already appeared, so exists is
                // re-checked before treating it as a failure.
                if (!file.mkdirs() && !file.exists()) {
                    withContext(Dispatchers.Main) { DirectoryCreateTask(callback, file).run() }
                    return
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { DirectoryCreateTask(callback, file).run() }
                return
            }
        }
        val targetFile = File(file, fileName)
        // The data is written to a temp file first and moved to the target once complete.
        val tempFile = File(
            downloaderFolderPath,
            "$fileName-" + System.currentTimeMillis() + ".temp"
        )
        try {
            val okHttpClient = RequestHelper.apiVersion.acquire()
            val result = HttpHelper(okHttpClient).get2(url, "", emptyMap(), null)
            // Only an ErrorResult is reported with its status code. Any other non-success result
            // returns silently.
            if (result is ErrorResult) {
                val error = "got exception http status code ${result.code}"
                withContext(Dispatchers.Main) { ErrorReportTask(callback, error, result).run() }
                Log.w("Downloader", error)
                return
            }
            if (result !is SuccessResult) {
                return
            }
            (result.data as Response).use { response ->
                val contentLength = Ref.LongRef()
                // Kept in a LongRef so RetryCallbackLambda and the final progress report read the
                // same holder. OkHttp's headersContentLength gives -1 when the header is absent.
                contentLength.element = response.headersContentLength()

                val inputStream: InputStream = response.body!!.byteStream()
                val bufferedInputStream: BufferedInputStream =
                    inputStream as? BufferedInputStream ?: BufferedInputStream(inputStream, 8192)
                val fileOutputStream: OutputStream = FileOutputStream(tempFile)
                val bufferedOutputStream: BufferedOutputStream =
                    fileOutputStream as? BufferedOutputStream ?: BufferedOutputStream(
                        fileOutputStream,
                        8192
                    )
                try {
                    val buffer = ByteArray(8192)
                    var bytesRead = bufferedInputStream.read(buffer)
                    // The first chunk is counted here and the loop adds every later one.
                    // downloaded therefore counts only this response's bytes, not startOffset.
                    downloader.downloaded = (if (bytesRead == -1) 0 else bytesRead).toLong()

                    val retryTask = downloader.progressTask
                    retryTask.schedule(
                        downloader.offset,
                        RetryCallbackLambda(downloader, contentLength, callback)
                    )
                    // isActive is checked once per chunk, so cancellation leaves a partially
                    // written temp file.
                    while (bytesRead != -1 && coroutineScope.isActive) {
                        bufferedOutputStream.write(buffer, 0, bytesRead)
                        bytesRead = bufferedInputStream.read(buffer)
                        downloader.downloaded += if (bytesRead == -1) 0 else bytesRead
                    }
                    retryTask.cancel()
                    if (coroutineScope.isActive) {
                        downloader.reportProgress(downloader.downloaded, contentLength.element, callback)
                        // Flushing must happen before hashing, or buffered bytes would be missing
                        // from the MD5.
                        bufferedOutputStream.flush()
                        if (expectedMd5.isNotEmpty()) {
                            val localFileMd5 = FileHasher.computeMd5(tempFile)
                            // The comparison ignores case, so an upper-case hex digest matches a
                            // lower-case one.
                            if (!localFileMd5.equals(expectedMd5, true)) {
                                Log.d("Downloader", "md5 mismatch. local: $localFileMd5, remote: $expectedMd5")
                                withContext(Dispatchers.Main) { Md5MismatchLogTask(callback, tempFile).run() }
                                return
                            }
                        }
                        // The existing target is deleted first so renameTo is not blocked by it.
                        if (targetFile.exists()) {
                            targetFile.delete()
                        }
                        // renameTo can fail, for example across filesystems, since the temp file
                        // may sit in a different folder from the target. Copying with overwrite
                        // and then deleting covers that case.
                        if (!tempFile.renameTo(targetFile)) {
                            tempFile.copyTo(targetFile, true)
                            tempFile.delete()
                        }
                        withContext(Dispatchers.Main) { ThemeApplyTask(callback, fileName, targetFile).run() }
                    } else {
                        (callback as CompletionCallback).onFinished.invoke(null, null)
                    }
                } catch (e: Exception) {
                    // Any exception during copying, hashing or moving goes to FileWriteErrorTask
                    // instead of the outer handlers.
                    withContext(Dispatchers.Main) { FileWriteErrorTask(callback, e).run() }
                    e.printStackTrace()
                } finally {
                    try {
                        // Cancelling again here stops the progress task on the exception path too,
                        // where the earlier cancel was skipped.
                        downloader.progressTask.cancel()
                        bufferedInputStream.close()
                        bufferedOutputStream.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: SocketTimeoutException) {
            withContext(Dispatchers.Main) { SocketTimeoutLogTask(callback).run() }
            e.printStackTrace()
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { ConfigChecker.warn(callback, "got exception: ${e.message}") }
            e.printStackTrace()
        }
    }
}

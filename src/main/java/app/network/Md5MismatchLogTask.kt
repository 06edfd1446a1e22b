/*
 * Logs an md5 check failure warning through ConfigChecker, passing along the file's absolute path.
 */
package app.network

import telmenia.ConfigChecker
import java.io.File

class Md5MismatchLogTask(
    private val logger: DownloadCallback,
    private val file: File
) {
    fun run() {
        ConfigChecker.warn(logger, "md5 check failed.", file.absolutePath)
    }
}

/*
 * Logs a file-write failure warning through ConfigChecker with the exception's message, which
 * prints as null when absent.
 */
package app.network

import telmenia.ConfigChecker

class FileWriteErrorTask(
    private val logger: DownloadCallback,
    private val exception: Exception
) {
    fun run() {
        ConfigChecker.warn(logger, "got exception while writing file: ${exception.message}")
    }
}

/*
 * Logs a socket timeout warning through ConfigChecker using the given logger.
 */
package app.network

import telmenia.ConfigChecker

class SocketTimeoutLogTask(
    private val logger: DownloadCallback
) {
    fun run() {
        ConfigChecker.warn(logger, "socket timeout")
    }
}

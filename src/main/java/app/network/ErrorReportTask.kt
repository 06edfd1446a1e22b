/*
 * Logs the given message as a warning through ConfigChecker; result must be an ErrorResult, or the
 * cast in run throws.
 */
package app.network

import telmenia.ConfigChecker

class ErrorReportTask(
    private val logger: DownloadCallback,
    private val message: String,
    private val result: ApiResult
) {
    fun run() {
        (result as ErrorResult).code
        ConfigChecker.warn(logger, message, null)
    }
}

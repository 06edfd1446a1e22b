/*
 * Logs a warning through ConfigChecker that the directory, shown by its canonical path, could not
 * be made.
 */
package app.network

import telmenia.ConfigChecker
import java.io.File

class DirectoryCreateTask(
    private val logger: DownloadCallback,
    private val directory: File
) {
    fun run() {
        ConfigChecker.warn(logger, "failed make directory ${directory.canonicalPath}")
    }
}

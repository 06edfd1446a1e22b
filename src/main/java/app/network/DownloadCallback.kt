package app.network

/**
 * What a Downloader reports to; the download tasks of this package pass it on.
 */
interface DownloadCallback {
    /**
     * When this download was asked for.
     */
    val timestamp: Long
}

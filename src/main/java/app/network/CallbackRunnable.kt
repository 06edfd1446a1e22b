package app.network

class CallbackRunnable(
    private val callback: DownloadCallback,
    startTime: Long,
    downloadSize: Long,
    private val eventType: Int
) : Runnable {
    override fun run() {
        // No event work is done here; only the callback is read.
        when (eventType) {
            // Event type 0 skips even reading the callback's timestamp.
            0 -> Unit
            else -> callback.timestamp
        }
    }

}

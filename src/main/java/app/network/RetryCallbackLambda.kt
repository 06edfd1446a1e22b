/*
 * Calls Downloader.retry with the owner and callback, reading the start time from its Ref only at
 * invocation.
 */
package app.network

import kotlin.jvm.internal.Ref

class RetryCallbackLambda(
    private val owner: Downloader,
    private val startTime: Ref.LongRef,
    private val callback: DownloadCallback
) : () -> Unit {
    override fun invoke() {
        Downloader.retry(owner, startTime.element, callback)
    }

}

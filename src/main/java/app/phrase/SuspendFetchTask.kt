package app.phrase

import loader.SuspendFetch

/**
 * Suspend task returning the result of SuspendFetch.fetch().
 */
class SuspendFetchTask {
    /**
     * Returns whatever fetch returns, and its errors reach the caller.
     */
    suspend fun run() = SuspendFetch.fetch()
}

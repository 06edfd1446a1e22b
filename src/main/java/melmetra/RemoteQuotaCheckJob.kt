/*
 * Refreshes the local quota, updates the remote quota only when it is stale, then notifies on
 * Dispatchers.Main.
 */
package melmetra

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class RemoteQuotaCheckJob {

    suspend fun run() {
        QuotaManager2.localQuota.refreshQuota()
        val remote = QuotaManager2.remoteQuota
        // 10*60*1000 ms is ten minutes, so a lastUpdateTime of 0 always triggers an update.
        if (System.currentTimeMillis() - remote.lastUpdateTime > 10 * 60 * 1000) {
            remote.updateQuota()
        }
        withContext(Dispatchers.Main) {
            QuotaManager2.notifyQuotaChanged()
        }
    }
}

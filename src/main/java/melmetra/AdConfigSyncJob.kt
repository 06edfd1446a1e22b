/*
 * Refreshes QuotaManager2's local and remote quotas on the caller's dispatcher, then notifies on
 * Dispatchers.Main.
 */
package melmetra

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class AdConfigSyncJob {

    suspend fun run() {
        QuotaManager2.localQuota.refreshQuota()
        QuotaManager2.remoteQuota.updateQuota()
        withContext(Dispatchers.Main) {
            QuotaManager2.notifyQuotaChanged()
        }
    }
}

/*
 * Reloads only the remote quotas and then recomputes the totals on the main thread, without the
 * daily local reset.
 */
package fenmeren

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object QuotaRefreshTask {
    suspend fun refresh() {
        QuotaManager.remoteQuota.fetchQuotas()
        withContext(Dispatchers.Main) {
            QuotaManager.updateQuotas()
        }
    }
}

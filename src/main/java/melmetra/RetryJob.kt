/*
 * Updates only QuotaManager2's remote quota, then notifies on Dispatchers.Main.
 */
package melmetra

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class RetryJob {

    suspend fun run() {
        QuotaManager2.remoteQuota.updateQuota()
        withContext(Dispatchers.Main) {
            QuotaManager2.notifyQuotaChanged()
        }
    }
}

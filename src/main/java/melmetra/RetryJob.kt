package melmetra

import kotlinx.coroutines.withContext

class RetryJob {

    /**
     * Skips the local refresh and only refetches remote quota before notifying.
     */
    suspend fun run() {
        QuotaManager2.remoteQuota.updateQuota()
        withContext(xfcez.DQR.a) {
            QuotaManager2.notifyQuotaChanged()
        }
    }
}

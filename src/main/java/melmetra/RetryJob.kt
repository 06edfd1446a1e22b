package melmetra

class RetryJob {

    /**
     * Skips the local refresh and only refetches remote quota before notifying.
     */
    suspend fun run() {
        QuotaManager2.remoteQuota.updateQuota()
        xvcen.LMO.y(xfcez.DQR.a) {
            QuotaManager2.notifyQuotaChanged()
        }
    }
}

package app.ads

/** The result of loading an ad for a placement. */
interface AdLoadCallback {
    fun onAdLoaded(adUnit: AdUnit)
    fun onAdLoadFailed(adUnit: AdUnit)
}

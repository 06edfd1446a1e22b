package app.ads

/** What happens to a shown ad. Every callback is optional. */
interface AdListener {
    fun onAdShown(adUnit: AdUnit) {}
    fun onAdShowFailed(adUnit: AdUnit) {}
    fun onAdClicked(adUnit: AdUnit) {}
    fun onAdClosed(adUnit: AdUnit) {}
    fun onVideoComplete(adUnit: AdUnit) {}
    fun onVideoSkipped(adUnit: AdUnit) {}
    fun onRewardEarned(adUnit: AdUnit) {}
}

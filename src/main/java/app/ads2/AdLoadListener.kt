package app.ads2

import android.util.Log
import app.ads.AdLoadCallback
import app.ads.AdManagerProvider
import app.ads.AdUnit
import com.talrovan.input.splash.SplashActivity

/**
 * kind 0 loads the Mine tab's ad for a MemberSettingsFragment, any other value the splash ad for a
 * SplashActivity. A loaded ad is shown at once with the matching [AdEventListener].
 */
class AdLoadListener(@JvmField val target: Any, @JvmField val kind: Int) : AdLoadCallback {
    override fun onAdLoaded(adUnit: AdUnit) {
        when (kind) {
            0 -> {
                val fragment = target as MemberSettingsFragment
                // The fragment's view may be gone by the time the ad arrives.
                val binding = fragment.binding ?: return
                AdManagerProvider.getInstance().showAd(fragment.requireActivity(), binding.adContainer, adUnit, AdEventListener(fragment, 0))
            }
            else -> {
                val activity = target as SplashActivity
                AdManagerProvider.getInstance().showAd(activity, activity.splashActivityBinding.rootLayout, adUnit, AdEventListener(activity, 1))
            }
        }
    }

    override fun onAdLoadFailed(adUnit: AdUnit) {
        when (kind) {
            0 -> Log.d("HomeMineFragment", "onAdLoadFailed: $adUnit")
            // No ad to show: the splash goes on to the next screen.
            else -> {
                Log.d("SplashActivity", "on ad load failed")
                (target as SplashActivity).launchNextScreen()
            }
        }
    }
}

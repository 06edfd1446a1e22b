// Stand-in for the ad aggregator SDK's current-config accessor.
package config

import adsdk.AdConfig
import adsdk.AdSdk

object ChatConfig {
    val current: AdConfig?
        get() = if (AdSdk.initialized) AdSdk.config else null
}

// Stand-in for the ad aggregator SDK's own preferences file.
package adcore

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContext

object AdSdkPrefs {
    val prefs: SharedPreferences by lazy {
        AppContext.get().getSharedPreferences("fun_ad_sdk", Context.MODE_PRIVATE)
    }
}

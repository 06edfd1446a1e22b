/*
 * Refreshes the NUI access token kept in AppSettings when it is missing or close to expiry, and
 * stores the new token with its expiry in milliseconds.
 */
package analytics.report

import android.util.Log
import torvelix.AppSettings
import zzcbc.IDA

object TokenManager {
    private const val TAG = "TokenManager"

    public fun refreshAccessToken(){
        // Only whether a token exists is logged, never its value.
        Log.d(TAG, "accessToken = " + if (AppSettings.getNuiAccessToken().isEmpty()) "" else "***")
        Log.d(TAG, "expireTime = " + AppSettings.getPrefs().getLong("nuiAccessTokenExpireTime", 0))
        // The token is fetched again when none is stored or the stored one expires within
        // 7200000 ms (2 h) or has expired.
        if (AppSettings.getNuiAccessToken() == "" || AppSettings.getPrefs()
                .getLong("nuiAccessTokenExpireTime", 0) - System.currentTimeMillis() <= 7200000
        ) {
            // 创建IDA（Access Key工具类）实例
            try {
                val nuisAccessKey = IDA()
                nuisAccessKey.a = "YOUR_ACCESS_KEY_ID"
                nuisAccessKey.b = "YOUR_ACCESS_KEY_SECRET"
                nuisAccessKey.a()
                var accessToken = nuisAccessKey.getToken()
                // A null token leaves both stored values untouched, so the next call tries again.
                if (accessToken != null) {
                    // 获取Token的有效期时间戳（秒）
                    val expireTime = nuisAccessKey.d * 1000
                    AppSettings.getPrefs().edit().putString("nuiAccessToken", accessToken).apply()
                    AppSettings.getPrefs().edit().putLong("nuiAccessTokenExpireTime", expireTime).apply()
                }
            } catch (e: Exception) {
                // Any exception is logged and swallowed, and the stored values then stay as they
                // were.
                Log.d(TAG, e.toString())
            }
        }
    }
}

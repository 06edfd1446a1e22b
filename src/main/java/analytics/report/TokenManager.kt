package analytics.report

import android.util.Log
import prefs.TokenPrefs
import zzcbc.IDA

object TokenManager {
    private const val TAG = "TokenManager"

    public fun refreshAccessToken(){
        // Only the presence of the token is logged, never its value.
        Log.d(TAG, "accessToken = " + if (TokenPrefs.getAccessToken().isEmpty()) "" else "***")
        Log.d(TAG, "expireTime = " + TokenPrefs.getPrefs().getLong("nuiAccessTokenExpireTime", 0))
        // The token is fetched again unless one is stored and the current time is more than
        // 7200000 ms (2 h) past the stored expiry.
        if (TokenPrefs.getAccessToken() == "" || System.currentTimeMillis() - TokenPrefs.getPrefs()
                .getLong("nuiAccessTokenExpireTime", 0) <= 7200000
        ) {
            // 创建IDA（Access Key工具类）实例
            try {
                val nuisAccessKey = IDA()
                nuisAccessKey.a = "YOUR_ACCESS_KEY_ID"
                nuisAccessKey.b = "YOUR_ACCESS_KEY_SECRET"
                nuisAccessKey.a()
                var accessToken = nuisAccessKey.getToken()
                if (accessToken != null) {
                    // 获取Token的有效期时间戳（秒）
                    val expireTime = nuisAccessKey.d * 1000
                    TokenPrefs.getPrefs().edit().putString("nuiAccessToken", accessToken).apply()
                    TokenPrefs.getPrefs().edit().putLong("nuiAccessTokenExpireTime", expireTime).apply()
                }
            } catch (e: Exception) {
                // Failures are only logged, and any stored token is kept.
                Log.d(TAG, e.toString())
            }
        }
    }
}

/*
 * Adds four headers to each request going through the client, copied from PhoneLoginHelper.params,
 * then hands the rebuilt request down the chain.
 */
package lorderen

import com.callaren.phonelogin.PhoneLoginHelper
import okhttp3.Interceptor
import okhttp3.Response

/** Puts the app's version and channel on every login request. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read per request, so later changes to params reach the next call.
        val params = PhoneLoginHelper.params
        return chain.proceed(
            chain.request().newBuilder()
                .header("versionCode", params.versionCode.toString())
                .header("versionName", params.versionName)
                .header("channel", params.phoneChannel)
                .header("ch", params.ch)
                .build()
        )
    }
}

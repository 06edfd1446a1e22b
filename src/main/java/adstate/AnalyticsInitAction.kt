/*
 * Wraps Umeng's UMConfigure.init as a suspend function taking a coroutine scope, which it ignores,
 * so initialization can run as a launched coroutine body.
 */
package adstate

import android.content.Context

import com.umeng.commonsdk.UMConfigure

import kotlinx.coroutines.CoroutineScope as LaunchScope

class AnalyticsInitAction(
    val context: Context,
    val appKey: String,
    val channel: String,
    val pushSecret: String
) : suspend (LaunchScope) -> Unit {
    // Device type 1 is a phone
    override suspend operator fun invoke(scope: LaunchScope) {
        UMConfigure.init(context, appKey, channel, 1, pushSecret);
    }
}

/*
 * Runs the splash routing task on the IO dispatcher; callers must already be inside a coroutine.
 */
package app.splash

import com.talrovan.input.splash.SplashActivity
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class SplashStarter(
    private val activity: SplashActivity,
) {
    suspend fun start() {
        withContext(Dispatchers.IO) {
            SplashFlowTask(activity).run()
        }
    }
}

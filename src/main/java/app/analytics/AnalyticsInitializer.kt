/*
 * Runs the analytics start-up work at most once per process. Under a lock on the shared
 * AdStateHolder instance, it checks the ready flag. If the flag is not set, it launches
 * AnalyticsInitAction on the IO dispatcher in GlobalScope, attaches ErrorCallbackRunner to the
 * job's completion and sets the flag, so later calls skip the launch.
 */
package app.analytics

import adstate.AdStateHolder
import adstate.AnalyticsInitAction
import adstate.ErrorCallbackRunner
import android.content.Context
import lorderen.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import startup.Initializer

object AnalyticsInitializer : Initializer {

    override fun initialize(context: Context) {

        val instance = AdStateHolder.instance

        synchronized(instance) {

            if (!AdStateHolder.ready) {

                val task = CoroutineLauncher.launch(
                    GlobalScope,
                    Dispatchers.IO,
                    null,
                    AnalyticsInitAction(context,
                        "YOUR_APP_KEY",
                        "",
                        "YOUR_APP_SECRET"),
                    2)

                task.invokeOnCompletion(ErrorCallbackRunner.instance)

                // The flag is set as soon as the job is launched, not when it finishes, so a call
                // made while the background work still runs also skips the launch.
                AdStateHolder.ready = true
            }
        }
    }
}

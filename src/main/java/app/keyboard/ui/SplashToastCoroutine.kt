/*
 * Shows the network_error string as a long Toast on the splash activity. SplashFlowCoroutine runs
 * it on Main when user info exists but there is no connection.
 */
package app.keyboard.ui

import android.widget.Toast

import com.talrovan.input.R
import com.talrovan.input.splash.SplashActivity

import app.context.AppContext as StringResolver

/**
 * 协程：显示「无网络」提示。
 */
class SplashToastCoroutine(
    private val activity: SplashActivity
) {

    suspend fun run() {
        with(activity) {
            Toast.makeText(activity, StringResolver.resolve(R.string.network_error), Toast.LENGTH_LONG).show()
        }
    }
}

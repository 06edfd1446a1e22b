/*
 * Shows a long toast with the network-invalid string when the splash flow finds no connection.
 */
package app.splash

import android.widget.Toast
import app.context.AppContext
import com.talrovan.input.R
import com.talrovan.input.splash.SplashActivity

class ToastShower(
    private val activity: SplashActivity,
) {
    fun show() {
        val content = AppContext.getString(R.string.network_invalid)
        Toast.makeText(activity, content, Toast.LENGTH_LONG).show()
    }
}

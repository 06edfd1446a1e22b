/*
 * Returns the full screen width in pixels for PhoneLoginHelper.application, or 0 when no
 * application is set.
 */
package lorderen

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import com.callaren.phonelogin.PhoneLoginHelper

object ScreenWidth : () -> Int {
    override fun invoke(): Int {
        val context = PhoneLoginHelper.application
        return if (context != null) {
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // From API 30 the width of the currentWindowMetrics bounds is used; earlier releases
            // fill a Point through defaultDisplay.getRealSize and take its x.
            if (Build.VERSION.SDK_INT >= 30) {
                val windowMetrics = windowManager.currentWindowMetrics
                val bounds = windowMetrics.bounds
                bounds.width()
            } else {
                val display = windowManager.defaultDisplay
                val point = Point()
                display.getRealSize(point)
                point.x
            }
        } else {
            0
        }
    }
}

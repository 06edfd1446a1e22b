/*
 * Launches the system accessibility settings screen and keeps a shared in-memory flag recording
 * whether accessibility is enabled.
 */
package app.context

import android.content.Context
import android.content.Intent
import android.provider.Settings

object AccessibilityUtil {
    fun openAccessibilitySettings(context: Context) {
        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        context.startActivity(intent)
    }

    var accessibilityEnabled = false // 紀錄是否已經開啟無障礙功能
}

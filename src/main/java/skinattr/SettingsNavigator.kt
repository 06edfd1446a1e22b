package skinattr

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.talrovan.input.guide.GuideOpenInputKeyboardActivity

/** Opens the system pages the keyboard guide sends the user to. */
object SettingsNavigator {

    // The system's list of keyboards, where this one is switched on, with the spoken how-to over it.
    @JvmStatic
    fun requestEnableKeyboard(context: Context) {
        context.startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
        context.startActivity(Intent(context, GuideOpenInputKeyboardActivity::class.java))
    }

    // This app's "display over other apps" switch, which the hover ball needs.
    @JvmStatic
    fun requestOverlayPermission(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
        )
    }
}

/*
 * Opens the private app_settings preferences from the application context. AppSettings calls this
 * lazily.
 */
package torvelix

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContext

object SettingsPrefsProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return AppContext.getAppContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    }
}

/*
 * Supplies the private "user_cfg" preferences, opened from the context that
 * ActivityStack.appContext() returns, on each call.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import appstate.ActivityStack

internal object UserConfigPrefsProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return ActivityStack.appContext().getSharedPreferences("user_cfg", Context.MODE_PRIVATE)
    }
}

/*
 * A function object that opens the private "ad_cfg" preferences file from the application context;
 * AdPrefs evaluates it lazily.
 */
package app.ad.prefs

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContext

object PrefsProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return AppContext.getAppContext().getSharedPreferences("ad_cfg", Context.MODE_PRIVATE)
    }
}

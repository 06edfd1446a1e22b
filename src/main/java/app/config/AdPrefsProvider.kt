/*
 * Opens the private "ad_cfg" SharedPreferences from the app context, which AdPrefs passes to lazy
 * so it runs once.
 */
package app.config

import app.context.AppContext as StringResolver

class AdPrefsProvider : () -> Any {
    override fun invoke(): Any {
        return StringResolver.getContext().getSharedPreferences("ad_cfg", android.content.Context.MODE_PRIVATE)
    }

    companion object {
        val PROVIDER = AdPrefsProvider()
    }
}

/*
 * A supplier whose product depends on kind. Kind 0 yields a new NewInstanceFactory on every call,
 * and any other value returns the private "media_url" shared preferences from the app context.
 * FACTORY and PREFS are preset instances for the two kinds.
 */
package app.keyboard.media

import android.content.Context
import app.context.AppContext as StringResolver
import androidx.lifecycle.ViewModelProvider.NewInstanceFactory as ViewModelFactoryBase

class SharedPrefsFactory(
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> ViewModelFactoryBase()
        else -> StringResolver.appContext.getSharedPreferences("media_url", Context.MODE_PRIVATE)
    }

    companion object {
        @JvmField
        val FACTORY = SharedPrefsFactory(0)

        @JvmField
        val PREFS = SharedPrefsFactory(1)
    }
}

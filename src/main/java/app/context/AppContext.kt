/*
 * Holds the application Context in a lateinit property and exposes thin wrappers over it for
 * strings, formatted strings, colors and drawables, plus several aliases that return the same
 * Context. appContext must be assigned before any accessor runs, or Kotlin throws
 * UninitializedPropertyAccessException; this also applies to the PackageManager and PackageInfo
 * lazies, whose PackageLookup initializers read appContext. It also finds the first foreground or
 * visible process name and keeps a list of orientation-change callbacks. Nothing here registers
 * for configuration changes; the list is only stored here.
 */
package app.context

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

object AppContext {


    /**
     * The getter is renamed for the JVM because a property named appContext would otherwise get a
     * getAppContext() getter that clashes with the function of the same name below.
     */
    @get:JvmName("appContextValue")
    lateinit var appContext: Context

    /** The app token, set by InputApp once consent is given. */
    var token: String? = null

    /**
     * JvmStatic lets Java callers write AppContext.get() without going through INSTANCE.
     */
    @JvmStatic
    fun get(): Context = appContext

    fun getAppContext(): Context = appContext

    fun getContext(): Context = appContext

    val context: Context
        /**
         * Renamed for the same reason: the default getter getContext() would clash with the
         * getContext() function above.
         */
        @JvmName("context") get() = appContext

    fun getString(@StringRes resId: Int): String = appContext.getString(resId)

    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String = appContext.getString(resId, *formatArgs)

    fun appString(@StringRes resId: Int): String = appContext.getString(resId)

    fun resolve(@StringRes resId: Int): String = appContext.getString(resId)

    fun string(@StringRes resId: Int): String = appContext.getString(resId)

    fun format(@StringRes id: Int, vararg formatArgs: Any?): String = appContext.getString(id, *formatArgs)

    fun appColor(@ColorRes resId: Int): Int = ContextCompat.getColor(appContext, resId)

    fun getColor(@ColorRes resId: Int): Int {
        return ContextCompat.getColor(appContext, resId)
    }

    fun getDrawable(@DrawableRes resId: Int): Drawable? {
        return ContextCompat.getDrawable(appContext, resId)
    }

    fun getString2(@StringRes resId: Int): String {
        return appContext.getString(resId)
    }

    fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any?): String {
        return appContext.getString(id, *formatArgs)
    }


    /**
     * Both use the default synchronized lazy, so each provider runs once. If a provider throws,
     * nothing is cached and the next access tries again. Reading packageInfoLazy first also
     * initializes packageManagerLazy.
     */
    val packageManagerLazy = lazy(PackageLookup.packageManagerProvider)
    val packageInfoLazy = lazy(PackageLookup.packageInfoProvider)


    var processTag: String? = null

    /**
     * Returns the name of the first listed process whose importance is exactly foreground or
     * visible. It returns null when the system list is null or no entry matches.
     */
    fun getForegroundProcessName(context: Context): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = manager.runningAppProcesses ?: return null
        for (process in processes) {
            // ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND = 100
            // ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE = 200
            if (process.importance == IMPORTANCE_FOREGROUND || process.importance == IMPORTANCE_VISIBLE) {
                return process.processName
            }
        }
        return null
    }

    fun currentProcessName(context: Context): String? = getForegroundProcessName(context)


    /** Called with the new orientation each time the configuration changes. */
    val listeners = ArrayList<(Int) -> Any?>()

    /**
     * Removing an equal entry before adding moves it to the end rather than storing it twice.
     * Equality is whatever the lambda's equals gives, so usually the same instance.
     */
    fun addListener(onChanged: (Int) -> Any?) {
        if (listeners.contains(onChanged)) {
            listeners.remove(onChanged)
        }
        listeners.add(onChanged)
    }

    /**
     * Does nothing if the callback was never added.
     */
    fun removeListener(onChanged: (Int) -> Any?) {
        listeners.remove(onChanged)
    }


}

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
     * Must be set before any getter or lazy below is read, or lateinit access throws.
     */
    lateinit var appContext: Context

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
     * Both providers read appContext, so first access must come after it is set; results are
     * cached afterwards.
     */
    val packageManagerLazy = lazy(PackageLookup.packageManagerProvider)
    val packageInfoLazy = lazy(PackageLookup.packageInfoProvider)


    var processTag: String? = null

    fun getForegroundProcessName(context: Context): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list is treated the same as no match.
        val processes = manager.runningAppProcesses ?: return null
        // Returns the first foreground or visible process in list order.
        for (process in processes) {
            // ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND = 100
            // ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE = 200
            if (process.importance == IMPORTANCE_FOREGROUND || process.importance == IMPORTANCE_VISIBLE) {
                return process.processName
            }
        }
        return null
    }


    val listeners = ArrayList<(AppPermissionHolder.() -> Unit)>()

    fun addListener(onChanged: AppPermissionHolder.() -> Unit) {
        // Removing and re-adding an already registered listener moves it to the end, so each
        // instance is held once and runs last.
        if (listeners.contains(onChanged)) {
            listeners.remove(onChanged)
        }
        listeners.add(onChanged)
    }

    fun removeListener(onChanged: AppPermissionHolder.() -> Unit) {
        listeners.remove(onChanged)
    }


}

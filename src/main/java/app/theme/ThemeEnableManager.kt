/*
 * Keeps the current theme name in shared preferences, maps theme names to files under the theme
 * path, and keeps SkinManager's loaded skin in step with that choice. The resource DAO comes
 * lazily from one shared Room database instance. The built-in theme has no file, so selecting it
 * restores the default skin instead of loading one.
 */
package app.theme

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import androidx.room.Room
import app.context.AppContext
import themedata.ThemeResourceDao
import app.paths.ThemePaths
import app.skin.SkinManager
import com.lanvovio.ime.ui.theme.db.ThemeResourceDatabase
import com.lanvovio.ime.ui.theme.model.ThemeResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object ThemeEnableManager {
    val themePrefs:SharedPreferences = AppContext.getAppContext().getSharedPreferences("theme", 0)
    /**
     * Double-checked locking on ThemeResourceDatabase ensures that only one Room instance is built
     * even if several threads first touch the DAO at once. The lazy then caches the DAO.
     */
    val database:Lazy<ThemeResourceDao> = lazy {
        if (ThemeResourceDatabase.instance == null) {
            synchronized(ThemeResourceDatabase) {
                if (ThemeResourceDatabase.instance == null) {
                    ThemeResourceDatabase.instance =
                        Room.databaseBuilder(AppContext.getAppContext().applicationContext, ThemeResourceDatabase::class.java, "theme_resource_db")
                            .build()
                }
            }
        }
        ThemeResourceDatabase.instance!!.getThemeResourceDao()
    }

    fun applyCurrentTheme(){
        // A missing file and the built-in theme both fall through to restoreDefaultSkin.
        themeFile(currentThemeName())?.takeIf {
            it.exists()
        }?.apply {
            SkinManager.getInstance().loadSkin(absolutePath)
        }?:SkinManager.getInstance().restoreDefaultSkin()
    }

    fun currentThemeName():String{
        val themeName = themePrefs.getString("current_theme", "经典") ?: "经典"
        val themeFile = themeFile(themeName)
        // fall back to the built-in theme when the stored theme's file is gone
        return if (themeFile != null && !themeFile.exists()) {
            setCurrentTheme("经典")
            "经典"
        }else themeName
    }

    // the built-in theme has no file
    fun themeFile(themeName: String):File? = if (themeName == "经典"){
        null
    }else{
        File(ThemePaths.themePath(themeName))
    }

    fun setCurrentTheme(value: String){
        themeFile(value)?.let {
            // When the named file is missing, neither the skin nor the stored name changes. The
            // let block yields Unit, so the elvis branch is skipped.
            if (it.exists()) {
                SkinManager.getInstance().loadSkin(it.absolutePath)
                themePrefs.edit {
                    putString("current_theme",value)
                }
            }
        }?:let {
            SkinManager.getInstance().restoreDefaultSkin()
            themePrefs.edit {
                putString("current_theme",value)
            }
        }
    }

    suspend fun deleteTheme(themeName: String,resource: ThemeResource){
        val themeFile = themeFile(themeName) ?: return
        if (themeFile.exists()) {
            // The file is deleted first. The row is then removed on the IO dispatcher even if
            // delete() returns false; only a SecurityException skips the row removal.
            try {
                themeFile.delete()
                withContext(Dispatchers.IO) {
                    database.value.deleteResource(resource)
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
                Log.e("ThemeEnableManager", "deleteTheme: ${e.message} ")
            }
        }
    }
}

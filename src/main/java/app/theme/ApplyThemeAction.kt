/*
 * Records a theme's resource row on the IO dispatcher, then, on the main dispatcher, makes the
 * theme current if its file exists and passes the old and new list positions to onApplied. The row
 * is written even when the theme is not applied.
 */
package app.theme

import com.lanvovio.ime.ui.theme.model.HomeTheme
import com.lanvovio.ime.ui.theme.model.ThemeResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApplyThemeAction(val theme: HomeTheme,val themeName:String,val themes:List<HomeTheme>,val onApplied:(Int,Int)->Unit) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            ThemeEnableManager.database.value.insertResource(ThemeResource(theme.name,themeName,theme.attachment))
        }
        withContext(Dispatchers.Main) {
            // This is read before setCurrentTheme changes the stored name, and it is -1 when the
            // current theme is not in themes.
            val currentIndex = themes.indexOf(themes.firstOrNull { it.name == ThemeEnableManager.currentThemeName() })
            // Applying the built-in theme returns here without switching.
            val file = ThemeEnableManager.themeFile(theme.name) ?: return@withContext
            if (file.exists()) {
                ThemeEnableManager.setCurrentTheme(theme.name)
                onApplied(currentIndex, themes.indexOf(theme))
            }
        }
    }
}

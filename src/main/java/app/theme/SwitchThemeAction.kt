/*
 * Compares the currently applied downloaded theme with a freshly listed theme set. If the theme is
 * stale, it restores the default skin and removes the theme's file and database row.
 */
package app.theme

import app.skin.SkinManager
import com.lanvovio.ime.ui.theme.model.HomeTheme

class SwitchThemeAction(val themes:List<HomeTheme>) {

    // drops the current theme when its stored download url no longer matches the listed one
    suspend operator fun invoke() {
        val currentThemeName = ThemeEnableManager.currentThemeName()
        // The built-in theme has no stored resource row, so it is never checked or deleted.
        if (currentThemeName != "经典"){
            val themeResource = ThemeEnableManager.database.value.queryResource(ThemeEnableManager.currentThemeName())
            themeResource?.also {res->
                themes.firstOrNull { it.name == res.themeName }?.also { theme ->
                    if (theme.attachment != res.downloadUrl) {
                        SkinManager.getInstance().restoreDefaultSkin()
                        ThemeEnableManager.deleteTheme(res.themeName,res)
                    }
                }
            }
        }
    }
}

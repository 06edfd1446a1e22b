/*
 * Looks up the theme's stored resource row on the IO dispatcher, then combines it with a check for
 * the theme's file on disk.
 */
package app.theme

import app.paths.ThemePaths
import com.lanvovio.ime.ui.theme.model.HomeTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

// true when the theme still has to be downloaded
class ThemeDownloadedCheck(val theme: HomeTheme) {
    suspend operator fun invoke(): Boolean {
        val resources = withContext(Dispatchers.IO) {
            ThemeEnableManager.database.value.queryAllResources()
        }
        val firstOrNull = resources.firstOrNull { it.themeName == theme.name }
        return when{
            theme.name == "经典" -> false
            // For example, a stored row whose downloadUrl differs from theme.attachment gives true
            // even when the file exists.
            theme.name != "经典" && (firstOrNull == null || firstOrNull.downloadUrl != theme.attachment || !(File(ThemePaths.themePath(theme.name)).exists())) -> true
            else -> false
        }
    }
}

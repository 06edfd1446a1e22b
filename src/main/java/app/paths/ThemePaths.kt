package app.paths

import app.context.AppContext
import java.io.File

/** Where downloaded theme skins are kept: one skin package per theme name. */
object ThemePaths {
    val rootPath: String
        get() = File(AppContext.getAppContext().filesDir, "theme").absolutePath

    fun themePath(themeName: String): String = rootPath + File.separator + themeName + ".skin"
}

package skin

import app.context.AppContext
import app.skin.SkinManager
import app.theme.ThemeEnableManager

/** The app's skin: the default one, or the theme the user enabled when its file is there. */
object SkinRepository {
    @JvmStatic
    fun reload() {
        SkinManager.init(AppContext.getAppContext())
        ThemeEnableManager.applyCurrentTheme()
    }
}

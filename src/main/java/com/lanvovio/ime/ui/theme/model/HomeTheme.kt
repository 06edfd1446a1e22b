/*
 * Theme entry whose fields all have defaults. themeIsEnabled compares name with
 * ThemeEnableManager's current theme name on every read, so the result is never cached.
 */
package com.lanvovio.ime.ui.theme.model

import androidx.annotation.Keep
import app.theme.ThemeEnableManager

@Keep
class HomeTheme(
    val id: Int = -1,
    val code: String = "",
    val name: String = "",
    val thumb: String = "",
    val url: String = "",
    val attachment: String = ""
) {

    val themeIsEnabled
        get() = name == ThemeEnableManager.currentThemeName()
}

package app.chat.ui

import androidx.lifecycle.lifecycleScope
import com.lanvovio.ime.ui.theme.model.HomeTheme
import com.talrovan.input.requester.material.model.Materials
import kotlinx.coroutines.launch

/**
 * Theme page callbacks, chosen by kind: 0 applies a tapped HomeTheme, any other kind takes the
 * loaded Materials and adds their skins after the built-in theme.
 */
class SkinThemeHandler(private val fragment: HomeThemeFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        if (kind == 0) {
            val theme = arg as HomeTheme
            fragment.lifecycleScope.launch { fragment.applyTheme(theme) }
        } else {
            val skinList = (arg as Materials?)?.skinList ?: return
            fragment.themes.addAll(skinList)
            fragment.themeAdapter.notifyDataSetChanged()
        }
    }
}

/*
 * Redraws the theme list and dismisses the loading dialog that ShowLoadingDialogAction stored in
 * the fragment's themeRepository field.
 */
package app.chat.ui

import kotlinx.coroutines.CoroutineScope
import app.util.KeyboardLayoutUtils.dismissDialogSafely

/**
 * 刷新列表并关闭加载对话框。
 */
class RefreshListAction(private val fragment: HomeThemeFragment) {
    fun refresh(scope: CoroutineScope) {
        fragment.themeAdapter?.notifyDataSetChanged()
        // If no dialog was stored, the safe call skips dismissal.
        fragment.themeRepository?.dismissDialogSafely(fragment.parentFragmentManager)
    }
}

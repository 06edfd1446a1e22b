/*
 * Creates a fresh LoadingDialog and stores it in the fragment's themeRepository field so
 * RefreshListAction can dismiss it later. It is shown on the parent fragment manager under the
 * LoadingDialog tag.
 */
package app.chat.ui

import kotlinx.coroutines.CoroutineScope
import app.dialog.LoadingDialog
import app.util.KeyboardLayoutUtils.showDialogSafely

/**
 * 创建并显示加载对话框。
 */
class ShowLoadingDialogAction(private val fragment: HomeThemeFragment) {
    fun show(scope: CoroutineScope) {
        // Each call replaces any dialog stored earlier, so only the latest one can still be
        // dismissed through the field.
        fragment.themeRepository = LoadingDialog()
        fragment.themeRepository?.showDialogSafely(
            fragment.parentFragmentManager,
            "LoadingDialog"
        )
    }
}

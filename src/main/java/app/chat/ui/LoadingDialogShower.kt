/*
 * Creates a LoadingDialog, keeps it in themeRepository, and shows it on the parent fragment
 * manager.
 */
package app.chat.ui

import app.util.KeyboardLayoutUtils.showDialogSafely
import app.dialog.LoadingDialog

suspend fun HomeThemeFragment.showLoadingDialog() {
    themeRepository = LoadingDialog()
    themeRepository?.showDialogSafely(parentFragmentManager, "LoadingDialog")
}

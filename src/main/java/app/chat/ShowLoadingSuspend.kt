/*
 * Creates a fresh loading dialog, keeps it in the fragment's loadingDialog field, and hands it to
 * Logger2.showDialog with the parent fragment manager.
 */
package app.chat

import app.dialog.AutoDismissDialogFragment
import xvcen.Logger2

class ShowLoadingSuspend(val fragment: CharacterListFragment) {
    suspend fun show() {
        fragment.loadingDialog = AutoDismissDialogFragment()
        fragment.loadingDialog?.let { dialog ->
            Logger2.showDialog(dialog, fragment.parentFragmentManager, "LoadingDialog")
        }
    }
}

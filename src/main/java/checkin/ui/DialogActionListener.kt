/*
 * Handles the check-in dialog's button clicks, where mode picks the action. Mode 0 starts a
 * recheck prefetch and closes the dialog only when the network check passes; any other mode just
 * closes it.
 */
package checkin.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import lorderen.CoroutineLauncher
import app.util.KeyboardLayoutUtils
import app.viewmodel.prefetchRecheckData

class DialogActionListener(
    val dialog: CheckInDialogFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val dialogRef = dialog
                if (with(KeyboardLayoutUtils) { dialogRef.checkNetworkAvailable() }) {
                    val countdownRef = dialogRef.infoViewModel.value
                    // The prefetch is launched in the countdown view model's scope, so it is not
                    // bound to the dialog. It keeps running after dismiss until that view model is
                    // cleared.
                    CoroutineLauncher.launch(
                        countdownRef.viewModelScope,
                        null,
                        null,
                        { prefetchRecheckData() },
                        3
                    )
                    dialogRef.dismiss()
                }
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}

package checkin.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import lorderen.CoroutineLauncher
import app.util.KeyboardLayoutUtils
import app.viewmodel.PrefetchRecheckData

class DialogActionListener(
    val dialog: CheckInDialogFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Mode 0 starts the prefetch in the countdown view model's scope, then dismisses, but only
        // if the network check passes. Any other mode just dismisses.
        when (mode) {
            0 -> {
                val dialogRef = dialog
                if (KeyboardLayoutUtils.checkNetworkAvailable(dialogRef)) {
                    val countdownRef = dialogRef.infoViewModel.value
                    CoroutineLauncher.launch(
                        countdownRef.viewModelScope,
                        null,
                        null,
                        PrefetchRecheckData(2, null),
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

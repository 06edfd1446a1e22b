/*
 * Handles CancelDialogFragment clicks: each index dismisses the dialog, and every index but 0 then
 * launches a PurchaseRequest on the main dispatcher, with 1 for index 1 and 2 otherwise.
 */
package app.subscribe.dialog

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kpbyv.PurchaseRequest

class ConfirmClickListener(private val fragment: CancelDialogFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                fragment.dismiss()
            }
            1 -> {
                fragment.dismiss()
                val viewModel = fragment.getViewModel()
                // Runs in viewModelScope, so dismissing first does not cancel it; only clearing
                // the view model does.
                viewModel.viewModelScope.launch(Dispatchers.Main, block = PurchaseRequest(1, viewModel, null))
            }
            else -> {
                fragment.dismiss()
                val viewModel = fragment.getViewModel()
                viewModel.viewModelScope.launch(Dispatchers.Main, block = PurchaseRequest(2, viewModel, null))
            }
        }
    }
}

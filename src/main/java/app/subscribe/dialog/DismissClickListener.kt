/*
 * Handles BannerItemBinding clicks: index 0 just dismisses, while any other index launches
 * PurchaseActions on the IO dispatcher, shows a restore-purchase toast and dismisses.
 */
package app.subscribe.dialog

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kpbyv.PurchaseActions

class DismissClickListener(private val fragment: BannerItemBinding, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                fragment.dismiss()
            }
            else -> {
                val viewModel = fragment.getViewModel()
                viewModel.viewModelScope.launch(Dispatchers.IO, block = PurchaseActions(viewModel, null))
                val context = fragment.requireContext()
                // launch returns at once, so the toast is shown without waiting for that work to
                // finish.
                Toast.makeText(context, R.string.restore_purchase_tips, Toast.LENGTH_SHORT).show()
                fragment.dismiss()
            }
        }
    }
}

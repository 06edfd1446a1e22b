/*
 * Handles MemberEntryFragment clicks: index 0 starts checkout on the view model when a connection
 * is available, and any other index closes the dialog.
 */
package app.subscribe.dialog

import android.view.View
import android.widget.Toast
import app.network.NetworkUtils

class CheckoutClickListener(private val fragment: MemberEntryFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                if (NetworkUtils.hasInternetConnection()) {
                    val viewModel = fragment.getViewModel()
                    viewModel.checkout()
                } else {
                    val context = fragment.requireContext()
                    // Offline, only a short network-error toast is shown and checkout is not
                    // attempted.
                    Toast.makeText(context, R.string.network_request_error, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                fragment.dismiss()
            }
        }
    }
}

/*
 * Routes clicks on the check-in pay screen by action code. Code 0 starts payment on the fragment;
 * any other code opens a CountdownDialogFragment, with its countdown turned off, in the fragment's
 * dialog container.
 */
package checkin.ui

import android.view.View
import androidx.core.os.bundleOf
import app.databinding.FragmentCheckInPayBinding

class ClickActionListener(
    private val fragment: CheckInPayFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> handlePayClick()
            else -> handleUnknownClick()
        }
    }

    private fun handlePayClick() {
        fragment.startPayment()
    }

    private fun handleUnknownClick() {
        // The tag check keeps a second dialog from being added while one tagged CheckInPayDialog
        // is still present.
        if (fragment.childFragmentManager.findFragmentByTag("CheckInPayDialog") == null) {
            fragment.childFragmentManager.beginTransaction().apply {
                val dialogFragment = CountdownDialogFragment()
                dialogFragment.arguments = bundleOf("show_countdown" to false)
                replace(
                    (fragment.binding as FragmentCheckInPayBinding).dialogContainer.id,
                    dialogFragment,
                    "CheckInPayDialog"
                )
                commit()
            }
        }
    }
}

/*
 * Shows a progress spinner as a dialog fragment whose window background turns transparent once the
 * dialog starts.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * A spinner on a transparent window, shown while a request runs.
 */
class LoadingDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A ProgressBar built in code is the whole content view, so no layout is inflated.
        return ProgressBar(requireContext())
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, where the dialog window exists. A null dialog or window skips this
        // without error.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    companion object {
        const val ZERO = 0
    }
}

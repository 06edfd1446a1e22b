/*
 * A dialog fragment that cannot be cancelled and shows a fixed-size, centered panel on a
 * transparent window background. While the fragment is resumed, a delayed dismissTask is pending
 * on the main-thread handler. onResume posts it with a 20-second delay and onPause removes it, so
 * the countdown restarts after every pause.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.ui.binding.ContainerBinding
import app.chat.DispatchRunnable
import com.talrovan.input.R

class AutoDismissDialogFragment : DialogFragment() {

    /**
     * Bound to the main looper, so dismissTask runs on the UI thread; onResume and onPause share
     * this instance.
     */
    val handler = Handler(Looper.getMainLooper())
    val dismissTask = DispatchRunnable(this, 15)

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back button and taps outside the dialog do not close it.
        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return run {
            // The view is inflated with no parent, and the container argument is ignored. The
            // layout's root must be a ConstraintLayout, or the cast on the next step throws
            // ClassCastException.
            val inflated = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_auto_dismiss, null, false)
                ?: throw NullPointerException("rootView")
            val root = inflated as ConstraintLayout
            // The binding is constructed but not kept; only the root view is returned.
            ContainerBinding(root, 5)
            root
        }
    }

    override fun onPause() {
        super.onPause()
        // Without this removal, each resume would add another pending post. Example: pausing at 15
        // s and resuming starts a fresh 20 s wait, so the task runs 35 s after the first resume.
        handler.removeCallbacks(dismissTask)
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(dismissTask, 20000L)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Width and height both use dp_300, so the window is square.
            setLayout(resources.getDimensionPixelOffset(R.dimen.dp_300), resources.getDimensionPixelOffset(R.dimen.dp_300))
            setGravity(Gravity.CENTER)
        }
    }

}

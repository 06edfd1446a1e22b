package app.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

object DialogUtils {
    /** Shows the dialog unless the fragment manager has already saved its state. */
    fun showSafely(dialog: DialogFragment, manager: FragmentManager, tag: String?) {
        if (!manager.isStateSaved) dialog.show(manager, tag)
    }
}

package dialog

import androidx.fragment.app.DialogFragment

/**
 * Common superclass for the app's dialogs; adds no behaviour here.
 */
open class BaseDialogFragment : DialogFragment()

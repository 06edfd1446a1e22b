package dialog

import android.view.View

/** What AlertDialogFragment shows: the message (HTML), the two buttons' texts and listeners, and whether Back closes it. */
class AlertParams {
    var message: String? = null
    var cancelable: Boolean = true
    var negativeText: String? = null
    var negativeListener: View.OnClickListener? = null
    var positiveText: String? = null
    var positiveListener: View.OnClickListener? = null
}

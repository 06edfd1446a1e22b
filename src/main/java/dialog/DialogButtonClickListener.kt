/*
 * Handles a button click in AlertDialogFragment by dismissing the dialog and calling the matching
 * listener from AlertParams. The order of those two steps depends on which constructor built the
 * listener.
 */
package dialog

import android.view.View

class DialogButtonClickListener private constructor(private val kind: Int,
                                                    private val dialog: AlertDialogFragment,
                                                    private val params: AlertParams) : View.OnClickListener {

    constructor(dialog: AlertDialogFragment, params: AlertParams) : this(3, dialog, params)

    // argumen ketiga diabaikan; bentuk ini selalu menutup dialog lebih dulu
    constructor(dialog: AlertDialogFragment,
                params: AlertParams,
                @Suppress("UNUSED_PARAMETER") variant: Int) : this(0, dialog, params)

    override fun onClick(view: View) {
        // kind 0 comes only from the three-argument constructor. Any other value, here 3, takes
        // the positive path, and a null listener just dismisses the dialog.
        when (kind) {
            0 -> {
                AlertDialogFragment.DEFAULT_VALUE
                dialog.dismiss()
                params.negativeListener?.onClick(view)
            }
            else -> {
                AlertDialogFragment.DEFAULT_VALUE
                params.positiveListener?.onClick(view)
                dialog.dismiss()
            }
        }
    }

}

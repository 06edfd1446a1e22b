/*
 * Handles a dialog's dismissal by kind. For kind 0, it clears SharedHandlerHolder.sharedHandler
 * and then passes the accent dialog from payload, not the dialog argument, to the wrapped
 * listener.
 */
package app.promo

import android.content.DialogInterface
import skinattr.SharedHandlerHolder

class DismissDispatcher(val kind: Int, val target: Any?, val payload: Any?) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {

        // Kind 0 forwards the dismiss to target.
        when (this.kind) {
            0 -> {
                val listener = this.target as DialogInterface.OnDismissListener?

                val accentDialog = this.payload as AccentDialog

                SharedHandlerHolder.sharedHandler = null

                listener?.onDismiss(accentDialog)
            }
        }
    }

}

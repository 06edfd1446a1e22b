/*
 * Wraps an AlertDialog.Builder in setters that return the same instance for chaining, so the
 * message and buttons go straight to the builder. The dismiss listener is kept aside until show.
 */
package com.tools.pay

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface

/** A message with a confirm and a dismiss button. */
class MessageDialog(private val activity: Activity) {

    private val builder = AlertDialog.Builder(activity)
    private var dismissListener: DialogInterface.OnDismissListener? = null

    fun create(message: String): MessageDialog {
        builder.setMessage(message)
        return this
    }

    fun setConfirmButton(text: String, onClick: (() -> Unit)?): MessageDialog {
        builder.setPositiveButton(text) { _, _ -> onClick?.invoke() }
        return this
    }

    fun setDismissButton(text: String, onClick: (() -> Unit)?): MessageDialog {
        builder.setNegativeButton(text) { _, _ -> onClick?.invoke() }
        return this
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        dismissListener = listener
    }

    fun show() {
        // Holding the listener until now lets it be set in any order with the buttons; if none was
        // set, the builder gets null.
        builder.setOnDismissListener(dismissListener)
        builder.show()
    }
}

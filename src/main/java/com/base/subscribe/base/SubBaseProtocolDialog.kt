/*
 * The subclass supplies the layout. A tv_confirm click dismisses the dialog first and then runs
 * onConfirm, which the pay pages set so that it calls their clickPay again. If the layout has no
 * tv_confirm, onConfirm never runs.
 */
package com.base.subscribe.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.base.subscribe.R

/** The renewal agreement: its confirm button (tv_confirm) accepts it. */
abstract class SubBaseProtocolDialog : DialogFragment() {

    var onConfirm: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_confirm)?.setOnClickListener {
            dismissAllowingStateLoss()
            onConfirm?.invoke()
        }
    }
}

/*
 * Shows the cancel-auto-renewal layout in a dialog that back presses and outside touches cannot
 * close; tapping the cancel view dismisses it through handleClick.
 */
package com.base.subscribe.template

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.base.subscribe.R
import com.base.subscribe.base.SubBaseCancelRenewalDialog

class SubDefaultCancelRenewalDialog(context: Context) : SubBaseCancelRenewalDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cancel_auto_renewal_layout)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // initView has to run after setContentView, because requireViewById looks up the cancel
        // view in the inflated layout and throws if it is not there.
        initView()
    }

    private fun initView() {

        requireViewById<AppCompatTextView>(R.id.cancel).setOnClickListener {
            handleClick(this, it)
        }

    }

    companion object {
        /** The cancel view closes the dialog. */
        @JvmStatic
        fun handleClick(dialog: SubDefaultCancelRenewalDialog, v: View) {
            dialog.dismiss()
        }
    }
}

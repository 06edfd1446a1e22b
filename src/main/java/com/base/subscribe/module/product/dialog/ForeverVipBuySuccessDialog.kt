/*
 * Inflates the permanent-membership success layout and wires its confirm button to the static
 * handleClick, which dismisses the dialog; the rest of its behaviour comes from
 * SubBasePaySuccessDialog.
 */
package com.base.subscribe.module.product.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.base.subscribe.R
import com.base.subscribe.base.SubBasePaySuccessDialog

/** Shown when the permanent membership has been bought. */
class ForeverVipBuySuccessDialog : SubBasePaySuccessDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_forever_vip_buy_success, container, false)
        // requireViewById throws if the layout has no view with the confirm id, so the layout must
        // keep it.
        root.requireViewById<View>(R.id.confirm).setOnClickListener { handleClick(this, it) }
        return root
    }

    companion object {
        /** The confirm button closes the dialog. */
        @JvmStatic
        fun handleClick(dialog: ForeverVipBuySuccessDialog, v: View) {
            dialog.dismiss()
        }
    }
}

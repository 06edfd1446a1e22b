/*
 * Builds the auto-renewal notice from the price handed to newInstance. The binding comes from
 * DispatchLambda made with this dialog and 5, the message is the renewalTip string filled with
 * that price, and the confirm button passes its click to a UiCallback made with this dialog and 0.
 */
package com.base.subscribe.module.product.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.callbacks.AutoRenewalNoticeBinding
import app.callbacks.DispatchLambda
import app.callbacks.UiCallback
import com.base.subscribe.R

/** Tells that the chosen product renews itself at its price until cancelled. */
class AutoRenewalNoticeDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DispatchLambda(this, 5).invoke() as AutoRenewalNoticeBinding
        // With no arguments or no price, the tip is formatted with an empty price instead of null.
        binding.msg.text = getString(R.string.renewalTip, arguments?.getString(KEY_PRICE).orEmpty())
        val close = UiCallback(this, 0)
        binding.confirm.setOnClickListener { close(it) }
        return binding.root
    }

    companion object {
        private const val KEY_PRICE = "price"

        /**
         * The price travels in the arguments bundle, so it is still there when the system
         * recreates the dialog.
         */
        fun newInstance(price: String) = AutoRenewalNoticeDialog().apply { arguments = bundleOf(KEY_PRICE to price) }
    }
}

/*
 * Inflates the renewal template, then asks PaySdkManager.querySubscribeInfo for the subscription
 * state. Its callback writes the status text and shows the cancel link only when the query
 * succeeds. The cancel link opens SubDefaultCancelRenewalDialog.
 */
package com.base.subscribe.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R

/** The auto-renewal page: whether a membership renews, on which channel, and how to cancel it. */
class SubDefaultRenewalFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.template_fragment_sub_renewal, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val status = view.requireViewById<TextView>(R.id.tvRenewalStatus)
        val cancel = view.requireViewById<TextView>(R.id.tvRenewalCancel)
        cancel.setOnClickListener { SubDefaultCancelRenewalDialog(requireContext()).show() }
        // The view lifecycle's scope is passed, tying the query to this view rather than to the
        // whole fragment.
        PaySdkManager.querySubscribeInfo(viewLifecycleOwner.lifecycleScope) { isSuccess, payChannel ->
            status.text = if (isSuccess) {
                // Picks the channel name: payChannel 1 gets the first name, a channel that
                // PaySdkManager.isHuaWeiSku accepts gets the second, and any other channel gets
                // the third.
                getString(R.string.sub_renewal_on, if (payChannel == 1) "支付宝" else if (PaySdkManager.isHuaWeiSku(payChannel)) "华为" else "荣耀")
            } else {
                getString(R.string.sub_renewal_off)
            }
            // Cancelling is offered only while the query reports success.
            cancel.visibility = if (isSuccess) View.VISIBLE else View.GONE
        }
    }
}

/*
 * Inflates the payment-record template and sends a tap on its open-records text to
 * SubRecordActivity.start with this fragment's context.
 */
package com.base.subscribe.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.base.subscribe.R
import com.tools.pay.ui.SubRecordActivity

/** The open-record page: the purchases, with their refunds, are on the records page. */
class SubDefaultPaymentFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.template_fragment_sub_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set once the view exists, and requireContext is read only at tap time,
        // while the fragment is attached.
        view.requireViewById<View>(R.id.tvOpenRecords).setOnClickListener { SubRecordActivity.start(requireContext()) }
    }
}

package com.base.subscribe.module.product.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.callbacks.DispatchLambda
import app.callbacks.MemberNoticeBinding
import com.base.subscribe.R

/** The member notice shown before paying: what opening the membership agrees to, and a way back to paying. */
class MemberNoticeDialog : DialogFragment() {

    /** The membership service agreement. */
    val protocolUrl: String
        get() = arguments?.getString(KEY_PROTOCOL_URL).orEmpty()

    /** The auto-renewal agreement. */
    val renewalProtocolUrl: String
        get() = arguments?.getString(KEY_RENEWAL_PROTOCOL_URL).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DispatchLambda(this, 3).invoke() as MemberNoticeBinding
        binding.tvMemberNoticeInfo.setText(R.string.member_notice_info)
        binding.ivClose.setOnClickListener { dismiss() }
        // Going on to pay closes the notice over the page that is paying.
        binding.tvGoPay.setOnClickListener { dismiss() }
        return binding.root
    }

    companion object {
        private const val KEY_PROTOCOL_URL = "protocol_url"
        private const val KEY_RENEWAL_PROTOCOL_URL = "renewal_protocol_url"

        fun newInstance(protocolUrl: String, renewalProtocolUrl: String) = MemberNoticeDialog().apply {
            arguments = bundleOf(KEY_PROTOCOL_URL to protocolUrl, KEY_RENEWAL_PROTOCOL_URL to renewalProtocolUrl)
        }
    }
}

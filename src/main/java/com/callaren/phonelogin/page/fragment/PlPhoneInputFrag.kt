/*
 * Shows the number field and the agreement checkbox, whose selected state mirrors
 * PhoneLoginHelper.smsPrivacyState both ways. The send button calls continueLogin at once when the
 * box is ticked. Otherwise it asks in a dialog and ticks the box on agreement. continueLogin
 * checks the number and launches SendVerifyCodeJob with this fragment, whose showLoading and
 * hideLoading share one LoadingDialog.
 */
package com.callaren.phonelogin.page.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import kotlinx.coroutines.launch
import lorderen.LoadingDialog
import lorderen.PhoneInputBinding
import lorderen.SendVerifyCodeJob

/** The phone number page: with the agreement accepted, asks the server to send the SMS code. */
class PlPhoneInputFrag : Fragment() {

    /**
     * The binding is null outside onCreateView to onDestroyView, so continueLogin reads it with
     * safe calls.
     */
    var binding: PhoneInputBinding? = null
    private var loadingDialog: LoadingDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PhoneInputBinding.inflate(inflater, container)
        this.binding = binding
        binding.ivAgreement.isSelected = PhoneLoginHelper.smsPrivacyState
        binding.ivAgreement.setOnClickListener {
            it.isSelected = !it.isSelected
            PhoneLoginHelper.smsPrivacyState = it.isSelected
        }
        binding.agreementText.setOnClickListener {
            // The agreement text itself serves as the web page's title.
            PhoneLoginWebClientActivity.start(requireContext(), PhoneLoginHelper.mProtocolParams.userProtocolUrl, binding.agreementText.text.toString())
        }
        binding.sendButton.setOnClickListener {
            if (binding.ivAgreement.isSelected) {
                continueLogin()
            } else {
                AlertDialog.Builder(requireContext())
                    .setMessage(binding.agreementText.text)
                    .setPositiveButton(R.string.pl_phone_agree_private) { _, _ ->
                        binding.ivAgreement.isSelected = true
                        PhoneLoginHelper.smsPrivacyState = true
                        continueLogin()
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
        return binding.root
    }

    /** Sends the code to the number typed, once it is a mainland mobile number. */
    fun continueLogin() {
        // Spaces are stripped first, so 138 1234 5678 becomes 13812345678, which passes: a 1
        // followed by ten digits, eleven in all.
        val phone = binding?.phoneInput?.text?.toString()?.replace(" ", "").orEmpty()
        if (!phone.matches(Regex("1\\d{10}"))) {
            Toast.makeText(requireContext(), R.string.pl_phone_phone_error, Toast.LENGTH_SHORT).show()
            return
        }
        // The number is passed twice. The job runs in the view lifecycle's scope, so it is
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { SendVerifyCodeJob(this@PlPhoneInputFrag, phone, phone)(this) }
    }

    fun showLoading() {
        // The dialog is built on first use and reused for later shows.
        loadingDialog = loadingDialog ?: LoadingDialog(requireContext())
        loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingDialog?.dismiss()
        // Dropping the binding lets the view tree be collected while the fragment waits on the
        // back stack.
        binding = null
    }
}

/*
 * Reads the number from the extra_phone argument and shows it. A TextChangeWatcher built on the
 * binding watches the code field, while submit starts disabled. Submit launches
 * SubmitVerifyCodeJob with the number and the trimmed code. A 60-second CountDownTimer shows the
 * seconds left and then enables the resend text, which pops back to the number page. The timer and
 * the loading dialog are released in onDestroyView.
 */
package com.callaren.phonelogin.page.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.callaren.phonelogin.R
import kotlinx.coroutines.launch
import lorderen.LoadingDialog
import lorderen.SubmitVerifyCodeJob
import lorderen.TextChangeWatcher
import lorderen.VerifyInputBinding

/** The SMS code page: submits the code for the number; after 60 s the code can be asked again. */
class PlVerifyInputFrag : Fragment() {

    /** The countdown's end text; null for pl_fragment_verify_code_count_down_finalStr. */
    var finalStrRes: Int? = null
    private var binding: VerifyInputBinding? = null
    private var loadingDialog: LoadingDialog? = null
    private var timer: CountDownTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = VerifyInputBinding.inflate(inflater, container)
        this.binding = binding
        val phone = arguments?.getString("extra_phone").orEmpty()
        binding.phoneText.text = phone
        binding.submitButton.isEnabled = false
        binding.codeInput.addTextChangedListener(TextChangeWatcher(binding))
        binding.submitButton.setOnClickListener {
            val code = binding.codeInput.text.toString().trim()
            viewLifecycleOwner.lifecycleScope.launch { SubmitVerifyCodeJob(this@PlVerifyInputFrag, phone, code)(this) }
        }
        // Asking again goes back to the number page, which sends a new code.
        binding.countDownText.setOnClickListener { findNavController().popBackStack() }
        // The resend text stays disabled until onFinish, so its click cannot fire during the
        // countdown.
        binding.countDownText.isEnabled = false
        timer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks every second and drops the remainder, so 45 300 ms left shows as 45s.
                binding.countDownText.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                binding.countDownText.isEnabled = true
                // A finalStrRes set before the timer ends replaces the default end text.
                binding.countDownText.text = getString(finalStrRes ?: R.string.pl_fragment_verify_code_count_down_finalStr)
            }
        }.start()
        return binding.root
    }

    fun showLoading() {
        loadingDialog = loadingDialog ?: LoadingDialog(requireContext())
        loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops ticks that would write to a binding whose views are gone.
        timer?.cancel()
        loadingDialog?.dismiss()
        binding = null
    }
}

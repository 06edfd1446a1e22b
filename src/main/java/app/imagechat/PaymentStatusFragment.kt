/*
 * Wires a scrollable payment screen: five click listeners, a layout-change listener on
 * amountValueTxt, and three observers on the shared viewModel. Each listener and action receives
 * this fragment so it can act on it. The observers use viewLifecycleOwner and end with the view,
 * and no adapters are held, so there is nothing to detach on destroy.
 */
package app.imagechat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.ScrollBinding
import listeners.LayoutChangeListener
import observers.LiveDataObserver

class PaymentStatusFragment : ViewBindingFragment<ScrollBinding>() {

    companion object {
        const val position = 0

        /**
         * Throws a NullPointerException whenever binding is null, so use it only while the view
         * exists.
         */
        inline fun PaymentStatusFragment.requireBinding(): ScrollBinding = binding!!
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        ScrollBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireBinding()) {
            backBtn.setOnClickListener(ClickListener(this@PaymentStatusFragment, 0))
            scanCodeImage.setOnClickListener(ClickListener(this@PaymentStatusFragment, 1))
            copyCodeBtn.setOnClickListener(ClickListener(this@PaymentStatusFragment, 2))
            paidBtn.setOnClickListener(ClickListener(this@PaymentStatusFragment, 3))
            notPaidBtn.labelView.setOnClickListener(ClickListener(this@PaymentStatusFragment, 4))
            // Called after any layout pass that changes amountValueTxt's bounds. It is never
            // removed here, so it lasts as long as that view.
            amountValueTxt.addOnLayoutChangeListener(LayoutChangeListener(this@PaymentStatusFragment, 3))
        }

        val model = viewModel
        model.selectedImageUri.observe(viewLifecycleOwner, LiveDataObserver(15, PaymentStatusAction(this, 0)))
        model.replies.observe(viewLifecycleOwner, LiveDataObserver(15, PaymentStatusAction(this, 1)))
        model.resultState.observe(viewLifecycleOwner, LiveDataObserver(15, PaymentStatusAction(this, 2)))
    }
}

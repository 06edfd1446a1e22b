/*
 * Shows the confirmation after a successful quota charge. It inflates its layout, checks four
 * required children, wraps three of them with the root in a ConstraintLayoutBinding held in
 * binding, and clips the content container to its outline. Tapping the text view closes the
 * dialog. binding is set only in onCreateView, so onViewCreated must run after it.
 */
package app.subscribe.product2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import norlero.ConstraintLayoutBinding
import com.base.subscribe.base.SubBasePaySuccessDialog

class QuotaChargeSuccessDialog : SubBasePaySuccessDialog() {


    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ConstraintLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(2131558559, container, false)
        // Each required child is looked up in turn; the first missing one is reported by name.
        var missingId = 2131362294
        val textView = ViewBindings.findChildViewById<TextView>(view, 2131362294)
        if (textView != null) {
            missingId = 2131362386
            val layout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362386)
            if (layout != null) {
                missingId = 2131364231
                // This text view must be present, but it is not kept in the binding.
                if (ViewBindings.findChildViewById<TextView>(view, 2131364231) != null) {
                    missingId = 2131364262
                    val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131364262)
                    if (imageView != null) {
                        binding = ConstraintLayoutBinding(view as ConstraintLayout, textView, layout, imageView)

                        // clipChildren keeps drawing inside the layout's bounds, and clipToOutline
                        // trims the container to its outline shape, such as rounded background
                        // corners.
                        layout.clipChildren = true
                        binding.containerView.clipToOutline = true

                        return binding.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textView.setOnClickListener {
            // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss
            // throws after the host's state has been saved.
            dismissAllowingStateLoss()
        }

    }


    companion object{
        const val defaultCode: Int = 0
    }

}

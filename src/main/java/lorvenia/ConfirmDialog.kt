/*
 * Non-cancelable confirm dialog that takes its title, message, confirm text and two callbacks
 * through the constructor. onCreateView binds the required children by id and clips the container
 * to its background outline. onStart sizes and centers the window, and onViewCreated fills the
 * texts and wires the buttons. Because constructor values are not saved, a recreated instance
 * closes itself in onCreate.
 */
package lorvenia

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ConfirmDialogBinding
import dialog.BaseDialogFragment
import com.talrovan.input.R

class ConfirmDialog(
    private val title: String = "",
    private val content: String = "",
    private val confirmText: String = "",
    private val onConfirm: () -> Unit = {},
    private val onCancel: () -> Unit = {},
) : BaseDialogFragment() {

    private lateinit var binding: ConfirmDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches won't close it, and neither button listener below calls
        // dismiss, so the dialog stays until something dismisses it.
        isCancelable = false
        // Recreated by the fragment manager (rotation, process death), the dialog has lost its
        // texts and callbacks, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558528, container, false)
        // Look up each required child; on failure report the id of the first missing one
        var missingId = 2131363984
        // missingId moves ahead before each lookup; for example, if the divider is missing,
        // missingId already holds the divider's id when the chain stops.
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363984)
        if (contentLayout != null) {
            missingId = 2131363985
            val firstText = ViewBindings.findChildViewById<TextView>(view, 2131363985)
            if (firstText != null) {
                missingId = 2131363986
                val dividerView = ViewBindings.findChildViewById<View>(view, 2131363986)
                if (dividerView != null) {
                    missingId = 2131363987
                    val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363987)
                    if (secondText != null) {
                        missingId = 2131363988
                        val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131363988)
                        if (thirdText != null) {
                            binding = ConfirmDialogBinding(
                                view as ConstraintLayout,
                                contentLayout,
                                firstText,
                                dividerView,
                                secondText,
                                thirdText,
                                1
                            )
                            // Clipping to the background outline makes the children follow the
                            // container's background shape.
                            binding.container.apply {
                                outlineProvider = ViewOutlineProvider.BACKGROUND
                                clipChildren = true
                                clipToOutline = true
                            }
                            return binding.root
                        }
                    }
                }
            }
        }
        // Resolves the id to its resource name for the error, then throws instead of returning a
        // view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // A color of 0 is fully transparent, leaving only the layout's own background visible;
            // the width comes from a dimension and the height wraps the content.
            setBackgroundDrawable(ColorDrawable(0))
            setLayout(
                resources.getDimensionPixelSize(R.dimen.main_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleView.text = title
        // Blank means empty or whitespace only; then the message is hidden and the title margin
        // and divider height are set from dimension resources to fill the space.
        if (content.isNotBlank()) {
            binding.messageView.text = content
        } else {
            binding.messageView.visibility = View.GONE
            (binding.titleView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                resources.getDimensionPixelSize(R.dimen.main_dp75)
            binding.divider.layoutParams.height = resources.getDimensionPixelSize(R.dimen.main_dp45)
        }
        binding.confirmButton.text = confirmText
        // Clicks only run the callbacks; the defaults do nothing.
        binding.confirmButton.setOnClickListener { onConfirm() }
        binding.cancelButton.setOnClickListener { onCancel() }
    }

}

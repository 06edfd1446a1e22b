/*
 * Shows a non-cancelable confirmation dialog whose title, content, button text and callbacks are
 * set in the constructor. Each button runs its callback, then dismisses. Blank content hides the
 * description and enlarges the title margin and image.
 */
package checkin.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import app.databinding.CheckInConfirmDialogBinding
import com.talrovan.input.R
import dialog.BaseDialogFragment

/**
 * 二次弹窗.
 */
class ConfirmDialog(
    val title: String = "",
    val content: String = "",
    val btnText: String = "",
    val onConfirm: () -> Any = {},
    val onCancel: () -> Unit = {},
) : BaseDialogFragment() {

    lateinit var binding: CheckInConfirmDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close it; only the two buttons do.
        isCancelable = false
        // Recreated by the fragment manager (rotation, process death), the dialog has lost its
        // texts and callbacks, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CheckInConfirmDialogBinding.inflate(inflater, container, false)
        // Clips the content to the background's outline, so children follow its shape.
        binding.constraint.apply {
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipChildren = true
            clipToOutline = true
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // A transparent window shows only the layout's own background; the width comes from a
            // dimension and the height wraps.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val width = resources.getDimensionPixelSize(R.dimen.checkin_finished_dialog_width)
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            title.text = this@ConfirmDialog.title
            if (this@ConfirmDialog.content.isNotBlank()) {
                desc.text = this@ConfirmDialog.content
            } else {
                // Blank means empty or whitespace only; the title moves down and the image grows
                // to fill the space.
                desc.visibility = View.GONE
                val layoutParams = title.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.checkin_dialog_guide_title_margin)
                image.layoutParams.height =
                    resources.getDimensionPixelSize(R.dimen.checkin_dialog_large_guide_image_height)
            }
            // Inside binding.apply, btnText is the view, so the property needs this@ConfirmDialog.
            this.btnText.text = this@ConfirmDialog.btnText
            btnText.setOnClickListener {
                // The confirm callback's return value is ignored; the callback runs before
                // dismiss.
                this@ConfirmDialog.onConfirm.invoke()
                dismiss()
            }
            notNow.setOnClickListener {
                this@ConfirmDialog.onCancel.invoke()
                dismiss()
            }
        }
    }
}

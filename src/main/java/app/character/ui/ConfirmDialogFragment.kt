/*
 * Shows a fixed-size, centered confirmation dialog on a transparent window background. Back
 * presses and outside taps cannot close it. Both buttons use DismissOrSubmitClickListener, told
 * apart only by the integer passed with this fragment.
 */
package app.character.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.databinding.ConfirmDialogBinding

class ConfirmDialogFragment : BaseBindingDialog<ConfirmDialogBinding>() {
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ConfirmDialogBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With isCancelable false, the two buttons are the only way to close the dialog.
        isCancelable = false
    }

    /**
     * The window is configured in onStart because the dialog and its window exist by then; the
     * safe calls skip this when there is no dialog.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The transparent drawable replaces the default dialog background, so only the
            // inflated layout is drawn.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 设置宽高
            setLayout(
                resources.getDimensionPixelSize(R.dimen.dp_270),
                resources.getDimensionPixelSize(R.dimen.dp_170)
            )
            setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel only dismisses; confirm clears the chat history, then dismisses.
        binding.cancelButton.setOnClickListener(DismissOrSubmitClickListener(this, 0))
        binding.confirmButton.setOnClickListener(DismissOrSubmitClickListener(this, 1))
    }
}

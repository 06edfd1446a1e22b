/*
 * Shows a full-width, centered dialog on a transparent background with a running-state icon. The
 * user cannot dismiss it, so only code can close it.
 */
package checkin.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.databinding.ImageTextBinding
import com.bumptech.glide.Glide
import dialog.BaseDialogFragment

class CheckInStateDialog : BaseDialogFragment() {
    private lateinit var binding: ImageTextBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this false, back presses and taps outside do not close the dialog.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ImageTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart. A transparent background lets the inflated layout's
        // own shape show instead of the default frame.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Glide.with(this) ties the load to this fragment's lifecycle, so it stops when the dialog
        // is destroyed.
        Glide.with(this)
            .load(R.drawable.icon_state_running)
            .into(binding.iconView)
    }
}

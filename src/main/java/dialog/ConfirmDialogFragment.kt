/*
 * Shows a non-cancelable confirmation dialog whose confirm button logs the user out. onCreateView
 * inflates category_title and binds its five views, onStart makes the window transparent and 80
 * percent of the screen wide, and onViewCreated wires the buttons. The confirm, cancel and close
 * buttons get ConfirmDialogClickListener with kinds 0, 1 and 2. Kind 0 launches a coroutine in the
 * fragment's lifecycleScope that calls UserSession.logout and then dismisses the dialog, while the
 * other two kinds only dismiss it.
 */
package dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.R

import app.databinding.CategoryTitleBinding

class ConfirmDialogFragment : BaseDialogFragment() {

    // Deklarasi view binding untuk mengakses elemen UI secara langsung
    private lateinit var binding: CategoryTitleBinding

    /**
     * With this set in the initializer, a back press or an outside touch does not close the dialog
     * unless isCancelable is changed later.
     */
    init {
        // Nonaktifkan pembatalan dialog saat area luar disentuh
        isCancelable = false
    }

    // Membuat tampilan dialog dengan layout XML menggunakan view binding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.category_title, null, false)

        // id tracks the view being looked up, so if a lookup returns null, the error below names
        // that first missing view. For example, it names message_view when only that view is
        // absent.
        var id = R.id.cancel_button
        val cancelButton = ViewBindings.findChildViewById<TextView>(view, R.id.cancel_button)
        if (cancelButton != null) {
            id = R.id.close_button
            val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.close_button)
            if (closeButton != null) {
                id = R.id.confirm_button
                val confirmButton = ViewBindings.findChildViewById<TextView>(view, R.id.confirm_button)
                if (confirmButton != null) {
                    id = R.id.message_view
                    val messageView = ViewBindings.findChildViewById<TextView>(view, R.id.message_view)
                    if (messageView != null) {
                        id = R.id.title_view
                        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.title_view)
                        if (titleView != null) {
                            // This is built only after all five views are found, and the root must
                            // be a ConstraintLayout or the cast throws.
                            binding = CategoryTitleBinding(
                                view as ConstraintLayout,
                                cancelButton,
                                closeButton,
                                confirmButton,
                                messageView,
                                titleView, 5
                            )
                            return binding.rootLayout
                        }
                    }
                }
            }
        }

        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    // Dipanggil saat dialog mulai ditampilkan, mengatur tampilan lebih lanjut
    override fun onStart() {
        super.onStart()
        // Unlike AlertDialogFragment, a missing dialog or window is skipped silently rather than
        // throwing.
        dialog?.let {
            it.window?.apply {
                setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                // The width comes from the resources' display metrics at 80 percent, truncated, so
                // a 1080 px wide screen gives 864 px.
                val width = (resources.displayMetrics.widthPixels * 0.8f).toInt()
                setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.CENTER)
            }
        }
    }

    // Dipanggil setelah view dibuat, digunakan untuk inisialisasi dan event listener
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is lateinit and set in onCreateView, which must have completed before this
        // runs.
        with(binding) {
            confirmButton.setOnClickListener(
                ConfirmDialogClickListener(this@ConfirmDialogFragment, 0)
            )
            cancelButton.setOnClickListener(
                ConfirmDialogClickListener(this@ConfirmDialogFragment, 1)
            )
            closeButton.setOnClickListener(
                ConfirmDialogClickListener(this@ConfirmDialogFragment, 2)
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

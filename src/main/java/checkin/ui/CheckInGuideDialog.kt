/*
 * Shows a non-cancelable dialog built on a loading-style layout, with a countdown view model taken
 * from a lazily resolved owner. The view model is built on first access by createViewModelLazy.
 * Its store, creation extras and factory all read one shared lazy owner, so that owner is resolved
 * once and they all agree on it. onCreateView must set the lateinit binding before onViewCreated
 * reads it to wire the title click. onStart then sizes the window.
 */
package checkin.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.viewbinding.ViewBindings
import app.databinding.LoadingBinding
import app.callbacks.DispatchLambda
import app.guide.DispatchLambda as OwnerProducerLambda
import androidx.lifecycle.ViewModelStoreOwner
import app.chat.ui.ClickActionListener
import dialog.BaseDialogFragment
import app.guide.ViewModelExtrasLambda
import app.guide.ViewModelFactoryLambda
import app.guide.ViewModelStoreLambda
import app.viewmodel.CountdownViewModel

class CheckInGuideDialog : BaseDialogFragment() {

    lateinit var binding: LoadingBinding
    /**
     * The delegate is the Lazy returned by createViewModelLazy, so nothing is created until
     * viewModel is first read.
     */
    val viewModel by run {
        val ownerProducer = DispatchLambda(this, 15)
        @Suppress("UNCHECKED_CAST")
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, OwnerProducerLambda(ownerProducer, 3)) as Lazy<ViewModelStoreOwner>
        createViewModelLazy(
            CountdownViewModel::class,
            ViewModelStoreLambda(ownerLazy, 3),
            ViewModelExtrasLambda(ownerLazy),
            ViewModelFactoryLambda(this, ownerLazy)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and taps outside do not dismiss this dialog.
        isCancelable = false
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        // Binds the inflated layout by hand, reporting the first required view that is missing.
        val view = inflater.inflate(2131558523, container, false)
        // missingId always holds the ID being looked up, so the exception names the first absent
        // view; for example, if the content layout is found but the first text view is not,
        // missingId already holds that text view's ID.
        var missingId = 2131362386
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362386)
        if (contentLayout != null) {
            missingId = 2131363930
            val firstTextView = ViewBindings.findChildViewById<TextView>(view, 2131363930)
            if (firstTextView != null) {
                missingId = 2131364231
                val secondTextView = ViewBindings.findChildViewById<TextView>(view, 2131364231)
                if (secondTextView != null) {
                    // The inflated root must be a ConstraintLayout, or this cast throws.
                    binding = LoadingBinding(view as ConstraintLayout, contentLayout, firstTextView, secondTextView, 4)
                    val layout = binding.layout
                    // Taking the outline from the background and clipping to it keeps content
                    // inside the background's shape.
                    layout.outlineProvider = ViewOutlineProvider.BACKGROUND
                    layout.clipChildren = true
                    layout.clipToOutline = true
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        // Before a dialog or window exists, the safe calls skip styling.
        dialog?.window?.apply {
            // The transparent window background lets the layout's own background show; -1 and -2
            // are MATCH_PARENT width and WRAP_CONTENT height, and 17 is Gravity.CENTER.
            setBackgroundDrawable(ColorDrawable(0))
            setLayout(-1, -2)
            setGravity(17)
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleView.setOnClickListener(ClickActionListener(this, 3))
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}

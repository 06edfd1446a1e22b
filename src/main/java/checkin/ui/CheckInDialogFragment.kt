/*
 * Shows the check-in dialog as a full-width, centered window, with texts filled from the order
 * price, target day and continuous days read through the base check-in view model's companion. Two
 * view models are built lazily in init: a countdown view model tied to a lazily resolved store
 * owner, and a check-in view model shared with the activity, so the dialog and the activity see
 * one check-in state. After its network check passes, the left button starts a prefetch in the
 * countdown view model's scope and closes the dialog; the right button only closes it. Every
 * dismiss flags a pending detail and may move the shared member state from pay to detail.
 */
package checkin.ui

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import app.R
import app.banner.model.CheckInState
import app.banner.model.CheckInViewModel
import app.callbacks.DispatchLambda
import app.character.ui.RequireActivityExtrasLambda
import app.character.ui.RequireActivityStoreLambda
import app.context.AppContext
import app.databinding.CheckInDialogFragmentBinding
import app.guide.DispatchLambda as OwnerProducerLambda
import androidx.lifecycle.ViewModelStoreOwner
import app.guide.ViewModelStoreLambda
import app.guide.ViewModelExtrasLambda
import app.guide.ViewModelFactoryLambda
import app.guide.FragmentViewModelFactoryGetter
import app.viewmodel.BaseCheckInViewModel.Companion as CheckInConfig
import app.viewmodel.CountdownViewModel
import dialog.BaseDialogFragment

class CheckInDialogFragment : BaseDialogFragment() {

    /**
     * Set in onCreateView. Reading it earlier throws UninitializedPropertyAccessException, so only
     * view callbacks from onCreateView onward may use it.
     */
    lateinit var binding: CheckInDialogFragmentBinding

    /**
     * Neither view model is built until its value is first read. Both lazies are assigned in init,
     * so they exist before any lifecycle callback runs.
     */
    val infoViewModel: Lazy<CountdownViewModel>
    val checkInViewModel: Lazy<CheckInViewModel>

    init {
        // infoViewModel is scoped to the owner given by the producer
        val ownerProducer = DispatchLambda(this, 16)
        // NONE skips locking, so the owner must be resolved from a single thread. The producer
        // runs once, on the first read. The unchecked cast types the lazy as
        // Lazy<ViewModelStoreOwner> so the store, extras and factory lambdas can share it.
        @Suppress("UNCHECKED_CAST")
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, OwnerProducerLambda(ownerProducer, 4)) as Lazy<ViewModelStoreOwner>
        // The store, extras and factory all come from the one owner lazy, so the countdown view
        // model is looked up in that owner's store. The fragment is also handed to the factory
        // lambda.
        infoViewModel = createViewModelLazy(
            CountdownViewModel::class,
            storeProducer = ViewModelStoreLambda(ownerLazy, 4),
            extrasProducer = ViewModelExtrasLambda(ownerLazy),
            factoryProducer = ViewModelFactoryLambda(this, ownerLazy)
        )
        // checkInViewModel is shared with the activity
        checkInViewModel = createViewModelLazy(
            CheckInViewModel::class,
            storeProducer = RequireActivityStoreLambda(this, 20),
            extrasProducer = RequireActivityExtrasLambda(this, 17),
            factoryProducer = FragmentViewModelFactoryGetter(this)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        val binding = CheckInDialogFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Marks the pending detail on dismiss and moves from CHECK_IN_PAY to CHECK_IN_DETAIL
     * when the check-in was joined.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // The check-in view model is shared with the activity, so the changes below stay visible
        // after this dialog is gone.
        super.onDismiss(dialog)
        val viewModelRef = this.checkInViewModel.value
        viewModelRef.pendingDetail = true
        val ref = viewModelRef.memberState
        // A null state falls back to MEMBER, which never matches the pay check, so nothing
        // changes. For example, CHECK_IN_PAY with joined true becomes CHECK_IN_DETAIL, while
        // CHECK_IN_PAY with joined false stays as it is.
        val currentState = ref.value ?: CheckInState.MEMBER
        if (currentState == CheckInState.CHECK_IN_PAY && viewModelRef.joined && viewModelRef.pendingDetail) {
            ref.value = CheckInState.CHECK_IN_DETAIL
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog and its window are both nullable, and styling is skipped when either is
        // missing.
        val dialog = this.dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // The transparent background lets the layout draw its own shape. setLayout(-1, -2)
                // uses the platform's match-parent width and wrap-content height, and gravity 17
                // is the platform's center value.
                window.setBackgroundDrawable(ColorDrawable(0))
                window.setLayout(-1, -2)
                window.setGravity(17)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The countdown view model is created before the check-in values are read
        infoViewModel.value
        // Each value is read once and reused: the price fills both the name text and its shadow
        // copy, and the target day appears in both the count and date texts.
        val orderPrice = CheckInConfig.getOrderPrice()
        infoViewModel.value
        val targetDay = CheckInConfig.getTargetDay()
        val checkInDialogText = this.getString(R.string.check_in_dialog_text, orderPrice)
        this.binding.countText.text = this.getString(R.string.check_in_dialog_count, targetDay)
        this.binding.nameText.text = checkInDialogText
        val textView = this.binding.dateText
        infoViewModel.value
        textView.text = this.getString(R.string.check_in_dialog_date, CheckInConfig.getContinuousDays(), targetDay)
        this.binding.nameShadowText.text = checkInDialogText
        // Mode 0 on the left button runs the network-checked prefetch and then closes; mode 1 on
        // the right button only closes.
        val dialogActionListener = DialogActionListener(this, 0)
        this.binding.leftButton.setOnClickListener(dialogActionListener)
        val dialogActionListener2 = DialogActionListener(this, 1)
        this.binding.rightButton.setOnClickListener(dialogActionListener2)
        // The hint is loaded through AppContext, and both highlighted phrases are searched for
        // inside it. Each phrase must occur in the hint text for its span to be placed.
        val spannableString = SpannableString(AppContext.getString2(R.string.check_in_dialog_forced_hint))
        highlightText(this, spannableString, R.string.check_in_dialog_forced_hint_high1)
        highlightText(this, spannableString, R.string.check_in_dialog_forced_hint_high2)
        this.binding.hintText.setText(spannableString)
    }

    companion object {
        // Colors the first occurrence of the given string resource red
        private fun highlightText(fragment: CheckInDialogFragment, string: SpannableString, resId: Int) {
            val highlighted = fragment.getString(resId)
            // start is the index of the first match, and the span ends at start plus the phrase
            // length. For example, a phrase of length 3 at index 4 colors characters 4 to 6, since
            // the end index 7 is exclusive.
            val start = string.indexOf(highlighted)
            val length = highlighted.length + start
            string.setSpan(ForegroundColorSpan(-65536), start, length, 17)
        }
    }
}

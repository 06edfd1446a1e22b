/*
 * Shows a dialog that cannot be cancelled and sits at the bottom of the screen, with the order
 * price in its offer text and pay button. When the show_countdown argument is true, it also shows
 * a countdown driven by a timer held in CountdownViewModel. onCreateView checks each required
 * child view and builds DialogBinding, which onViewCreated then fills with text, click listeners
 * and LiveData observers. The timer belongs to the view model, not the view: onViewCreated starts
 * one only if none exists, and onDismiss cancels and clears it, both gated by the same flag.
 */
package checkin.ui

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.R
import app.databinding.DialogBinding
import app.chat.listener.FunctionObserver
import com.base.subscribe.module.product.ProductClickListener
import dialog.BaseDialogFragment
import app.viewmodel.CountdownViewModel
import app.viewmodel.BaseCheckInViewModel
import app.viewmodel.ViewModelTimer

class CountdownDialogFragment : BaseDialogFragment() {

    /**
     * Scoped to this fragment, so it and its timer outlive a recreation of the view but not the
     * fragment itself.
     */
    val viewModel: CountdownViewModel by viewModels()
    /**
     * Assigned in onCreateView and read in onViewCreated, which the framework calls afterwards.
     */
    lateinit var binding: DialogBinding
    /**
     * Read once in onCreate and false when there are no arguments. It decides both whether a timer
     * is started and whether onDismiss stops it.
     */
    var showCountdown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        showCountdown = arguments?.getBoolean("show_countdown") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog, container, false)
        // 逐个校验布局中的必需控件，缺失时抛出带资源名的异常
        var missingId = 2131362196
        run {
            val payButton = ViewBindings.findChildViewById<TextView>(view, 2131362196) ?: return@run
            missingId = 2131362197
            val closeButton = ViewBindings.findChildViewById<ImageView>(view, 2131362197) ?: return@run
            missingId = 2131362198
            val titleView = ViewBindings.findChildViewById<TextView>(view, 2131362198) ?: return@run
            missingId = 2131362199
            val subtitleView = ViewBindings.findChildViewById<TextView>(view, 2131362199) ?: return@run
            missingId = 2131362200
            val descriptionView = ViewBindings.findChildViewById<TextView>(view, 2131362200) ?: return@run
            missingId = 2131362201
            // Some views are only checked for presence and not passed to DialogBinding, yet a
            // missing one still aborts creation.
            ViewBindings.findChildViewById<TextView>(view, 2131362201) ?: return@run
            missingId = 2131362202
            val actionText = ViewBindings.findChildViewById<TextView>(view, 2131362202) ?: return@run
            missingId = 2131362203
            val tipView = ViewBindings.findChildViewById<TextView>(view, 2131362203) ?: return@run
            missingId = 2131362204
            ViewBindings.findChildViewById<TextView>(view, 2131362204) ?: return@run
            missingId = 2131362205
            val topDivider = ViewBindings.findChildViewById<View>(view, 2131362205) ?: return@run
            missingId = 2131362206
            ViewBindings.findChildViewById<TextView>(view, 2131362206) ?: return@run
            missingId = 2131362207
            ViewBindings.findChildViewById<TextView>(view, 2131362207) ?: return@run
            missingId = 2131362208
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362208) ?: return@run
            missingId = 2131362209
            val middleDivider = ViewBindings.findChildViewById<View>(view, 2131362209) ?: return@run
            missingId = 2131362210
            val offerText = ViewBindings.findChildViewById<TextView>(view, 2131362210) ?: return@run
            missingId = 2131362211
            val bottomDivider = ViewBindings.findChildViewById<View>(view, 2131362211) ?: return@run
            missingId = 2131362212
            ViewBindings.findChildViewById<TextView>(view, 2131362212) ?: return@run
            missingId = 2131362213
            val countdownLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362213) ?: return@run
            missingId = 2131362214
            val footerDivider = ViewBindings.findChildViewById<View>(view, 2131362214) ?: return@run
            missingId = 2131362215
            ViewBindings.findChildViewById<TextView>(view, 2131362215) ?: return@run

            // Assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            val root = view as ConstraintLayout
            binding = DialogBinding(
                root, payButton, closeButton, titleView, subtitleView, descriptionView, actionText,
                tipView, topDivider, middleDivider, offerText, bottomDivider, countdownLayout, footerDivider
            )
            root.setOnClickListener(ProductClickListener(8))
            return binding.root
        }
        // Reached only when a lookup failed; getResourceName turns the recorded ID into a readable
        // name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the field after cancelling lets the next onViewCreated start a fresh timer
        // instead of finding a cancelled one.
        if (showCountdown) {
            val vm = viewModel
            vm.timer?.cancel()
            vm.timer = null
        }
    }


    override fun onStart() {
        super.onStart()
        // Applied on every start: transparent background, full width, height of the content,
        // anchored to the bottom edge.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val price = BaseCheckInViewModel.getOrderPrice()
        binding.offerText.text = getString(R.string.beta_offer, price)
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view does not stack a second observer.
        viewModel.resultEvent.observe(viewLifecycleOwner, FunctionObserver(20, CountdownTextUpdater(this, 0)))
        binding.payButton.text = getString(R.string.dialog_content, price)

        // The pay button pays (mode 0); the other two only close the dialog.
        binding.actionText.setOnClickListener(DialogCloseListener(this, 2))
        binding.closeButton.setOnClickListener(DialogCloseListener(this, 1))
        binding.payButton.setOnClickListener(DialogCloseListener(this, 0))

        if (showCountdown) {
            viewModel.remainingMillis.observe(viewLifecycleOwner, FunctionObserver(20, CountdownTextUpdater(this, 1)))
            binding.countdownLayout.visibility = View.VISIBLE
            // 计时器只创建一次
            val vm = viewModel
            // After the view is recreated, the view model still holds the running timer, so this
            // check keeps a second timer from starting alongside it.
            if (vm.timer == null) {
                val timer = ViewModelTimer(vm)
                timer.start()
                vm.timer = timer
            }
        }
    }
}

/*
 * Shows the check-in guide as a centered, full-width dialog with the discounted price, the
 * required check-in days and the available pay channels. onCreateView binds every child view by
 * hand, then onViewCreated fills the texts from the price helper and wires the pay selector, whose
 * choice DialogActionHandler stores in CheckInManager.lastStatus. Closing the dialog in any way
 * clears the guide flags on the view model and asks it to update guide visibility.
 */
package checkin.ui

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.viewbinding.ViewBindings
import analytics.AnalyticsEvent
import app.banner.model.CheckInViewModel
import app.character.ui.RequireActivityExtrasLambda
import app.character.ui.RequireActivityStoreLambda
import app.context.AppContext
import app.guide.FragmentViewModelFactoryGetter
import app.databinding.DialogCheckInGuideBinding
import app.prefs.PreferenceHelper
import checkin.CheckInManager
import com.talrovan.input.R
import com.talrovan.input.member.checkin.component.PaySelection
import dialog.BaseDialogFragment
import dorletec.DeviceHelper
import app.viewmodel.BaseCheckInViewModel.Companion as CheckInPriceHelper
import tracking.Analytics

class CheckInDialog : BaseDialogFragment() {

    lateinit var binding: DialogCheckInGuideBinding

    /**
     * Resolved lazily on first access, here only in onDismiss, through the store, extras and
     * factory suppliers passed to createViewModelLazy.
     */
    val viewModel: CheckInViewModel by createViewModelLazy(
        CheckInViewModel::class,
        RequireActivityStoreLambda(this, 19),
        RequireActivityExtrasLambda(this, 16),
        FragmentViewModelFactoryGetter(this)
    )

    /**
     * Looks up each child in a fixed order and sets id before each lookup, so the first missing
     * view stops the chain and its resource name goes into the NullPointerException; only when all
     * eleven children are found is the binding built and its root returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_check_in_guide, container, false)
        // id of the view looked up last, reported when it is missing
        var id = 2131362170
        val bottomTextView = ViewBindings.findChildViewById<TextView>(view, id)
        if (bottomTextView != null) {
            id = 2131362187
            val button = ViewBindings.findChildViewById<Button>(view, id)
            if (button != null) {
                id = 2131362188
                val firstTextView = ViewBindings.findChildViewById<TextView>(view, id)
                if (firstTextView != null) {
                    id = 2131362189
                    val firstDivider = ViewBindings.findChildViewById<View>(view, id)
                    if (firstDivider != null) {
                        id = 2131362190
                        val secondTextView = ViewBindings.findChildViewById<TextView>(view, id)
                        if (secondTextView != null) {
                            id = 2131362191
                            val secondDivider = ViewBindings.findChildViewById<View>(view, id)
                            if (secondDivider != null) {
                                id = 2131362192
                                val thirdTextView = ViewBindings.findChildViewById<TextView>(view, id)
                                if (thirdTextView != null) {
                                    id = 2131362193
                                    val thirdDivider = ViewBindings.findChildViewById<View>(view, id)
                                    if (thirdDivider != null) {
                                        id = 2131362194
                                        val fourthTextView = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (fourthTextView != null) {
                                            id = 2131362195
                                            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                                            if (contentLayout != null) {
                                                id = 2131363780
                                                val payTypeSelected = ViewBindings.findChildViewById<PaySelection>(view, id)
                                                if (payTypeSelected != null) {
                                                    // The inflated root must itself be a
                                                    // ConstraintLayout, otherwise this cast throws.
                                                    binding = DialogCheckInGuideBinding(
                                                        view as ConstraintLayout, bottomTextView,
                                                        button, firstTextView, firstDivider, secondTextView,
                                                        secondDivider, thirdTextView, thirdDivider, fourthTextView,
                                                        contentLayout, payTypeSelected
                                                    )
                                                    return binding.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; at this point id still holds that view's id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        Analytics.logEvent(AnalyticsEvent.CHECK_IN_GUIDE_DIALOG_SHOW)
    }

    /**
     * Any dismissal clears both guide flags and then refreshes guide visibility, so the view model
     * reflects that the guide was closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.apply {
            canShowGuide = false
            guideFlag = false
            updateGuideVisibility()
        }
    }

    override fun onStart() {
        super.onStart()

        // dialog is null when the fragment is not shown as a dialog, and the window setup is then
        // skipped; otherwise the window is made transparent, full width, content height and
        // centered each time the fragment starts.
        val window = dialog?.window
        window?.let {
            // 设置背景为透明
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Writes false under show_check_in_guide_dialog each time the view is created, before any
        // text is filled in.
        PreferenceHelper.getPreferences().edit().putBoolean("show_check_in_guide_dialog", false).apply()

        val vipDiscountPrice = CheckInPriceHelper.getOrderPrice()
        val vipDiscountDay = CheckInPriceHelper.getTargetDay()
        val replaceString = getString(R.string.check_in_pay_success_spend_money)
        val price = resources.getDimensionPixelSize(R.dimen.second_level_text)
        // The price is inserted through the format argument, and the position of replaceString in
        // the result anchors the emphasis spans below.
        val preStr = getString(R.string.check_in_guide_dialog_spend_tip,vipDiscountPrice)

        //处理部分中文文案字体大小
        binding.spendTipTv.apply setPreStr@{
            val spannalbe =  SpannableString(preStr)
            val start = preStr.indexOf(replaceString)
            // The bold span covers the first character of replaceString plus the price, and the
            // size span starts one character later so only the price is enlarged. For example, a
            // marker at index 5 and price "9.9" give end 9, bold over 5 to 9 and size over 6 to 9,
            // assuming the price directly follows that character.
            val end = start+vipDiscountPrice.length+1
            spannalbe.setSpan(StyleSpan(Typeface.BOLD),start,end,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannalbe.setSpan(AbsoluteSizeSpan(price),start+1,end,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            text = spannalbe
        }
        
        binding.checkInDayTv.apply setDaysCheckIn@{
            text = getString(R.string.check_in_guide_dialog_check_in_day, vipDiscountDay)
        }
        
        binding.consumptionTipTv.apply setBottomTip@{
            // Same span layout as the spend tip, applied to the consumption line.
            val str = getString(R.string.check_in_consumption, vipDiscountPrice)
            val spannalbe =  SpannableString(str)
            val start = str.indexOf(replaceString)
            val end = start+vipDiscountPrice.length+1
            spannalbe.setSpan(StyleSpan(Typeface.BOLD),start,end,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannalbe.setSpan(AbsoluteSizeSpan(price),start+1,end,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            text = spannalbe
        }

        binding.checkInDialogBottomTv.apply setVipPrivacyClickSpan@{
            with(DeviceHelper) {
                // The agreement link is drawn in the accent color, and its click goes to
                // DialogActionHandler kind 0, which opens the agreement page in a web view.
                setPolicyLink(
                    getString(R.string.vip_service_agreement),
                    getString(R.string.vip_service_agreement_desc),
                    AppContext.getColor(R.color.colorAccent),
                    DialogActionHandler(this@CheckInDialog, 0)
                )
            }
        }
        binding.payTypeSelected.setInnerMargin(30)

        //添加可用支付方式
        val payChannels = CheckInManager.vipProduct?.supportPayChannel() ?: setOf()

        // The argument order 1, 0, 5 matches the option order that DialogActionHandler maps back
        // to channels.
        binding.payTypeSelected.updateOptionStates(
            payChannels.contains(1),
            payChannels.contains(0),
            payChannels.contains(5),
        )

        //添加默认选中支付方式
        when(CheckInPriceHelper.getPayChannel()) {
            0 -> binding.payTypeSelected.selectOption2()
            1 -> binding.payTypeSelected.selectOption1()
            // For channel 5 no option is chosen: the selector is hidden and the container is set
            // to the fixed dp144 height.
            5 -> {
                binding.payContainer.apply {
                    layoutParams = layoutParams.apply {
                        height = resources.getDimensionPixelSize(R.dimen.dp144)
                    }
                }
                binding.payTypeSelected.apply {
                    visibility = View.GONE
                }
            }
        }

        // Each option change is turned back into a channel number by DialogActionHandler kind 1.
        binding.payTypeSelected.paySelectionListener = DialogActionHandler(this, 1)

        binding.closeView.setOnClickListener(CheckInGuideClickListener(this, 0))
        binding.payButton.setOnClickListener(CheckInGuideClickListener(this, 1))
    }


    companion object {
        const val DEFAULT_FLAG = 0
    }
}

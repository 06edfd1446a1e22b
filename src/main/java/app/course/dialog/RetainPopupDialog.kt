/*
 * Shows a retain popup that offers the exit product with its saving highlighted, plus a two-column
 * list of rights, a pay button and, on later showings, a rewarded ad button. Views are bound by
 * hand in onCreateView into a binding that the other methods read. onViewCreated wires the list
 * and the pay button. onProductInfoBound fills in the price text and sets the ad button's state
 * from stored ad preferences. Clicks go to RetainClickListener, and payment results are tracked
 * under the source retain_popups.
 */
package app.course.dialog

import com.talrovan.input.R
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.base.dialog.SubBaseRetainDialog
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity

import app.ad.prefs.AdPrefs
import analytics.AnalyticsEvent2
import app.context.AppContext
import app.databinding.ListPanelBinding
import app.pay.PayUtil
import pricing.PriceFormatter
import app.session.UserSession
import analytics.report.DateFormats
import tracking.Analytics
import app.subscribe.view.RightsAdapter

class RetainPopupDialog : SubBaseRetainDialog() {

    /**
     * Assigned only in onCreateView, and reading it earlier throws, so every method here needs the
     * view to have been created first.
     */
    lateinit var binding: ListPanelBinding

    var retainHelper: AutoDismissDialog? = null


    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clips the content and its children to the content layout's outline and bounds, so
        // nothing draws past its shape.
        binding.contentLayout.apply {
            clipToOutline = true
            clipChildren = true

        }

        // Four fixed labels, laid out below in two columns, so they fill two rows.
        val dataList = mutableListOf<String>()
        dataList.add("定制专属人设")
        dataList.add("解锁所有聊天人设")
        dataList.add("键盘不限次使用")
        dataList.add("解锁调节亲密度")

        // Action 0 makes the footer the pay button for the exit product.
        binding.footerView.setOnClickListener(RetainClickListener(this, 0))

        binding.recyclerView.adapter = RightsAdapter(dataList)
        binding.recyclerView.layoutManager =
            GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
    }

    override fun onProductInfoBound() {
        super.onProductInfoBound()
        getExitProduct()?.let {
            // The saving is list price minus shown price: with 30 and 18 it is 12, which
            // PriceFormatter turns into the text placed after the yen sign.
            val diff = it.sku.price - it.sku.showPrice
            val diffStr = PriceFormatter.format(diff)
            binding.descriptionView.text =
                it.sku.name + AppContext.getString2(R.string.retain_dialog_change_retain_body)
            val captionText = AppContext.getString2(
                R.string.retain_price_save_price
            ) + " ¥" + diffStr
            val  caption = binding.hintView
            // Only the yen sign and amount are styled. With a saving text of "Save" and an amount
            // of "12", the caption is "Save ¥12" and the span runs from index 5 to 8.
            val target = "¥$diffStr"
            val saveTextSize: Int =
                resources.getDimensionPixelSize(R.dimen.tm_constant_sp_13)
            val highlightColor: Int = AppContext.getColor(R.color._FE9621)
            val  captionTextSpannable = SpannableString(captionText)
            val startIndex = captionText.indexOf(target, 0)
            if (startIndex != -1) {
                val endIndex: Int = startIndex + target.length
                //设置大小
                captionTextSpannable.setSpan(
                    AbsoluteSizeSpan(saveTextSize), startIndex, endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Both spans are exclusive at each end, so text later inserted at either edge
                // takes neither style.
                captionTextSpannable.setSpan(
                    ForegroundColorSpan(highlightColor), startIndex,
                    endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            caption.text = captionTextSpannable
        }
        // The flag defaults to true, so on the first display it is cleared and the ad views stay
        // hidden; only later displays can show them.
        if (AdPrefs.getPrefs().getBoolean("is_first_show_on_exit_detainment_dialog", true)) {
            AdPrefs.getPrefs().edit {
                putBoolean("is_first_show_on_exit_detainment_dialog", false)
            }
            setIncentiveViewsVisible(false)
        } else {
            // The ad button appears only when the incentive ad is enabled in the ad config.
            if (AdPrefs.getAdConfig().incentiveAd.isOpen) {
                setIncentiveViewsVisible(true)
                // With no ads left, the button is hidden and a tip shows the next available time,
                // which is the start time plus the expiration time, formatted by DateFormats.
                if (AdPrefs.getIncentiveAdNumber() <= 0) {
                    binding.overlayView.text =
                        AppContext.getString2(R.string.incentive_popups_title2)
                    binding.shadowView.text = AppContext.getFormattedString(
                        R.string.incentive_popups_next_time_tips,
                        DateFormats.formatTime(
                            AdPrefs.getIncentiveStartTime() + AdPrefs.getIncentiveExpirationTime()
                        )
                    )
                    showAdLimitText()
                } else {
                    binding.overlayView.text =
                        AppContext.getString2(R.string.incentive_popups_title)
                    binding.shadowView.text =
                        AppContext.getString2(R.string.incentive_popups_title3)
                    // The button label comes from the ad config, not from a string resource.
                    binding.titleView.text = AdPrefs.getAdConfig().incentiveAd.btnText
                }

            } else {
                setIncentiveViewsVisible(false)
            }
        }
        // This is set whichever branch ran, even while the button is hidden; action 1 sends clicks
        // to the rewarded ad load.
        binding.titleView.setOnClickListener(
            RetainClickListener(
                this,
                1
            )
        )


    }


    override fun createRenewalProtocolDialog(): SubBaseProtocolDialog {
        // Passes the current exit product, which may be null.
        return RenewalProtocolDialog(getExitProduct())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflates the layout and looks up each required child. missingId is updated before each
        // lookup, so when one is absent, return@run leaves the block and the exception below names
        // that id.
        val view = inflater.inflate(2131559024, container, false)
        // Id of the required child view that was not found
        var missingId = 2131361885
        run {
            val titleView =
                ViewBindings.findChildViewById<TextView>(view, 2131361885) ?: return@run
            missingId = 2131361904
            val subtitleView =
                ViewBindings.findChildViewById<TextView>(view, 2131361904) ?: return@run
            missingId = 2131362387
            val contentLayout =
                ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362387) ?: return@run
            missingId = 2131362407
            val bodyView =
                ViewBindings.findChildViewById<TextView>(view, 2131362407) ?: return@run
            missingId = 2131363902
            val captionView =
                ViewBindings.findChildViewById<TextView>(view, 2131363902) ?: return@run
            missingId = 2131363929
            val listView =
                ViewBindings.findChildViewById<RecyclerView>(view, 2131363929) ?: return@run
            missingId = 2131364106
            val firstLabel =
                ViewBindings.findChildViewById<TextView>(view, 2131364106) ?: return@run
            missingId = 2131364108
            val iconView =
                ViewBindings.findChildViewById<ImageView>(view, 2131364108) ?: return@run
            missingId = 2131364140
            val topLine =
                ViewBindings.findChildViewById<View>(view, 2131364140) ?: return@run
            missingId = 2131364141
            // This view must be present but is not kept in the binding.
            ViewBindings.findChildViewById<ImageView>(view, 2131364141) ?: return@run
            missingId = 2131364142
            val secondLabel =
                ViewBindings.findChildViewById<TextView>(view, 2131364142) ?: return@run
            missingId = 2131364156
            val thirdLabel =
                ViewBindings.findChildViewById<TextView>(view, 2131364156) ?: return@run
            missingId = 2131364258
            val bottomLine =
                ViewBindings.findChildViewById<View>(view, 2131364258) ?: return@run
            // The inflated root must be a ConstraintLayout, or this cast throws.
            val root = view as ConstraintLayout
            // The arguments are positional, so their order must match ListPanelBinding's
            // constructor.
            binding = ListPanelBinding(
                root, titleView, subtitleView, contentLayout, bodyView, captionView,
                listView, firstLabel, iconView, topLine, secondLabel, thirdLabel, bottomLine
            )
            return root
        }
        // Reached only when a lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onCountDownEnd() {
        super.onCountDownEnd()
    }

    override fun payChanelConfig(): PayChanelConfig? {
        return PayUtil.payChannelConfig
    }


    override fun onLogin() {
        // After login, passes the retain_popups source and a dialog action with code 0 to PayUtil.
        PayUtil.startSytaRex(requireActivity(), "retain_popups", false, PayDialogAction(this, 0))
    }

    override fun onPayFailed(responseCode: Int, message: String) {
        super.onPayFailed(responseCode, message)
        val event = AnalyticsEvent2.PAY_FAIL_UMENG
        // Runs after the base handling, and the reason joins the response code and the message
        // with a space.
        event.setParams(
            mapOf(
                "source" to "retain_popups",
                "reason" to "${responseCode.toShort()} $message"
            )
        )
        Analytics.track(event)

    }

    override fun onPaySuccess(product: ProductEntity) {
        super.onPaySuccess(product)
        val event = AnalyticsEvent2.PAY_SUCCESS_UMENG
        event.setParams(
            mapOf(
                "source" to "retain_popups",
                "type" to PayUtil.businessTypeOf(product),
                "payChannel" to PayUtil.payChannelOf(product)
            )
        )
        Analytics.track(event)
        // Refreshes the session's user info last, after the success event is tracked.
        UserSession.refreshUserInfo()
    }

    /**
     * Used when the ad limit is reached: it hides the ad button and shows the subtitle and the
     * next-time tip.
     */
    fun showAdLimitText() {
        binding.titleView.isVisible = false
        binding.subtitleView.isVisible = true
        binding.shadowView.isVisible = true
    }
    /**
     * True shows the ad button and tip and hides the subtitle; false hides all three.
     */
    fun setIncentiveViewsVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.titleView.isVisible = true
            binding.subtitleView.isVisible = false
            binding.shadowView.isVisible = true
        } else {
            binding.titleView.isVisible = false
            binding.subtitleView.isVisible = false
            binding.shadowView.isVisible = false
        }
    }
}

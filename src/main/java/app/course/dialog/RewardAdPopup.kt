/*
 * Shows a purchase dialog that also offers a rewarded ad: PayDialogBase supplies the bound product
 * mProduct and the pay flow, while this class fills the views and reports events. onCreateView
 * builds the binding, onViewCreated wires the close, watch-ad and pay buttons and the feature list
 * and sets the ad-limit texts, onProductInfoBound writes the agreement links, renewal tip and
 * prices, and refreshViews applies caller overrides last. The binding exists only between
 * onCreateView and onDestroyView. Payment results are reported to analytics with the source; a
 * success also refreshes the user session and finishes the host activity.
 */
package app.course.dialog

import com.talrovan.input.R
import analytics.AnalyticsEvent2
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ad.prefs.AdPrefs
import app.context.AppContext
import app.databinding.RewardAdDialogBinding
import app.pay.PayUtil
import app.session.UserSession
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.bean.FeatureInfo
import com.base.subscribe.bean.ProductEntity
import pricing.PriceFormatter
import analytics.report.DateFormats
import tracking.Analytics
import report.ReportUtil
import dorletec.DeviceHelper
import app.subscribe.view.FeatureAdapter

/**
 * 激励广告倒计时对话框信息弹窗
 *
 * @param source 来源
 */
class RewardAdPopup(private val source: String = "RewardedAD_state_popups") : PayDialogBase() {

    /**
     * Set in onCreateView and cleared in onDestroyView; refreshViews returns when it is null,
     * while the other methods dereference it with !!, so they must run only while the view exists.
     */
    private var binding: RewardAdDialogBinding? = null

    /**
     * 关闭回调
     */
    var onCloseCallback: (() -> Unit)? = null

    /**
     * 对话框关闭回调
     */
    var onDismissCallback: (() -> Unit)? = null

    /**
     * 是否次数达到上限
     */
    var isLimitReached: Boolean = false

    /**
     * 自定义副标题文本大小(px)
     *
     * 设置为null时使用默认大小
     */
    var titleTextSize: Float? = null

    /**
     * 自定义副标题文本颜色
     *
     * 设置为null时使用默认颜色
     */
    var textColor: Int? = null

    /**
     * 自定义副标题文本
     *
     * 设置为null时使用默认文本
     */
    var subtitle: String? = null

    /**
     * 自定义标题文本
     *
     * 设置为null时使用默认文本
     */
    var title: String? = null

    /**
     * Returns the same page key for every instance, whatever source was passed in.
     */
    override fun bindProductPage(): String {
        return "page2"
    }

    /**
     * Hands the currently bound mProduct, which may still be null, to the renewal protocol dialog.
     */
    override fun createRenewalProtocolDialog(): SubBaseProtocolDialog {
        return RenewalProtocolDialog(mProduct)
    }

    /**
     * Applies the caller-set fields on top of what onViewCreated wrote, so a non-null title,
     * subtitle, colour or size wins over the ad-derived texts; it may be called again after
     * changing them, and does nothing before onCreateView or after onDestroyView.
     */
    fun refreshViews() {
        val binding = binding ?: return

        // 更新标题文本
        title?.let {
            (binding.titleView as AppCompatTextView).text = it
        }

        // 更新副标题文本
        subtitle?.let {
            (binding.subtitleView as AppCompatTextView).text = it
        }

        // 更新文本颜色
        textColor?.let {
            (binding.subtitleView as AppCompatTextView).setTextColor(it)
        }

        // 更新副标题文本大小
        titleTextSize?.let {
            (binding.subtitleView as AppCompatTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }

        // 如果达到上限，隐藏按钮并显示提示
        if (isLimitReached) {
            // Only moves toward the limit state: setting isLimitReached back to false and calling
            // again does not restore the button or hide the tip.
            binding.watchAdButton.visibility = View.GONE
            binding.limitTipView.visibility = View.VISIBLE
            binding.titleView.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every child the binding needs is checked here, so a layout missing one fails at creation
        // with its resource name rather than later in a handler.
        val view = inflater.inflate(2131558564, container, false)
        // 缺少必需的子视图时抛出异常
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val root = view as ConstraintLayout
        // Arguments are positional and must follow the binding constructor's parameter order.
        binding = RewardAdDialogBinding(
            root,
            requireChild<TextView>(2131361885),
            requireChild<AppCompatTextView>(2131361904),
            requireChild<ImageView>(2131362278),
            requireChild<TextView>(2131362341),
            requireChild<ConstraintLayout>(2131362385),
            requireChild<TextView>(2131362523),
            requireChild<TextView>(2131363755),
            requireChild<View>(2131363820),
            // 该容器只需存在，不放入绑定
            requireChild<TextView>(2131363823).also { requireChild<ConstraintLayout>(2131363857) },
            requireChild<AppCompatTextView>(2131364106),
            requireChild<AppCompatCheckBox>(2131364137),
            requireChild<AppCompatTextView>(2131364156),
            requireChild<AppCompatTextView>(2131364231),
            requireChild<AppCompatTextView>(2131364356),
            requireChild<RecyclerView>(2131364506)
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy while the fragment instance may live
        // on; refreshViews then returns early.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal of the dialog, not only the close button, after the base
        // handling.
        onDismissCallback?.invoke()
    }

    override fun onLogin() {

        activity?.let {
            // The login flow starts only when the fragment is attached to an activity; its
            // completion callback resumes the payment through continuePayAfterLogin.
            PayUtil.startSytaRex(it, source, false) {
                continuePayAfterLogin()
            }
        }
    }

    override fun onPayFailed(errorCode: Int, reason: String) {
        super.onPayFailed(errorCode, reason)

        val event = AnalyticsEvent2.PAY_FAIL_UMENG
        // errorCode is narrowed to Short before formatting, so a code outside -32768..32767 is
        // reported wrapped, e.g. 70000 becomes 4464 followed by the reason.
        event.putParams(
            mapOf(
                "source" to source, "reason" to "${errorCode.toShort()} $reason"
            )
        )
        Analytics.report(event)
    }

    override fun onPaySuccess(pro: ProductEntity) {
        super.onPaySuccess(pro)
        // Runs whatever the product state, before the event below that needs mProduct.
        UserSession.refreshUserInfo()
        Log.w("PayUtil", "paySuccess")
        // The success event is reported only when a product is bound, carrying the business type
        // and pay channel derived from it.
        mProduct?.let { product ->
            val event = AnalyticsEvent2.PAY_SUCCESS_UMENG
            event.putParams(
                mapOf(
                    "source" to source,
                    "type" to PayUtil.businessTypeOf(product),
                    "payChannel" to PayUtil.payChannelOf(product)
                )
            )
            Analytics.report(event)
        }

        // Closes the whole host screen, not just the dialog, on every success, with or without a
        // bound product.
        activity?.finish()
    }

    /**
     * Runs after the base handling and fills the agreement text, renewal tip and both prices from
     * mProduct; with no product bound nothing changes.
     */
    override fun onProductInfoBound() {
        super.onProductInfoBound()
        mProduct?.let { product ->
            val policyName = getString(R.string.privacy_policy_name)
            val userAgreementName = getString(R.string.user_agreement_name)

            // Subscription products get both the policy and user-agreement links, each with its
            // own click handler; other products get only the policy link, and the message is built
            // to match.
            if (product.isSubProduct) {
                // 订阅商品：显示完整协议信息
                val message = getString(R.string.rewardAd_auto_renewal_agreement) + policyName + userAgreementName
                val color = ContextCompat.getColor(requireContext(), R.color.renewal_contract_color)
                // The link names are appended to the message so they occur in the text handed to
                // the helper along with their colours and handlers.
                with(DeviceHelper) { (binding!!.tvProtocol as AppCompatTextView).setAgreementLinks(
                    message,
                    policyName,
                    color,
                    onPolicyClick = { enterPrivacyAgreement() },
                    userAgreementName,
                    color,
                    onProtocolClick = { enterUserAgreement() }
                ) }
            } else {
                // 非订阅商品：只显示隐私政策
                val message = getString(R.string.rewardAd_auto_renewal_agreement) + policyName
                val color = ContextCompat.getColor(requireContext(), R.color.renewal_contract_color)
                with(DeviceHelper) { (binding!!.tvProtocol as AppCompatTextView).setPolicyLink(
                    message,
                    policyName,
                    color,
                    onPolicyClick = { enterPrivacyAgreement() }
                ) }
            }

            if (product.isSubProduct) {
                binding!!.renewalTip.isVisible = true
                // For subscriptions the tip embeds the formatted subscription price joined to the
                // renewal period by a slash.
                binding!!.renewalTip.text = (AppContext
                    .getFormattedString(
                        R.string.renewalTip,
                        PriceFormatter.formatSubscribePrice(product.sku.subscribePrice) + "/" + product.renewalPeriod
                    ))

            } else {
                // The text is cleared as well as hidden so no earlier subscription tip is left in
                // the view.
                binding!!.renewalTip.isVisible = false
                binding!!.renewalTip.text = ""
            }
            // Stored sku prices are divided by 100 before formatting, so a stored 1990 is passed
            // to the formatter as 19.9.
            val originPrice = PriceFormatter.formatPrice(product.sku.price.toFloat() / 100f)
            // The strike-through flag is OR-ed in so the view's existing paint flags are kept.
            binding!!.originalPrice.paintFlags = binding!!.originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding!!.originalPrice.text = (AppContext
                .getFormattedString(
                    R.string.originalPrice,
                    originPrice

                ))
            // The current price comes from showPrice rather than price, so it can differ from the
            // struck-through original.
            val currentPrice = PriceFormatter.formatPrice(product.sku.showPrice.toFloat() / 100f)
            // The description is the formatted current price plus a suffix chosen by
            // customBusinessType: values 0 to 5 each pick their own string, and any other value
            // appends a fixed fallback text.
            val currentPriceDesc = AppContext
                .getFormattedString(
                    R.string.currentPrice,
                    currentPrice
                ) + when (product.sku.customBusinessType) {
                0 -> AppContext.getString(2131952814)
                1 -> AppContext.getString(2131952812)
                2 -> AppContext.getString(2131952811)
                3 -> AppContext.getString(2131952809)
                4 -> AppContext.getString(2131952810)
                5 -> AppContext.getString(2131952813)
                else -> "unkown"
            }

            // The pixel size for the highlighted digits comes from a dimension resource; which
            // characters are highlighted is decided by the helper.
            with(DeviceHelper) { binding!!.currentPrice.highlightDigits(
                currentPriceDesc,
                resources.getDimensionPixelSize(R.dimen.text_size_a3)
            ) }
        }
    }

    /**
     * Wires the buttons and feature list, derives the limit state from the ad prefs, and calls
     * refreshViews last so caller overrides beat the ad-derived texts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dismissing goes through onDismiss and so onDismissCallback; onCloseCallback is not
        // called from this button.
        binding!!.closeButton.setOnClickListener { dismiss() }

        val featureList = binding!!.featureList as RecyclerView
        // Four fixed feature entries, each an icon and a message, drawn with the feature content
        // colour.
        val adapter = FeatureAdapter(
            mutableListOf(
                FeatureInfo().also {
                    it.icon = R.drawable.info_icon_1
                    it.msg = AppContext.getString(R.string.PopWindowFeature1)
                },
                FeatureInfo().also {
                    it.icon = R.drawable.info_icon_2
                    it.msg = AppContext.getString(R.string.PopWindowFeature2)
                },
                FeatureInfo().also {
                    it.icon = R.drawable.info_icon_3
                    it.msg = AppContext.getString(R.string.PopWindowFeature3)
                },
                FeatureInfo().also {
                    it.icon = R.drawable.info_icon_4
                    it.msg = AppContext.getString(R.string.PopWindowFeature4)
                }
            ), AppContext.getColor(R.color.featureContentColor)
        )

        featureList.adapter = adapter
        // Portrait lays the four entries in one grid row of four columns; any other orientation
        // uses a single horizontally scrolling row.
        featureList.layoutManager = when {
            featureList.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT -> {
                GridLayoutManager(requireContext(), 4, GridLayoutManager.VERTICAL, false)
            }

            else -> {
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            }
        }
        binding!!.watchAdButton.setOnClickListener {
            // Watching the ad is left entirely to the caller's onCloseCallback; the dialog is not
            // dismissed here.
            onCloseCallback?.invoke()
        }
        binding!!.payButton.setOnClickListener {
            // Without a bound product the click does nothing, not even the click event.
            mProduct?.let { product ->
                val event = AnalyticsEvent2.PAY_CLICK_UMENG
                event.putParams(
                    mapOf(
                        "source" to source,
                        "type" to PayUtil.businessTypeOf(product)
                    )
                )
                Analytics.report(event)
                clickPay(product)
            }
        }
        // The limit state and ad texts change only when incentive ads are enabled; otherwise
        // isLimitReached keeps whatever the caller set and the layout's default texts stay.
        if (AdPrefs.getAdConfig().incentiveAd.isOpen) {
            // A remaining count of zero or less counts as reached, e.g. 0 gives true and 3 gives
            // false.
            isLimitReached =
                AdPrefs.getIncentiveAdNumber() <= 0
            // 检查广告观看次数限制
            if (AdPrefs.getIncentiveAdNumber() <= 0) {
                (binding!!.subtitleView as AppCompatTextView).text =
                    AppContext.getString(R.string.rewardAdShowIncentiveVideoFail)
                // End time is the stored start time plus the expiration time, and the title shows
                // it formatted through the countdown string.
                val titleView = binding!!.titleView as AppCompatTextView
                // 计算结束时间
                val endTime = AdPrefs.getIncentiveStartTime() + AdPrefs.getIncentiveExpirationTime()
                titleView.text = AppContext.getFormattedString(
                    R.string.rewardAdShowIncentiveVideoCountDown,
                    DateFormats.formatTime(endTime)
                )
            } else {
                // 正常状态，显示默认文案
                (binding!!.subtitleView as AppCompatTextView).text =
                    AppContext.getString(R.string.rewardAdShowIncentiveVideoText)
                (binding!!.titleView as AppCompatTextView).text =
                    AppContext.getString(R.string.rewardAdShowIncentiveVideoText1)
                (binding!!.watchAdButton as TextView).text = AdPrefs.getAdConfig().incentiveAd.btnText
            }
        }

        // 刷新视图显示
        refreshViews()
    }



    // The agreement links of the protocol text open the app's own pages, as About Us does.
    private fun enterPrivacyAgreement() {
        // Used as the policy link handler for both product kinds.
        ReportUtil.openWebView(requireContext(), "https://pages.vendor.example/app/privacy_policy.html")
    }

    /**
     * Used only as the user-agreement link handler, which exists for subscription products.
     */
    private fun enterUserAgreement() {
        ReportUtil.openWebView(requireContext(), "https://pages.vendor.example/app/user_agreement.html")
    }

    companion object {
    }

}

/*
 * Shows a retention dialog that offers the inherited exit product at a discount, with an optional
 * rewarded-ad path. The base dialog supplies exitProduct and the pay flow. This class supplies the
 * page id, pay channel config, login and pay-result analytics. onCreateView inflates the binding.
 * onViewCreated wires the pay button, strikes through the original price and fills a two-column
 * feature grid. onProductInfoBound fills the price texts and chooses the ad state from a
 * first-show flag and the ad config in AdPrefs. Every method that touches binding needs
 * onCreateView to have run first.
 */
package app.retain

import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvent
import app.R
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.base.dialog.SubBaseRetainDialog
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import app.config.AdPrefs
import app.ui.binding.ListItemBinding
import analytics.report.DateFormats
import payment.SubscriptionManager
import pricing.PriceFormatter
import purchase.PurchaseNotifier
import app.context.AppContext as StringResolver
import app.subscribe.view.RightsAdapter
import tracking.Analytics as AnalyticsReporter

/**
 * 挽留弹窗。
 */
class RetainPopupDialog(
    private val productPage: String,
) : SubBaseRetainDialog() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException, so
     * setAdViewsVisible, showAdLimitText and RetainClickListener all depend on the view having
     * been created.
     */
    lateinit var binding: ListItemBinding

    /**
     * 广告模式下切换按钮和文本的显示状态
     */
    fun setAdViewsVisible(isVisible: Boolean) {
        // true shows the ad button and the footer but keeps the limit subtitle hidden; false hides
        // all three, for the first show and for ads switched off. showAdLimitText covers the
        // remaining combination.
        if (isVisible) {
            binding.titleText.visibility = View.VISIBLE
            binding.subtitleText.visibility = View.GONE
            binding.footerView.visibility = View.VISIBLE
        } else {
            binding.titleText.visibility = View.GONE
            binding.subtitleText.visibility = View.GONE
            binding.footerView.visibility = View.GONE
        }
    }

    // -------------------------------------------------------------------------
    // SubBaseRetainDialog 抽象项覆盖
    // -------------------------------------------------------------------------

    /** 绑定当前挽留页独有的标识 */
    override fun onBindProductPage(): String = productPage

    /**
     * 支持的支付渠道配置，取自 [SubscriptionManager]。
     */
    override fun payChanelConfig(): PayChanelConfig {
        return SubscriptionManager.payChanelConfig
    }

    /**
     * 续费协议框。
     */
    override fun createRenewalProtocolDialog(): SubBaseProtocolDialog =
        RenewalProtocolDialog(exitProduct)

    override fun onCountDownEnd() {
        super.onCountDownEnd()
    }

    override fun onLogin() {
        // Uses the same "retain_popups" source tag as the pay analytics events in this class.
        SubscriptionManager.login(requireActivity(), "retain_popups", false, RetainDialogCallback(this, 0))
    }

    override fun onPayFailed(code: Int, msg: String) {
        super.onPayFailed(code, msg)
        AnalyticsReporter.report(AnalyticsEvent.PAY_FAIL_UMENG.apply {
            setParams(
                mapOf(
                    "source" to "retain_popups",
                    "reason" to "${code.toShort()} $msg"
                )
            )
        })
    }

    override fun onPaySuccess(product: ProductEntity) {
        super.onPaySuccess(product)
        AnalyticsReporter.report(AnalyticsEvent.PAY_SUCCESS_UMENG.apply {
            setParams(
                mapOf(
                    "source" to "retain_popups",
                    "type" to SubscriptionManager.cycleOfProduct(product),
                    "payChannel" to SubscriptionManager.payChannelOfProduct(product)
                )
            )
        })
        // Runs after the base success handling and after the success event has been reported.
        PurchaseNotifier.onPurchased()
    }

    // -------------------------------------------------------------------------
    // 视图生命周期
    // -------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * 商品信息绑定后填充价格文本与激励广告入口。
     */
    override fun onProductInfoBound() {
        super.onProductInfoBound()
        exitProduct?.let { product ->
            val priceDiff = PriceFormatter.formatPrice(product.sku.price - product.sku.showPrice)
            binding.timeText.text = "${product.sku.name}${StringResolver.resolve(R.string.discount_limited_time)}"

            // The interpolated " " puts one space between the label and the amount, giving label +
            // " ¥" + amount.
            val priceText = "${StringResolver.resolve(R.string.discount_save)}${" "}¥$priceDiff"
            val reducedContent = binding.reducedContent
            val targetText = "¥$priceDiff"
            val textSize = resources.getDimensionPixelSize(R.dimen.list_item_badge_text_size)
            val textColor = StringResolver.getColor(R.color.primary_400)
            // 放大并着色节省金额
            val spannable = SpannableString(priceText)
            // targetText is the tail of priceText, so a match is expected; indexOf takes the first
            // match. When the result is -1 the text is shown without spans.
            val start = priceText.indexOf(targetText)
            if (start != -1) {
                val end = start + targetText.length
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the amount from
                // inheriting the larger size or the colour.
                spannable.setSpan(AbsoluteSizeSpan(textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            reducedContent.text = spannable

            // This holds the original price; onViewCreated has already given statusText its
            // strike-through flag.
            binding.statusText.text = StringResolver.format(R.string.sub_dialog_past_due, PriceFormatter.formatPrice(product.sku.price))
        }

        // A missing key defaults to true and counts as a first show. The flag is cleared on that
        // first show, so only the first bind since the prefs were cleared hides ads regardless of
        // config.
        val isFirst = AdPrefs.prefs.getBoolean("is_first_show_on_exit_detainment_dialog", true)

        if (isFirst) {
            // 首次弹窗：不展示广告，原样展示
            AdPrefs.prefs.edit { putBoolean("is_first_show_on_exit_detainment_dialog", false) }
            setAdViewsVisible(false)
        } else {
            // 非首次弹窗：判断广告开关
            if (AdPrefs.loadAdConfig().incentiveAd.isOpen && AdPrefs.loadAdConfig().incentiveAd.adNumber > 0) {
                setAdViewsVisible(true)
                // This stored remaining count is separate from the configured adNumber; zero or
                // below selects the exhausted branch.
                val remaining = AdPrefs.getIncentiveAdNumber()
                if (remaining > 0) {
                    //显示免费观看广告按钮
                    binding.rightSpace.text = StringResolver.resolve(R.string.discount_advertisements_surplus)
                    binding.footerView.text = StringResolver.resolve(R.string.discount_advertisement)
                    binding.titleText.text = AdPrefs.loadAdConfig().incentiveAd.btnText
                } else {
                    //显示观看广告次数用尽
                    binding.rightSpace.text = StringResolver.resolve(R.string.discount_advertisement_today)
                    val time = AdPrefs.getIncentiveStartTime()
                    val expiration = AdPrefs.getIncentiveExpirationTime()
                    binding.footerView.text =
                        StringResolver.format(
                            R.string.discount_advertisement_past,
                            DateFormats.formatTime(time + expiration)
                        ) // 广告有效期
                    // This overrides the visibility that setAdViewsVisible(true) just set: the ad
                    // button is hidden and the limit subtitle is shown.
                    showAdLimitText()
                }
            } else {
                // 如果广告开关没打开，不展示
                setAdViewsVisible(false)
            }
        }

        // The listener is attached on every path, even when titleText is hidden; action 1 sends
        // taps to the rewarded-ad branch of RetainClickListener.
        binding.titleText.setOnClickListener(
            RetainClickListener(this, 1)
        )
    }

    /**
     * Meant to follow setAdViewsVisible(true); it swaps the ad button for the limit subtitle and
     * keeps the footer visible.
     */
    fun showAdLimitText(){
        // 观看次数已用尽
        binding.titleText.visibility = View.GONE
        binding.subtitleText.visibility = View.VISIBLE
        binding.footerView.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // clipToOutline trims dividerView's drawing to its outline, and clipChildren keeps its
        // children inside its bounds.
        binding.dividerView.clipToOutline = true
        binding.dividerView.clipChildren = true
        //这里设置自己的弹窗内容
        val featureDatas: MutableList<String> = mutableListOf(
            "定制专属人设",
            "解锁所有聊天人设",
            "键盘不限次使用",
            "解锁调节亲密度"
        )
        //支付按钮
        binding.leftSpace.setOnClickListener(
            RetainClickListener(this, 0)
        )
        //原价加删除线
        binding.statusText.paintFlags = binding.statusText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The grid uses two vertical columns, so the four fixed feature strings appear as two rows
        // of two.
        binding.badgeView.adapter = RightsAdapter(featureDatas)
        binding.badgeView.layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
    }
}

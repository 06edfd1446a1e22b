/*
 * Runs a subscription purchase screen. A subclass supplies the layout, and the product list and
 * payment views are bound from that same root. The screen shows a loading or retry state until
 * product data arrives, then mirrors the selected product in the protocol text, the
 * payment-channel selectors, the price label and the more icon. Arguments read in onCreate (a
 * preselected sku, an auto-pay flag, a source and forced forever selection) steer
 * onFetchDataSuccess. The chosen payment channel lives only in the selected state of three icons:
 * selectPayChannel writes it and getPayChannel reads it back.
 */
package app.subscribe.ui

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.callbacks.DispatchLambda
import app.course.DelayedAction
import app.course.dialog.PaySuccessDialog
import app.course.dialog.RenewalProtocolDialog
import app.databinding.DialogueLayoutBinding
import dorletec.DeviceHelper
import app.network.NetworkUtils
import app.pay.PayUtil
import app.player.ui.SubProductsBinding
import app.context.AppContext
import pricing.PriceFormatter
import app.session.UserSession
import com.base.subscribe.base.SubBaseMultiFragment
import com.base.subscribe.base.SubBasePaySuccessDialog
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.base.dialog.SubBaseRetainDialog
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity

/**
 * T is used only to cast the result of createViewBinding. Because subProductsBinding and
 * subCommonBinding are bound from the same root, the subclass layout must contain the views of
 * both bindings.
 */
abstract class BaseSubscribeFragment<T : ViewBinding> : SubBaseMultiFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Comes from the "sub_product_sku_id" argument. When it is non-null, onFetchDataSuccess
     * preselects the product whose sku id matches, unless forceSelectForever is set.
     */
    var subProductSkuId: String? = null
    /**
     * Acts only once: onFetchDataSuccess clears it before calling payCurrentProduct, so a later
     * successful fetch does not pay again.
     */
    var needClickToPay = false
    var forceSelectForever = false

    /**
     * Both fetch callbacks reset this flag to false, so the failure toast shows at most once each
     * time the flag is set.
     */
    var showFetchError = false

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: T
    lateinit var subProductsBinding: SubProductsBinding
    lateinit var subCommonBinding: DialogueLayoutBinding

    /**
     * Paused in onPause and resumed in onResume, then cancelled and cleared in onDestroyView.
     */
    var animator: ObjectAnimator? = null
    /**
     * Returning true claims the result. onPayFailed then skips the base handling, and onPaySuccess
     * skips the base handling but still refreshes the user info.
     */
    var payCallback: ((ProductEntity, Boolean) -> Boolean)? = null
    var source: String = ""

    /**
     * 默认启用状态
     */
    private val enabledByDefault = true

    /**
     * All pending callbacks and messages are removed in both onPause and onDestroyView, so nothing
     * posted here outlives a pause.
     */
    val uiHandler = Handler(Looper.getMainLooper())

    /**
     * 创建页面的 ViewBinding
     */
    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    /**
     * The two views are always toggled opposite to each other: true shows the loading root and
     * hides itemsGroup, false does the reverse.
     */
    fun setItemsVisible(showLoadingPanel: Boolean) {
        val itemsGroup = subProductsBinding.itemsGroup
        itemsGroup.isVisible = !showLoadingPanel
        getItemsRootLayout().isVisible = showLoadingPanel
    }

    open fun getItemsRootLayout(): ConstraintLayout = subProductsBinding.controlsPanel

    /**
     * Acts only when payment is disabled. Because initView and onFetchDataSuccess call it last, it
     * overrides any visibility they set earlier.
     */
    open fun hideGroups() {
        if (isPaymentDisabled()) {
            subCommonBinding.payGroup.isVisible = false
            subProductsBinding.itemsGroup.isVisible = false
            subCommonBinding.subRenewalCheckBox.isVisible = false
            subCommonBinding.subBtPayScript.isVisible = false
        }
    }

    /**
     * Final, so subclasses customise setup by overriding initView instead.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * 初始化界面
     */
    open fun initView() {
        setCloseDownTime(0)
        // With no connection, showLoading(true) shows the header and the retry holder straight
        // away.
        showLoading(!NetworkUtils.hasInternetConnection())

        // 按钮操作
        subCommonBinding.payButton.setOnClickListener(ActionClickListener(this, 3))

        if (!isPaymentDisabled()) {
            // Posting defers the action until contentLayout has been laid out. It is skipped
            // entirely when payment is disabled.
            subCommonBinding.contentLayout.post(DelayedAction(this, 7))
        }

        getNetRetryView()?.setOnClickListener(ActionClickListener(this, 4))

        subCommonBinding.moreIcon.setOnClickListener(ActionClickListener(this, 5))
        // The agreement text's width places the check box and the more icon.
        subCommonBinding.tvProtocol.doAfterTextChanged { adjustProtocolMargins() }
        // The layout listener catches width changes that happen without a text change, since the
        // margins depend on the view's width as well as its text.
        subCommonBinding.tvProtocol.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> adjustProtocolMargins() }

        subProductsBinding.dividerView.setOnClickListener(ActionClickListener(this, 0))
        subProductsBinding.topBarView.setOnClickListener(ActionClickListener(this, 1))
        subProductsBinding.seekView.setOnClickListener(ActionClickListener(this, 2))

        // 初次布局时隐藏内容
        hideGroups()

        // Keeps the product items hidden until onFetchDataSuccess calls setItemsVisible(false).
        setItemsVisible(true)
    }

    open fun isPaymentDisabled(): Boolean = false

    open fun getNetRetryView(): TextView? = subCommonBinding.dialogueHolder.netRetry

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments are missing, the defaults are null, false, "" and false.
        subProductSkuId = arguments?.getString("sub_product_sku_id")
        needClickToPay = arguments?.getBoolean("need_click_to_pay") ?: false
        source = arguments?.getString("source") ?: ""
        forceSelectForever = arguments?.getBoolean("force_select_forever", false) ?: false
    }

    override fun createExitRetainDialog(): SubBaseRetainDialog? {
        return null
    }

    final override fun createRenewalProtocolDialog(): SubBaseProtocolDialog {
        // Built with the product selected at creation time; onProductSelectChanged later keeps its
        // product current.
        return RenewalProtocolDialog(curSelectedProduct)
    }

    override fun createSubSuccessDialog(): SubBasePaySuccessDialog {
        return PaySuccessDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = run {
        // 禁止截屏
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // FLAG_SECURE is added to the host activity's window, and nothing in this class clears it
        // again.
        @Suppress("UNCHECKED_CAST")
        viewBinding = createViewBinding(inflater, container) as T
        // Both bind calls use the same root, so each binding finds its views inside the subclass
        // layout.
        subProductsBinding = SubProductsBinding.bind(viewBinding.root)
        subCommonBinding = DialogueLayoutBinding.bind(viewBinding.root)
        viewBinding.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // 释放动画
        animator?.cancel()
        animator = null
        uiHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Whether or not the toast shows, showLoading(true) brings back the retry view.
     */
    final override fun onFetchDataFailed() {
        // 显示错误信息
        if (showFetchError) {
            showFetchError = false
            Toast.makeText(context, 2131952588, Toast.LENGTH_SHORT).show()
        }
        // 显示重试按钮
        showLoading(true)
    }

    final override fun onFetchDataSuccess() {
        showFetchError = false

        // forceSelectForever takes priority over the sku id. For example, with customBusinessType
        // values [1, 4, 2] the selected position becomes 1. When nothing matches, indexOfFirst
        // returns -1 and that value is written to mSelectPos unchanged.
        if (subProductSkuId != null) {
            mSubAdapter?.let { subAdapter ->
                val idx = if (forceSelectForever) {
                    mProducts.indexOfFirst { it.sku.customBusinessType == 4 }
                } else mProducts.indexOfFirst { it.sku.id == subProductSkuId }
                subAdapter.mSelectPos = idx
            }
            mSubAdapter?.notifyDataSetChanged()
        } else if (forceSelectForever) {
            mSubAdapter?.let { subAdapter ->
                val idx = mProducts.indexOfFirst { it.sku.customBusinessType == 4 }
                subAdapter.mSelectPos = idx
            }
            mSubAdapter?.notifyDataSetChanged()
        }

        setItemsVisible(false)

        // Read after mSelectPos has been set above, so the updates below follow the preselected
        // product.
        val detail = curSelectedProduct

        if (detail != null) {
            updateProtocolText(detail)
            updatePayChannels(detail)
            updatePriceText(detail)
            updateSubIcon(detail)
        }

        hideGroups()

        // Auto-pay runs once, and only after products have loaded and the views reflect the
        // selection.
        if (needClickToPay) {
            needClickToPay = false
            payCurrentProduct()
        }
    }

    fun updateSubIcon(product: ProductEntity) {
        if (product.isSubProduct) {
            subCommonBinding.moreIcon.isVisible = true
        } else {
            subCommonBinding.moreIcon.isVisible = false
        }
    }

    /**
     * A single channel hides the unused rows and selects that channel. For example, {0} hides
     * header and seek, shows empty and selects 0. A single channel other than 5, 0 or 1 changes
     * nothing. Several channels show empty and header and select 0 when
     * detail.isDefaultSelectedWxPay is set, otherwise 1.
     */
    fun updatePayChannels(detail: ProductEntity) {
        if (isPaymentDisabled()) {
            return
        }
        val supportPayChannel = detail.supportPayChannel()
        if (supportPayChannel.isEmpty()) {
            return
        }
        if (supportPayChannel.size == 1) {
            if (supportPayChannel.contains(5)) {
                subProductsBinding.empty.isVisible = false
                subProductsBinding.header.isVisible = false
                subProductsBinding.seek.isVisible = false
                selectPayChannel(5)
            } else if (supportPayChannel.contains(0)) {
                subProductsBinding.header.isVisible = false
                subProductsBinding.seek.isVisible = false
                subProductsBinding.empty.isVisible = true
                selectPayChannel(0)
            } else if (supportPayChannel.contains(1)) {
                subProductsBinding.empty.isVisible = false
                subProductsBinding.seek.isVisible = false
                val layoutParams = subProductsBinding.topBarView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.marginEnd = 0
                subProductsBinding.topBarView.layoutParams = layoutParams
                subProductsBinding.header.isVisible = true
                selectPayChannel(1)
            }
        } else {
            subProductsBinding.empty.isVisible = true
            subProductsBinding.header.isVisible = true
            subProductsBinding.seek.isVisible = false
            val layoutParams = subProductsBinding.topBarView.layoutParams as ConstraintLayout.LayoutParams
            // The same dimension is added to the check box margin in adjustProtocolMargins.
            layoutParams.marginEnd = resources.getDimensionPixelOffset(2131165566)
            subProductsBinding.topBarView.layoutParams = layoutParams
            if (detail.isDefaultSelectedWxPay) {
                selectPayChannel(0)
            } else {
                selectPayChannel(1)
            }
        }
    }

    open fun isEnabledByDefault(): Boolean = enabledByDefault

    override fun onLogin() {
        PayUtil.startSytaRex(requireActivity(), source, false, DispatchLambda(this, 23))
    }

    final override fun onPause() {
        super.onPause()
        animator?.pause()
        uiHandler.removeCallbacksAndMessages(null)
    }

    override fun onPayFailed(code: Int, msg: String) {
        // The safe call skips evaluating its argument when payCallback is null, so the !! is
        // reached only when a callback is set.
        if (payCallback?.invoke(curSelectedProduct!!, false) == true) {
            return
        }
        super.onPayFailed(code, msg)
    }

    override fun onPaySuccess(product: ProductEntity) {
        if (payCallback?.invoke(product, true) != true) {
            super.onPaySuccess(product)
        }
        // Runs whether or not the callback claimed the success.
        UserSession.refreshUserInfo()
    }

    /**
     * Performs the same four updates as onFetchDataSuccess and also points an existing
     * RenewalProtocolDialog at the new product.
     */
    override fun onProductSelectChanged(product: ProductEntity, position: Int) {
        // 支付协议
        updateProtocolText(product)

        // 更新支付渠道
        updatePayChannels(product)

        // 更新协议提示和默认提示
        updatePriceText(product)

        // 更新子项图标显示
        updateSubIcon(product)

        // 更新SubProtocolDialog配置
        val dialog = mProtocolDialog
        if (dialog is RenewalProtocolDialog) {
            dialog.product = product
        }
    }

    override fun onResume() {
        super.onResume()
        animator?.resume()
    }

    open fun payCurrentProduct() {
        curSelectedProduct?.let {
            clickPay(it)
        }
    }

    fun updatePriceText(detail: ProductEntity) {
        // Channel 5 controls both whether the label is visible and whether the extra line is
        // added.
        val hasGooglePlay = detail.supportPayChannel().contains(5)

        // 显示及隐藏价格
        subProductsBinding.timeLabel.visibility = if (detail.isSubProduct || hasGooglePlay) {
            View.VISIBLE
        } else if (isEnabledByDefault()) {
            View.GONE
        } else {
            View.INVISIBLE
        }

        // 拼接提示字符串
        subProductsBinding.timeLabel.text = if (detail.isSubProduct) {
            // For a subscription the text is the formatted price joined to the renewal period with
            // "/", plus a second line when channel 5 is supported.
            val billingPrice = PriceFormatter.formatPrice(detail.sku.subscribePrice)
            AppContext.getFormattedString(
                2131952037,
                "$billingPrice/${detail.renewalPeriod}"
            ) + if (hasGooglePlay) "\n" + AppContext.getString(2131952038) else ""
        } else {
            if (hasGooglePlay) {
                AppContext.getString(2131952038)
            } else {
                ""
            }
        }
    }

    /**
     * Checks the icons in the order 5, 0, 1. When no icon is selected it falls back to 1.
     */
    final override fun getPayChannel(): Int {
        return when {
            subProductsBinding.nextIcon.isSelected -> 5
            subProductsBinding.emptyIcon.isSelected -> 0
            subProductsBinding.prevIcon.isSelected -> 1
            else -> 1
        }
    }

    final override fun payChanelConfig(): PayChanelConfig {
        return PayUtil.payChannelConfig
    }

    open fun updateProtocolText(product: ProductEntity) {
        if (isPaymentDisabled()) {
            return
        }

        val privacyText = getString(2131952070)
        val agreementText = getString(2131952071)

        // Subscriptions get two clickable links (handlers 0 and 1) inside the full text; other
        // products get only the privacy link (handler 2).
        if (product.isSubProduct) {
            val fullAgreementText = getString(2131952069) + privacyText + agreementText
            val linkColor = ContextCompat.getColor(requireContext(), 2131100916)
            with(DeviceHelper) { subCommonBinding.tvProtocol.setAgreementLinks(
                fullAgreementText,
                privacyText,
                linkColor,
                FragmentToastClick(this@BaseSubscribeFragment, 0),
                agreementText,
                linkColor,
                FragmentToastClick(this@BaseSubscribeFragment, 1),
            ) }
        } else {
            val fullAgreementText = getString(2131952069) + privacyText
            val linkColor = ContextCompat.getColor(requireContext(), 2131100916)
            with(DeviceHelper) { subCommonBinding.tvProtocol.setPolicyLink(
                fullAgreementText,
                privacyText,
                linkColor,
                FragmentToastClick(this@BaseSubscribeFragment, 2)
            ) }
        }
    }

    /**
     * Treats the text as centred in the view: (contentWidth - textWidth) / 2 is the side gap, and
     * contentWidth minus that gap is the text's right edge. For example, width 600 and text 400
     * give a gap of 100 and an edge of 500. The check box's marginEnd becomes 500 plus the
     * dimension, and the more icon's marginStart becomes 500.
     */
    fun adjustProtocolMargins() {
        val protocolView = subCommonBinding.tvProtocol
        val checkBoxView = subCommonBinding.subRenewalCheckBox
        val moreIcon = subCommonBinding.moreIcon

        val contentWidth = protocolView.width
        val textWidth = protocolView.paint.measureText(protocolView.text.toString())

        val layoutParams = checkBoxView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginEnd = (contentWidth - (contentWidth - textWidth) / 2 + checkBoxView.resources.getDimensionPixelOffset(
                2131165566)).toInt()
        checkBoxView.layoutParams = layoutParams

        val layoutParams1 = moreIcon.layoutParams as ConstraintLayout.LayoutParams
        layoutParams1.marginStart = (contentWidth - (contentWidth - textWidth) / 2).toInt()
        moreIcon.layoutParams = layoutParams1
    }

    open fun showLoading(isShow: Boolean) {
        if (isShow) {
            subCommonBinding.headerView.isVisible = true

            subCommonBinding.dialogueHolder.root.isVisible = true
        } else {
            subCommonBinding.headerView.isVisible = false
            subCommonBinding.dialogueHolder.root.isVisible = false
        }
    }

    /**
     * Leaves exactly one icon selected for 0, 1 or 5. Any other value leaves the current selection
     * as it is.
     */
    fun selectPayChannel(payChannel: Int) {
        if (isPaymentDisabled()) {
            return
        }
        when (payChannel) {
            0 -> {
                subProductsBinding.emptyIcon.isSelected = true
                subProductsBinding.prevIcon.isSelected = false
                subProductsBinding.nextIcon.isSelected = false
            }
            1 -> {
                subProductsBinding.emptyIcon.isSelected = false
                subProductsBinding.prevIcon.isSelected = true
                subProductsBinding.nextIcon.isSelected = false
            }
            5 -> {
                subProductsBinding.emptyIcon.isSelected = false
                subProductsBinding.prevIcon.isSelected = false
                subProductsBinding.nextIcon.isSelected = true
            }
        }
    }

    /**
     * Lays the product list out vertically and adds SpaceDecoration.
     */
    override fun setRecyclerViewLayoutManager() {
        subProductsBinding.playlist.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        subProductsBinding.playlist.addItemDecoration(SpaceDecoration(this))
    }

}

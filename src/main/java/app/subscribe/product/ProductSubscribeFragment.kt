/*
 * Shows subscription products as a horizontally scrolling list and handles paying for them, as
 * overrides of BaseSubscribeFragment. initView sets up the optional free-with-ad button and moves
 * the first panel to match. createSubAdapter picks the gap and item width from orientation and
 * product count, installs a spacing decoration and builds a ProductAdapter2 with that width. Pay
 * clicks, failures and successes each log an analytics event that carries source.
 */
package app.subscribe.product

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.ad.prefs.AdPrefs
import app.chat.ui.ClickActionListener
import app.pay.PayUtil
import app.subscribe.ui.BaseSubscribeFragment
import analytics.AnalyticsEvent2
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.bean.ProductEntity
import databinding.SubscribeBinding
import tracking.Analytics
import vip.ui.SpacingItemDecoration

/**
 * 横向滑动效果
 */
class ProductSubscribeFragment : BaseSubscribeFragment<SubscribeBinding>() {
    companion object {
        private const val ZERO_INDEX = 0
    }
    
    /**
     * Each value is read from resources on first access through DimensionSupplier, so none may be
     * touched before the fragment is attached; the index passed decides which dimension each name
     * gets.
     */
    private val singleSpacing by lazy(DimensionSupplier(this, 0))
    private val doubleSpacing by lazy(DimensionSupplier(this, 1))
    private val edgeSpacing   by lazy(DimensionSupplier(this, 3))
    private val landscapeSpacing by lazy(DimensionSupplier(this, 4))
    private val tripleSpacing by lazy(DimensionSupplier(this, 2))
    private val itemSpacing by lazy(DimensionSupplier(this, 5))
    
    /**
     * The decoration installed by the latest createSubAdapter call, kept so that a later call can
     * remove it.
     */
    private var itemDecoration: SpacingItemDecoration? = null
    
    // =================================================================
    //  主要功能
    // =================================================================
    
    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SubscribeBinding {
        return SubscribeBinding.inflate(inflater, container, false)
    }
    
    
    override fun initView() {
        super.initView()
        // Holds a dimension resource id picked by the ad branch, not pixels; it is converted when
        // it is applied to firstPanel.
        val freeBtnMarginTop: Int
        // 广告是否开关
        if (AdPrefs.getIncentiveAdNumber()>0 && AdPrefs.getAdConfig().incentiveAd.isOpen) {
            // The free button appears only when incentive ads remain and the ad config enables
            // them.
            viewBinding.freeBtn.setOnClickListener(
                ClickActionListener(this, 24)
            )
            viewBinding.freeBtn.isVisible = true
            freeBtnMarginTop = 2131166487
        } else {
            viewBinding.freeBtn.isVisible = false
            freeBtnMarginTop = 2131166420
        }
        viewBinding.subscriptionDecoration.titleDecoration.background = null
        viewBinding.subscriptionDecoration.firstPanel.apply {
            // The cast assumes firstPanel sits in a ConstraintLayout; assigning layoutParams back
            // makes the new margin take effect.
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelSize(freeBtnMarginTop)
            layoutParams = params
        }
    }
    
    override fun createSubAdapter(): SubBaseProductAdapter {
        val subRecyclerView = subProductsBinding.playlist
        // Removing the previous decoration keeps spacing from stacking when the adapter is created
        // again.
        itemDecoration?.let { subRecyclerView.removeItemDecoration(it) }
        
        val edge = edgeSpacing
        val spacing: Int
        val itemWidth: Int
        // In portrait, one product uses singleSpacing with itemSpacing as width, two use
        // doubleSpacing with tripleSpacing, and zero or three or more use singleSpacing with
        // tripleSpacing. Landscape always uses landscapeSpacing with itemSpacing.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            when (mProducts.size) {
                1 -> {
                    spacing = singleSpacing
                    itemWidth = itemSpacing
                }
                2 -> {
                    spacing = doubleSpacing
                    itemWidth = tripleSpacing
                }
                else -> {
                    spacing = singleSpacing
                    itemWidth = tripleSpacing
                }
            }
        } else {
            spacing = landscapeSpacing
            itemWidth = itemSpacing
        }
        
        val divider = SpacingItemDecoration(edge, spacing)
        subRecyclerView.addItemDecoration(divider)
        itemDecoration = divider
        
        return ProductAdapter2(itemWidth)
    }
    
    override fun getItemsRootLayout(): ConstraintLayout {
        return viewBinding.containerRoot.root
    }
    
    override fun isEnabledByDefault(): Boolean {
        return false
    }
    
    override fun payCurrentProduct() {
        // Nothing is logged or paid when no product is selected.
        curSelectedProduct?.let {
            val event = AnalyticsEvent2.PAY_CLICK_UMENG
            event.setParams(mapOf("source" to source, "type" to PayUtil.businessTypeOf(it)))
            Analytics.logEvent(event)
            clickPay(it)
        }
    }
    
    override fun getNetRetryView(): TextView? {
        return viewBinding.pageErrorState.netErrorLayout.netRetry as TextView
    }
    
    override fun handleExitTask() {
        requireActivity().finish()
    }
    
    // =================================================================
    //  支付回调
    // =================================================================
    
    override fun onPayFailed(code: Int, msg: String) {
        super.onPayFailed(code, msg)
        val event = AnalyticsEvent2.PAY_FAIL_UMENG
        // The code is narrowed to Short, which keeps its low 16 bits, so 70000 is logged as 4464
        // followed by msg.
        event.setParams(mapOf("source" to source, "reason" to "${code.toShort()} $msg"))
        Analytics.logEvent(event)
    }
    
    override fun onPaySuccess(product: ProductEntity) {
        super.onPaySuccess(product)
        val event = AnalyticsEvent2.PAY_SUCCESS_UMENG
        event.setParams(mapOf("source" to source, "type" to PayUtil.businessTypeOf(product),"payChannel" to PayUtil.payChannelOf(product)))
        Analytics.logEvent(event)
    }
    
    override fun onProductSelectChanged(product: ProductEntity, position: Int) {
        super.onProductSelectChanged(product, position)
    }
    
    override fun showLoading(isShow: Boolean) {
        // Loading reuses the pageErrorState container; hiding sets it to GONE so it takes no
        // layout space.
        if (isShow) {
            viewBinding.pageErrorState.root.isVisible = true
        } else {
            viewBinding.pageErrorState.root.isGone = true
        }
    }
    
    override fun setRecyclerViewLayoutManager() {
        // A horizontal list matches the fixed item widths chosen in createSubAdapter.
        subProductsBinding.playlist.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }
    
}

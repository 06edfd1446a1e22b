/*
 * Adds a comments block to subscription fragments. It binds the comments header from the
 * fragment's view, fills its list with four decor images sized by screen class, and reports pay
 * clicks, failures and successes to analytics. onCreateView binds commentsBinding first, and
 * initView and hideGroups both read it, so they must run after that binding. Subclasses supply the
 * binding type, and the product list uses DetailProductAdapter.
 */
package app.subscribe.ui

import analytics.AnalyticsEvent2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.pay.PayUtil
import com.talrovan.input.R
import app.player.ui.PlaylistHeaderBinding
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.bean.ProductEntity
import tracking.Analytics
import vip.ui.DetailProductAdapter
import app.subscribe.view.ImageListAdapter

abstract class ProductPayFragment<T : ViewBinding> : BaseSubscribeFragment<T>() {
    override fun createSubAdapter(): SubBaseProductAdapter {
        return DetailProductAdapter(requireContext())
    }

    /**
     * Evaluated once on first use, so the screen class stays fixed for the fragment's lifetime
     * even if what FontScaleUtils reports later changes.
     */
    val isLargeScreen by lazy { FontScaleUtils.isLargeScreen() }

    override fun hideGroups() {
        super.hideGroups()
        // Only when payment is disabled: the image gets a 16dp top margin and the comments list
        // shrinks to wrap its content.
        if (isPaymentDisabled()) {
            val layoutParams = commentsBinding.imageView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, resources.getDimensionPixelSize(R.dimen.dp_16), 0, 0)
            commentsBinding.imageView.layoutParams = layoutParams
            val recyclerLayoutParams = commentsBinding.recyclerView.layoutParams
            recyclerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            commentsBinding.recyclerView.layoutParams = recyclerLayoutParams
        }
    }

    /**
     * This is a getter, so each read builds a new list. initView reads it once so the adapter and
     * SpacingDecoration share the same list.
     */
    private val decorMipmaps
        get() = if (isLargeScreen) {
            mutableListOf(
                R.mipmap.member_comment_0,
                R.mipmap.member_comment_1,
                R.mipmap.member_comment_2,
                R.mipmap.member_comment_3
            )
        } else {
            mutableListOf(
                R.mipmap.member_comment_small_0,
                R.mipmap.member_comment_small_1,
                R.mipmap.member_comment_small_2,
                R.mipmap.member_comment_small_3
            )
        }

    override fun initView() {
        super.initView()
        val mipmaps = decorMipmaps
        // Large screens pass 428dp and 38dp; other screens pass 158dp and
        // product_horizontal_padding_half.
        val adapter = ImageListAdapter(
            mipmaps,
            if (isLargeScreen) resources.getDimensionPixelSize(R.dimen.dp_428) else resources.getDimensionPixelSize(
                R.dimen.dp_158
            ),
            if (isLargeScreen) resources.getDimensionPixelSize(R.dimen.dp_38) else resources.getDimensionPixelSize(
                R.dimen.product_horizontal_padding_half
            )
        )
        commentsBinding.recyclerView.adapter = adapter
        commentsBinding.recyclerView.addItemDecoration(
            SpacingDecoration(
                this,
                mipmaps
            )
        )
        // Large screens stack the images vertically; smaller screens scroll them horizontally.
        commentsBinding.recyclerView.layoutManager = if (isLargeScreen) {
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        } else {
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }
    }

    lateinit var commentsBinding: PlaylistHeaderBinding

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentView = super.onCreateView(inflater, container, savedInstanceState)
        // commentsBinding is unset until this runs.
        commentsBinding = PlaylistHeaderBinding.bind(fragmentView)
        return fragmentView
    }

    final override fun payCurrentProduct() {
        // With no product selected, nothing is tracked or paid.
        curSelectedProduct?.let {
            val event = AnalyticsEvent2.PAY_CLICK_UMENG
            event.putParams(
                mapOf(
                    "source" to source,
                    "type" to PayUtil.businessTypeOf(it)
                )
            )
            Analytics.track(event)
            clickPay(it)
        }
    }

    final override fun onPayFailed(code: Int, msg: String) {
        super.onPayFailed(code, msg)
        val event = AnalyticsEvent2.PAY_FAIL_UMENG
        event.putParams(
            mapOf(
                "source" to source, "reason" to "${code.toShort()} $msg"
            )
        )
        Analytics.track(event)
    }


    final override fun onPaySuccess(product: ProductEntity) {
        // As in onPayFailed, super runs before the event is tracked.
        super.onPaySuccess(product)
        val event = AnalyticsEvent2.PAY_SUCCESS_UMENG
        event.putParams(
            mapOf(
                "source" to source, "type" to PayUtil.businessTypeOf(
                    product
                ),
                "payChannel" to PayUtil.payChannelOf(product)
            )
        )
        Analytics.track(event)
    }
}

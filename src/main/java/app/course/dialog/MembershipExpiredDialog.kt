/*
 * A payment dialog shown when membership has expired, built on PayDialogBase. It binds its layout
 * by hand, shows a fixed feature list, sends close, free and subscribe clicks to
 * DialogClickListener, and reports payment results to analytics. fetchProduct must run before the
 * dialog is shown: it loads the default product for page "page2" into mProduct, and onPaySuccess
 * and the renewal protocol dialog read it later. binding is non-null only between onCreateView and
 * onDestroyView.
 */
package app.course.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.R
import app.context.AppContext
import app.databinding.MembershipExpiredBinding
import app.pay.PayUtil
import app.callbacks.DispatchLambda
import app.session.UserSession
import app.subscribe.view.FeatureAdapter
import app.ad.prefs.AdPrefs
import analytics.AnalyticsEvent2
import tracking.Analytics
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.bean.FeatureInfo
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.PaySdk
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import androidx.fragment.app.FragmentManager
import app.util.KeyboardLayoutUtils

/**
 * @desc: 会员到期弹窗
 */
class MembershipExpiredDialog : PayDialogBase() {
    /**
     * Set at the end of onCreateView and cleared in onDestroyView; the !! uses in onViewCreated
     * depend on that order.
     */
    private var binding: MembershipExpiredBinding? = null
    /**
     * Passed as the source for login and added to both the pay-success and pay-fail events.
     */
    val source: String = "membership_expires_popups"


    companion object {
        const val ZERO = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_membership_expired, container, false)
        // 逐个查找必需的子View，缺失时抛出异常
        var id = R.id.iv_close
        val ivClose = ViewBindings.findChildViewById<ImageView>(view, id)
        if (ivClose != null) {
            id = R.id.dialog_bg
            val dialogBg = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            if (dialogBg != null) {
                id = R.id.free_btn
                val freeBtn = ViewBindings.findChildViewById<TextView>(view, id)
                if (freeBtn != null) {
                    id = R.id.free_limit
                    val freeLimit = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (freeLimit != null) {
                        id = R.id.free_tips
                        val freeTips = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (freeTips != null) {
                            id = R.id.tv_subscribe
                            val tvSubscribe = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (tvSubscribe != null) {
                                id = R.id.tv_subtitle
                                val tvSubtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (tvSubtitle != null) {
                                    id = R.id.tv_confirm
                                    val tvConfirm = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                    if (tvConfirm != null) {
                                        id = R.id.rv_features
                                        val rvFeatures = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                        if (rvFeatures != null) {
                                            // Arguments are positional and must follow
                                            // MembershipExpiredBinding's constructor order.
                                            binding = MembershipExpiredBinding(
                                                view as ConstraintLayout,
                                                ivClose,
                                                dialogBg,
                                                freeBtn,
                                                freeLimit,
                                                freeTips,
                                                tvSubscribe,
                                                tvSubtitle,
                                                tvConfirm,
                                                rvFeatures
                                            )
                                            // Only the innermost branch returns; any null lookup
                                            // falls through to the exception below.
                                            return binding!!.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name, which makes the error message
        // specific.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Loads the product before the host shows the dialog; with none to sell, [callback] runs (the
     * host's ProductLambda then closes the dialog and the host).
     */
    fun fetchProduct(callback: () -> Unit) {
        // MainScope runs on the main dispatcher, so mProduct is written and callback is invoked on
        // the main thread.
        MainScope().launch {
            val skus = PaySdk.querySkus(bindProductPage(), true)
            // The queried SKUs are merged with the page's channel config, and the first entry with
            // isDefaultSelected is kept; if no entry is flagged, mProduct becomes null, replacing
            // any earlier value.
            mProduct = SkuDataHolder.mergeSkuList(bindProductPage(), skus, payChanelConfig()).firstOrNull { it.isDefaultSelected }
            // The callback runs only when no product was found; a successful load signals nothing.
            if (mProduct == null) callback()
        }
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // Delegates to the KeyboardLayoutUtils extension with a fixed tag.
        with(KeyboardLayoutUtils) { showDialogSafely(fragmentManager, "MembershipExpiredDialog") }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the fragment does not hold views after they are destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each listener gets an index: 0 for close, 1 for the free button and 2 for subscribe;
        // DialogClickListener decides what each index does.
        binding!!.ivClose.setOnClickListener(DialogClickListener(this, 0))
        binding!!.apply {
            // Eight fixed entries, listed in display order.
            val list = mutableListOf(
                FeatureInfo().apply {
                    icon = R.drawable.ic_vip_scan_all_time_unlimited
                    msg = AppContext.getString2(R.string.feature_all_scan_time)
                },
                FeatureInfo().apply {
                    icon = R.drawable.ic_vip_scan_enhance_accuracy
                    msg = AppContext.getString2(R.string.feature_scan_accuracy)
                },
                FeatureInfo().apply {
                    icon = R.drawable.ic_vip_scan_recognize_any_fonts
                    msg = AppContext.getString2(R.string.feature_scan_recognize_any_fonts)
                },
                FeatureInfo().apply {
                    icon = R.drawable.ic_vip_scan_qrcode
                    msg = AppContext.getString2(R.string.feature_scan_qrcode)
                },
                FeatureInfo().apply {
                    icon = R.drawable.ic_vip_scan_no_advertising
                    msg = AppContext.getString2(R.string.feature_no_advertising)
                },
                FeatureInfo().apply {
                    icon = R.drawable.ic_vip_scan_edit_and_manage_documents
                    msg = AppContext.getString2(R.string.feature_scan_edit_and_manage_documents)
                },
                FeatureInfo().apply {
                    icon = R.drawable.ic_vip_scan_word_wailed
                    msg = AppContext.getString2(R.string.vip_word_ware)
                },
                FeatureInfo().apply {
                    icon = R.drawable.ic_vip_scan_unlimited_document_templates
                    msg = AppContext.getString2(R.string.feature_scan_unlimited_document_templates)
                }
            )
            rvFeatures.adapter =
                FeatureAdapter(
                    list,
                    AppContext.getColor(R.color.colorAppTransparent)
                )
            // In portrait a 4-column vertical grid shows the eight features as two rows of four;
            // in any other orientation they form one horizontal row.
            rvFeatures.layoutManager = if (rvFeatures.resources.configuration.orientation
                == Configuration.ORIENTATION_PORTRAIT
            ) {
                GridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false)
            } else {
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            }
            freeBtn.setOnClickListener(DialogClickListener(this@MembershipExpiredDialog, 1))
            tvSubscribe.setOnClickListener(DialogClickListener(this@MembershipExpiredDialog, 2))
        }

        // When the incentive ad count is zero or below, the free button is hidden and the limit
        // text is shown; otherwise the button shows the configured ad button text.
        if (AdPrefs.getIncentiveAdNumber() <= 0) {
            binding!!.freeBtn.visibility = View.GONE
            binding!!.freeLimit.visibility = View.VISIBLE
        } else {
            binding!!.freeBtn.text = AdPrefs.getAdConfig().incentiveAd.btnText
        }
    }

    /**
     * With no host activity, login is not started. After login the pending purchase continues.
     */
    override fun onLogin() {
        // With no host activity nothing happens; after login, DispatchLambda continues the pending
        // purchase.
        activity?.let { activity ->
            PayUtil.startSytaRex(
                activity,
                source,
                false,
                DispatchLambda(this, 22)
            )
        }
    }

    /**
     * After the base handling, user info is refreshed. The analytics event is sent only if
     * mProduct is set, and the host activity is finished in every case.
     */
    override fun onPaySuccess(product: ProductEntity) {
        super.onPaySuccess(product)
        UserSession.refreshUserInfo()
        Log.w("PayUtil", "paySuccess")
        mProduct?.let {
            val event = AnalyticsEvent2.PAY_SUCCESS_UMENG
            event.putParams(
                mapOf(
                    "source" to source,
                    "type" to PayUtil.businessTypeOf(it),
                    "payChannel" to with(PayUtil) { it.sku.channelName() }
                )
            )
            Analytics.onEvent(event)
        }
        activity?.finish()
    }

    override fun onPayFailed(code: Int, msg: String) {
        super.onPayFailed(code, msg)
        val event = AnalyticsEvent2.PAY_FAIL_UMENG
        // reason is the code converted to Short and then to text, followed by the message; a code
        // outside -32768..32767 wraps, so 40000 becomes -25536.
        event.putParams(
            mapOf(
                "source" to source,
                "reason" to code.toShort().toString() + " " + msg
            )
        )
        Analytics.onEvent(event)
    }

    override fun bindProductPage(): String {
        // The page key used by both querySkus and mergeSkuList in fetchProduct.
        return "page2"
    }

    override fun createRenewalProtocolDialog(): SubBaseProtocolDialog {
        // The current mProduct is passed on; if it is null, RenewalProtocolDialog leaves its
        // message text as laid out.
        return RenewalProtocolDialog(mProduct)
    }
}

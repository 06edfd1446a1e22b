/*
 * Runs a quota-charge purchase screen on top of the shared subscription fragment. It builds its
 * own view binding, and it supplies the product adapter, success dialog and page key that the base
 * class asks for. It then restyles the inherited layout pieces in initView. Payment goes through
 * the base class: payCurrentProduct logs a click event and calls clickPay, and the base reports
 * back through onPaySuccess or onPayFailed, each of which logs its own event after the base
 * handling. All three events carry the same source and user-tier parameters.
 */
package app.subscribe.product2

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ad.prefs.AdPrefs
import app.context.AppContext
import com.talrovan.input.R
import app.pay.PayUtil
import app.productbinding.ProductLayoutBinding
import app.subscribe.ui.BaseSubscribeFragment
import app.subscribe.ui.dialogueGroup
import app.subscribe.ui.tvProtocol
import dorletec.DeviceHelper
import app.databinding.DialogueLayoutBinding
import app.viewbinding.LoadingViewBinding
import analytics.AnalyticsEvent2
import com.base.subscribe.base.SubBasePaySuccessDialog
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.bean.ProductEntity
import databinding.QuotaChargeBinding
import tracking.Analytics
import app.session.UserSession

class QuotaChargeFragment : BaseSubscribeFragment<QuotaChargeBinding>() {


    /**
     * Only the root, the top view, the three sub-bindings and the title text are kept in the
     * binding. The other required children are checked for presence only.
     */
    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ViewBinding {
        val view = inflater.inflate(2131558602, parent, false)
        // Each required child is looked up in turn; the first missing one is reported by name.
        var missingId = 2131362001
        val topView = ViewBindings.findChildViewById<View>(view, 2131362001)
        if (topView != null) {
            missingId = 2131363711
            val loadingView = ViewBindings.findChildViewById<View>(view, 2131363711)
            if (loadingView != null) {
                val loadingLayout = LoadingViewBinding.bind(loadingView)
                missingId = 2131363855
                if (ViewBindings.findChildViewById<TextView>(view, 2131363855) != null) {
                    missingId = 2131364102
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131364102) != null) {
                        missingId = 2131364128
                        val dialogueView = ViewBindings.findChildViewById<View>(view, 2131364128)
                        if (dialogueView != null) {
                            val dialogueLayout = DialogueLayoutBinding.bind(dialogueView)
                            ViewBindings.findChildViewById<NestedScrollView>(view, 2131364133)
                            missingId = 2131364134
                            val productView = ViewBindings.findChildViewById<View>(view, 2131364134)
                            if (productView != null) {
                                val productLayout = ProductLayoutBinding.bind(productView)
                                missingId = 2131364164
                                val titleText = ViewBindings.findChildViewById<TextView>(view, 2131364164)
                                if (titleText != null) {
                                    missingId = 2131364231
                                    if (ViewBindings.findChildViewById<TextView>(view, 2131364231) != null) {
                                        // The root is cast to ConstraintLayout, so the layout's
                                        // root element must be one, or this cast throws
                                        // ClassCastException.
                                        return QuotaChargeBinding(
                                            view as ConstraintLayout,
                                            topView,
                                            loadingLayout,
                                            dialogueLayout,
                                            productLayout,
                                            titleText
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message,
        // which makes a broken layout easy to trace.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun createSubAdapter(): SubBaseProductAdapter {
        return ProductAdapter2()
    }

    override fun createSubSuccessDialog(): SubBasePaySuccessDialog {
        return QuotaChargeSuccessDialog()
    }

    /**
     * Gives the base class a fixed key that identifies this screen.
     */
    override fun onBindPage(): String {
        return "page3"
    }

    /**
     * The base setup runs first, and the restyling that follows depends on it.
     * Typeface.createFromAsset throws if the font file is not shipped in assets.
     */
    override fun initView() {
        super.initView()
        val typeface = Typeface.createFromAsset(resources.assets, "fonts/title_black.ttf")
        viewBinding.titleText.setTypeface(typeface)
        viewBinding.dialogueLayout.dialogueGroup.background = null
        val footer = viewBinding.dialogueLayout.footerView
        // The layout params are read, changed and assigned back. Reassigning them is what makes
        // the footer request a new layout with the 24 margin.
        val lp = footer.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = footer.resources.getDimensionPixelSize(R.dimen.comm_margin_24)
        footer.layoutParams = lp
        viewBinding.productLayout.header.setBackgroundResource(2131230936)
        viewBinding.productLayout.divider.setBackgroundResource(2131230936)
    }

    /**
     * GONE rather than INVISIBLE, so the hidden overlay takes up no layout space.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            viewBinding.loadingLayout.root.visibility = View.VISIBLE
        } else {
            viewBinding.loadingLayout.root.visibility = View.GONE
        }
    }

    /**
     * Builds one sentence as the agree prefix followed by the service name and the policy name.
     * Both names become links in the same color. Action 0 opens the service agreement and action 1
     * opens the privacy policy through QuotaTipAction.
     */
    override fun updateProtocolText(product: ProductEntity) {
        val service = getString(R.string.noti_service)
        val policy = getString(R.string.noti_pp)
        val text = getString(R.string.str_agree) + service + policy
        val color = ContextCompat.getColor(requireContext(), R.color.apply_order_start_color)
        with(DeviceHelper) { subCommonBinding.tvProtocol.setAgreementLinks(
            text,
            service,
            color,
            QuotaTipAction(this@QuotaChargeFragment, 0),
            policy,
            color,
            QuotaTipAction(this@QuotaChargeFragment, 1),
        ) }
    }

    /**
     * Does nothing when no product is selected. Otherwise it logs the click before calling
     * clickPay, so the click is recorded even if the payment later fails.
     */
    override fun payCurrentProduct() {
        val product = curSelectedProduct ?: return
        val event = AnalyticsEvent2.PAY_QUOTE_CHARGE_CLICK
        // user is vip for a VIP session, otherwise incentive_vip while the ad incentive is active,
        // otherwise none_vip. VIP wins when both hold.
        event.setParams(
            mapOf(
                "source" to source,
                "user" to if (UserSession.isVip()) "vip" else if (AdPrefs.isIncentiveActive()) "incentive_vip" else "none_vip"
            )
        )
        Analytics.log(event)
        clickPay(product)
    }

    /**
     * Gives the base class the retry button inside the loading overlay's network-error layout.
     */
    override fun getNetRetryView(): TextView {
        return viewBinding.loadingLayout.netErrorLayout.netRetry
    }

    /**
     * Exiting finishes the whole host activity, not just this fragment.
     */
    override fun handleExitTask() {
        requireActivity().finish()
    }

    /**
     * Starts login through PayUtil with a fixed source tag. The callback resumes the pending
     * purchase with continuePayAfterLogin.
     */
    override fun onLogin() {
        PayUtil.startSytaRex(
            requireActivity(),
            "character_chat_charge",
            false
        ) {
            continuePayAfterLogin()
        }
    }

    /**
     * The base success handling runs before this event is logged.
     */
    override fun onPaySuccess(product: ProductEntity) {
        super.onPaySuccess(product)
        val event = AnalyticsEvent2.PAY_QUOTE_CHARGE_SUCCESS
        event.setParams(
            mapOf(
                "source" to source,
                "user" to if (UserSession.isVip()) "vip" else if (AdPrefs.isIncentiveActive()) "incentive_vip" else "none_vip"
            )
        )
        Analytics.log(event)
    }

    override fun onPayFailed(billingResult: Int, msg: String) {
        super.onPayFailed(billingResult, msg)
        val event = AnalyticsEvent2.PAY_QUOTE_CHARGE_FAILED
        // reason is the billing code cut to Short, then a space, then the message. For example,
        // code 7 with message owned gives "7 owned". Codes in the Short range pass through
        // unchanged.
        event.setParams(
            mapOf(
                "source" to source,
                "user" to if (UserSession.isVip()) "vip" else if (AdPrefs.isIncentiveActive()) "incentive_vip" else "none_vip",
                "reason" to "${billingResult.toShort()} $msg"
            )
        )
        Analytics.log(event)
    }

    /**
     * Returns null, adding no custom parameters, when AppContext has no process tag. Otherwise it
     * sends the tag as tk and this app's package name as pkg.
     */
    override fun payCustomParam(): Map<String, String>? {
        val processTag = AppContext.processTag ?: return null
        return mapOf(
            "tk" to processTag,
            "pkg" to AppContext.getAppContext().packageName
        )
    }
}

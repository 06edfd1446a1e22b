/*
 * A dialog showing the renewal terms for the product passed to its constructor, with tappable
 * links that open agreement pages through ProtocolClickAction. onCreateView binds five required
 * children, throwing if one is missing. onViewCreated builds the message: a subscription product
 * gets its price and cycle, the auto-renew tips and two links, while any other product gets the
 * tips and the privacy link only. When product is null, as it is after the system recreates the
 * fragment with the no-argument constructor, the message is left as laid out.
 */
package app.course.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.R
import app.databinding.CategoryTitleBinding
import app.context.AppContext
import app.context.HeaderUtils
import dorletec.DeviceHelper
import pricing.PriceFormatter
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.bean.ProductEntity

/**
 * @desc: 自动续费协议弹窗
 */
class RenewalProtocolDialog(
    var product: ProductEntity? = null
) : SubBaseProtocolDialog() {

    /**
     * Assigned in onCreateView just before returning, so it is initialized by the time
     * onViewCreated reads it.
     */
    private lateinit var binding: CategoryTitleBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_renewal_protocol, container, false)
        // 逐个查找必需的子View，缺失时抛出异常
        var id = R.id.dialog_content
        // id always holds the last ID looked up, so the exception below names the first missing
        // child.
        val dialogContent = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
        if (dialogContent != null) {
            id = R.id.dialog_title
            val dialogTitle = ViewBindings.findChildViewById<TextView>(view, id)
            if (dialogTitle != null) {
                id = R.id.iv_icon
                val ivIcon = ViewBindings.findChildViewById<ImageView>(view, id)
                if (ivIcon != null) {
                    id = R.id.dialog_msg
                    val dialogMsg = ViewBindings.findChildViewById<TextView>(view, id)
                    if (dialogMsg != null) {
                        id = R.id.tv_confirm
                        val tvConfirm = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvConfirm != null) {
                            // The arguments are positional and must match the order of
                            // CategoryTitleBinding's constructor.
                            binding = CategoryTitleBinding(
                                view as ConstraintLayout,
                                dialogContent,
                                dialogTitle,
                                ivIcon,
                                dialogMsg,
                                tvConfirm
                            )
                            return binding.root
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no product, no text or links are set.
        product?.let {
            val textVipPrivacy = getString(R.string.textVipPrivacy)
            val textRenewalAutomaticallyAgreement =
                getString(R.string.textRenewalAutomaticallyAgreement)
            // For a subscription, the formatted subscribePrice, a slash and renewalPeriod form one
            // argument for the priceAndCycle string.
            if (it.isSubProduct) {
                //订阅价,传过去subscribePrice
                val price = AppContext.getString(
                    R.string.priceAndCycle,
                    PriceFormatter.format(it.sku.subscribePrice) + "/" + it.renewalPeriod
                )
                // The auto-renew tips are appended after the price, and appendAgreements adds both
                // link texts, so setAgreementLinks can find them in the string.
                val withRenew = HeaderUtils.appendAgreements(
                    StringBuilder().append(price).append(getString(R.string.autoRenewTips)),
                    textVipPrivacy,
                    textRenewalAutomaticallyAgreement
                )
                val color = ContextCompat.getColor(requireContext(), R.color.colorAppAccent)
                // Each link text is paired with the accent color and an action: 0 opens the
                // agreement URL and 1 opens the auto-renew URL.
                with(DeviceHelper) { binding.dialogMsg.setAgreementLinks(
                    withRenew,
                    textVipPrivacy,
                    color,
                    ProtocolClickAction(this@RenewalProtocolDialog, 0),
                    textRenewalAutomaticallyAgreement,
                    color,
                    ProtocolClickAction(this@RenewalProtocolDialog, 1)
                ) }
            } else {
                // The privacy text is joined straight onto the tips with no separator, so it is
                // the only link.
                val autoRenewTips = getString(R.string.autoRenewTips) + textVipPrivacy
                val color = ContextCompat.getColor(requireContext(), R.color.colorAppAccent)
                // Action 2 falls to ProtocolClickAction's else branch, which opens the agreement
                // URL.
                with(DeviceHelper) { binding.dialogMsg.setPolicyLink(
                    autoRenewTips, textVipPrivacy,
                    color,
                    ProtocolClickAction(this@RenewalProtocolDialog, 2)
                ) }
            }
        }
    }

}

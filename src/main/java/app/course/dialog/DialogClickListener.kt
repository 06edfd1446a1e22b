/*
 * Handles clicks on the membership-expired dialog, with the kind given at construction choosing
 * the action: 0 closes the host activity, 1 closes it and opens the home screen with incentive-ad
 * extras, and any other value starts payment for the dialog's current product.
 */
package app.course.dialog

import android.content.ComponentName
import android.content.Intent
import android.view.View
import analytics.AnalyticsEvent2
import app.pay.PayUtil
import com.base.subscribe.bean.ProductEntity
import tracking.Analytics

public class DialogClickListener(val owner: MembershipExpiredDialog, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                owner.activity?.finish()
            }
            1 -> {
                owner.activity?.finish()
                val intent = Intent()
                intent.setComponent(ComponentName("com.talrovan.input", "com.talrovan.input.home.HomeActivity"))
                intent.addFlags(268435456)
                intent.putExtra("show_incentive_ad", true)
                intent.putExtra("source", "keyboard_icon")
                intent.putExtra("ad_position", "membership_expires_popups")
                // The extras ask the home screen to show an incentive ad, with this popup recorded
                // as its source position; the launch runs through the dialog because its activity
                // was finished above.
                owner.startActivity(intent)
            }
            else -> {
                val product: ProductEntity? = owner.mProduct
                // With no product set, the click does nothing at all: neither the pay-click event
                // nor the payment starts.
                if (product != null) {
                    val event = AnalyticsEvent2.PAY_CLICK_UMENG
                    val eventName = owner.source
                    val businessType = PayUtil.businessTypeOf(product)
                    event.track(mapOf("source" to eventName, "type" to businessType))
                    Analytics.log(event)
                    owner.clickPay(product)
                }
            }
        }
    }
}

/*
 * Picks a subscription fragment from PlanManager, gives it the caller's arguments and a purchase
 * callback, and adds it to the activity's fl_container. Because the class implements a suspend
 * function type, an instance can be run directly as a coroutine block.
 */
package member.pay

import analytics.AnalyticsEvent
import analytics.AnalyticsEvent2
import android.os.Bundle
import androidx.fragment.app.ZAJ
import app.session.UserSession
import com.talrovan.input.R
import com.talrovan.input.member.activity.HomeMemberActivity
import kotlinx.coroutines.CoroutineScope
import plan.PlanManager
import tracking.Analytics

/**
 * 支付 Fragment 加载：根据来源选择主力方案或备选方案，并绑定支付回调
 */
class PayFragmentLoader(
    val activity: HomeMemberActivity,
    val source: String,
    val args: Bundle,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // A non-VIP user arriving from "open_screen" or "unknown" gets the primary plan. A VIP, or
        // any other source string, gets the secondary plan.
        val payFragment = if (UserSession.isVip() || (source != "open_screen" && source != "unknown")) {
            ZAJ.v("source", source, AnalyticsEvent2.PAY_SHOW_UMENG, AnalyticsEvent2.PAY_SHOW_UMENG)
            PlanManager.resolveSecondaryPlan()
        } else {
            Analytics.track(AnalyticsEvent.PAY_SHOW_UMENG_INITIAL)
            PlanManager.resolvePrimaryPlan()
        }
        payFragment.arguments = args
        val callback = PurchaseResultCallback(0, activity, payFragment)
        payFragment.payCallback = { product, ret -> callback(product, ret) as Boolean }
        activity.supportFragmentManager.beginTransaction().apply {
            add(R.id.fl_container, payFragment)
        }.commit()
    }
}

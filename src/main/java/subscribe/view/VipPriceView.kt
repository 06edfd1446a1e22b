/*
 * Shows the price of a default subscription product, loaded each time the view is attached to a
 * window. On attach it shows a placeholder price, opens an IO coroutine scope and waits until a
 * network is available. It then queries and merges the product list and posts the formatted price
 * and a period unit back on the main thread. The scope field lives from attach to detach, and
 * detach cancels it so an unfinished load ends. setTrialTimes fills the trial text from a string
 * resource, separate from this load.
 */
package subscribe.view

import android.content.Context
import android.net.Network
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import lorderen.CoroutineLauncher
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.PaySdk
import coroutines.SuspendContinuation
import databinding.SubscriptionVipGiftDetailViewBinding
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import network.NetworkCallback
import app.network.NetworkUtils
import payment.SubscriptionManager
import pricing.PriceFormatter
import app.context.AppContext as StringResolver

/**
 * 价格展示View
 */
class VipPriceView(context: Context) : ConstraintLayout(context) {

    val binding: SubscriptionVipGiftDetailViewBinding
    /**
     * Created on attach and cancelled and cleared on detach; each attach makes a new scope.
     */
    var scope: CoroutineScope? = null

    init {
        // 加载布局并绑定子View，缺少子View时抛出异常
        val view = LayoutInflater.from(context).inflate(2131558517, this, false)
        addView(view)
        // Moved forward before each lookup, so the exception names the first child not found.
        var missingId = 2131362376
        var inflated: SubscriptionVipGiftDetailViewBinding? = null
        val firstText = ViewBindings.findChildViewById<TextView>(view, 2131362376)
        if (firstText != null) {
            missingId = 2131362377
            val secondText = ViewBindings.findChildViewById<TextView>(view, 2131362377)
            if (secondText != null) {
                missingId = 2131362623
                val compatText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362623)
                if (compatText != null) {
                    missingId = 2131363893
                    val image = ViewBindings.findChildViewById<ImageView>(view, 2131363893)
                    if (image != null) {
                        missingId = 2131363922
                        val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131363922)
                        if (thirdText != null) {
                            missingId = 2131364385
                            val fourthText = ViewBindings.findChildViewById<TextView>(view, 2131364385)
                            if (fourthText != null) {
                                inflated = SubscriptionVipGiftDetailViewBinding(
                                    view as ConstraintLayout,
                                    firstText,
                                    secondText,
                                    compatText,
                                    image,
                                    thirdText,
                                    fourthText
                                )
                            }
                        }
                    }
                }
            }
        }
        binding = inflated
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (binding.tvValue as TextView).text = "¥--"
        scope = CoroutineScope(Dispatchers.IO)
        CoroutineLauncher.launch(scope!!) {
            // 等待网络可用
            suspendCoroutineUninterceptedOrReturn<Network> { continuation ->
                val cancellable = SuspendContinuation(1, continuation.intercepted())
                cancellable.initCancellability()
                val network = NetworkUtils.getConnectivityManager().activeNetwork
                if (network != null) {
                    cancellable.resume(network)
                } else {
                    val hasNetwork = Ref.BooleanRef()
                    // 注册网络回调
                    NetworkUtils.registerCallback(NetworkCallback(hasNetwork, cancellable))
                }
                cancellable.getResult()
            }

            // Runs only after the wait above has finished. The same "page1" key is used for the
            // query and the merge, so both refer to the same page.
            val productResult = PaySdk.querySkus("page1", true)
            val mergedProducts = SkuDataHolder.mergeSkuList("page1", productResult, SubscriptionManager.payChannelConfig)
            // Prefers the product flagged as default, else takes the first; an empty list gives
            // null and the view keeps ¥--.
            val defaultProduct = mergedProducts.firstOrNull { it.isDefaultSelected } ?: mergedProducts.firstOrNull()
            if (defaultProduct != null) {
                // showPrice is divided by 100 before formatting, so a value of 1800 becomes 18.0.
                val valueString = PriceFormatter.formatPrice(defaultProduct.sku.showPrice / 100f)
                // View updates must run on the main thread, because this coroutine runs on
                // Dispatchers.IO.
                CoroutineLauncher.withContext(Dispatchers.Main) {
                    (binding.tvValue as TextView).text = "¥" + valueString
                    // Maps the business type code to a period suffix: 2 gives /月, and 3 or any
                    // other unlisted code gives an empty suffix.
                    val unit = when (defaultProduct.sku.customBusinessType) {
                        0 -> "/年"
                        1 -> "/季度"
                        2 -> "/月"
                        4 -> "/永久"
                        5 -> "/周"
                        else -> ""
                    }
                    (binding.tvPriceDiv as TextView).text = unit
                }

            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the scope ends a wait or query still in progress instead of letting it run on
        // after detach.
        scope?.let {
            it.cancel()
        }
        scope = null
    }

    /**
     * Separate from the price load and can be called before attach; times fills the format
     * argument of vip_trial_info.
     */
    fun setTrialTimes(times: Int) {
        (binding.tvTrialInfo as TextView).text = StringResolver.getString(com.base.subscribe.R.string.vip_trial_info, times)
    }
}

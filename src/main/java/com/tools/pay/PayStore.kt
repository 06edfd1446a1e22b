/*
 * Runs one payment at a time through shared fields. start stores the activity, sku, extras and
 * callback and launches pay. pay makes the order on the server, hands its answer to the channel's
 * SDK, reports the platform result, then asks the server for the order status. finish clears the
 * state and calls back.
 */
package com.tools.pay

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.entity.CommonPayReq
import com.tools.pay.entity.Sku
import com.tools.pay.net.Request
import com.tools.pay.platform.HuaweiPay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The payment in progress: the order is made on the pay server, paid on the sku's channel (0
 * WeChat, 1 Alipay, 5 Huawei), then asked of the server again. Failure codes: -1 not paid, -2
 * cancelled, -3 not logged in, -4 signing page left, -5 WeChat missing, others the server's.
 */
object PayStore {

    /**
     * onPlatformResult is optional and comes first; onSuccess or onFail then ends every run that
     * reaches finish.
     */
    interface PayCallback {
        fun onPlatformResult(success: Boolean) {}
        fun onSuccess()
        fun onFail(code: Int, msg: String = "")
    }

    var callback: PayCallback? = null
    private var activity: Activity? = null
    private var sku: Sku? = null
    private var extras: Map<String, Any> = emptyMap()

    fun start(activity: Activity, sku: Sku, extras: Map<String, Any>, callback: PayCallback) {
        this.activity = activity
        this.sku = sku
        this.extras = extras
        this.callback = callback
        // A lifecycle scope cancels the payment when the activity is destroyed; MainScope has no
        // such bound.
        val scope = (activity as? LifecycleOwner)?.lifecycleScope ?: MainScope()
        scope.launch { pay() }
    }

    suspend fun pay() {
        val activity = activity ?: return
        val sku = sku ?: return
        if (!PaySdk.isLogin()) return finish(-3, "请先登录")
        // Extras are copied first, so the skuId and payChannel keys override any extras with the
        // same names.
        val body = HashMap<String, Any?>(extras)
        body["skuId"] = sku.id
        body["payChannel"] = sku.payChannel
        val order = Request.post<CommonPayReq>("/api/v1/pay/order", body, CommonPayReq::class.java)
        val req = order?.data
        if (req == null) {
            return finish(order?.message?.code ?: -1, order?.message?.messageInfo ?: "下单失败")
        }
        // Each branch gives true, false, or null for a cancel, which the elvis below turns into
        // -2. The WeChat branch gives sendReq's result, which tells whether the request was sent.
        val paid = when (sku.payChannel) {
            // payV2 blocks, so it runs on the IO dispatcher; resultStatus 9000 counts as paid and
            // 6001 returns null.
            1 -> withContext(Dispatchers.IO) {
                val result = PayTask(activity).payV2(req.aliPayParams, true)
                when (result["resultStatus"]) {
                    "9000" -> true
                    "6001" -> return@withContext null
                    else -> false
                }
            }

            0 -> {
                val api = WXAPIFactory.createWXAPI(activity, req.appId)
                if (!api.isWXAppInstalled) return finish(-5, "未安装微信")
                api.sendReq(PayReq().apply {
                    appId = req.appId
                    partnerId = req.partnerId
                    prepayId = req.prepayId
                    nonceStr = req.nonceStr
                    timeStamp = req.timeStamp
                    packageValue = req.packageValue
                    sign = req.sign
                })
            }

            5 -> HuaweiPay.pay(activity, sku, extras)
            else -> false
        } ?: return finish(-2, "已取消支付")
        callback?.onPlatformResult(paid)
        // Whatever the platform said, the server's order decides.
        val query = Request.get<Map<String, Any?>>(
            "/api/v1/pay/order/query", mapOf("payOrderId" to req.payOrderId), Map::class.java
        )
        // Gson reads JSON numbers in a Map as Double, so 1.0 passes as a Number and becomes 1. A
        // missing status or a failed query ends with -1.
        val status = (query?.data?.get("status") as? Number)?.toInt()
        if (status == 1) finish(0, "") else finish(-1, "支付未完成")
    }

    private fun finish(code: Int, msg: String) {
        // The callback is cleared before it runs, so a callback that starts another payment keeps
        // that payment's new state.
        val callback = callback
        this.callback = null
        activity = null
        sku = null
        if (code == 0) callback?.onSuccess() else callback?.onFail(code, msg)
    }
}

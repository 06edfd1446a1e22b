/*
 * Runs a Huawei IAP purchase once a prior validation step has finished. The flow object is itself
 * the validation callback: a success builds the request, and a failure goes straight to callback.
 * The request carries the payment user id plus extraParams as a JSON developer payload, and the
 * same map is stored with PaySdk under the product id. createPurchaseIntent hands its result to
 * launchResolution, which records a HuaweiPay.pendingPurchase wrapping callback and then opens the
 * payment page through an ActivityResultLauncher or, failing that, through
 * startResolutionForResult.
 */
package com.tools.pay.platform

import android.app.Activity
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.tools.pay.PaySdk
import com.tools.pay.common.ResultLauncherCreator
import com.tools.pay.net.Request

/**
 * 华为购买流程处理类
 * 用于处理华为商品购买的完整流程
 */
class HuaweiPurchaseFlow(
    private val productId: String,
    private val priceType: Int,
    private val extraParams: Map<String, Any>?,
    private val callback: (Result<Boolean>) -> Unit,
    private val activity: Activity
) : (Result<Any>) -> Unit {
    
    override fun invoke(validation: Result<Any>) {
        when {
            // 成功则继续执行购买流程
            validation.isSuccess -> performPurchase()
            // 失败则直接返回失败结果
            else -> callback(validation as Result<Boolean>)
        }
    }
    
    /**
     * 执行购买流程
     */
    private fun performPurchase() {
        val totalParams = mutableMapOf<String, Any>("userId" to PaySdk.getPaymentUserId())
        // Added after userId, so an extraParams entry named userId replaces it.
        extraParams?.let { totalParams.putAll(it) }
        
        val purchaseRequest = PurchaseIntentReq().apply {
            this.productId = this@HuaweiPurchaseFlow.productId
            priceType = this@HuaweiPurchaseFlow.priceType
            developerPayload = Request.toJson(totalParams)
        }
        
        PaySdk.setCustomData(productId, totalParams)

        Iap.getIapClient(PaySdk.getContext())
            .createPurchaseIntent(purchaseRequest)
            .addOnSuccessListener { intentResult ->
                launchResolution(activity, callback, productId, priceType, totalParams, intentResult)
            }
            .addOnFailureListener { onPurchaseIntentFailure(callback, it) }
    }
    
    companion object {
        /**
         * 启动支付弹窗
         */
        fun launchResolution(
            activity: Activity,
            callback: (Result<Boolean>) -> Unit,
            productId: String,
            priceType: Int,
            extraParams: Map<String, Any?>,
            intentResult: PurchaseIntentResult
        ) {
            // 保存待回调的购买信息
            HuaweiPay.pendingPurchase = object : HuaweiPay.PendingPurchase(productId, priceType, extraParams) {
                override fun onResult(result: Result<Boolean>) {
                    callback(result)
                }
            }

            // 优先通过 ActivityResultLauncher 拉起支付页，不可用时退回 startResolutionForResult
            if (ResultLauncherCreator.createActivityResultLauncher(
                    activity,
                    intentResult.status?.resolutionIntent,
                    intentResult.status?.resolution
                ) { activityResult ->
                    HuaweiPay.onActivityResult(
                        activity, 61001, activityResult.resultCode, activityResult.data
                    )
                }) return

            // Reached only when no launcher was created, and both paths report under request code
            // 61001.
            try {
                intentResult.status?.startResolutionForResult(activity, 61001)
            } catch (e: Exception) {
                // Drops the pending purchase set above, since the page never opened, and reports
                // the error.
                HuaweiPay.pendingPurchase = null
                callback(Result.failure(e))
            }
        }

        /**
         * 处理购买请求失败
         */
        fun onPurchaseIntentFailure(callback: (Result<Boolean>) -> Unit, e: Exception) {
            // Used for createPurchaseIntent failures, where no pending purchase has been set yet.
            callback(Result.failure(e))
        }
    }
}

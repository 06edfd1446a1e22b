package com.tools.pay.platform

import android.app.Activity
import android.content.Intent
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.StartIapActivityReq
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import com.tools.pay.utils.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Payment and login through Huawei IAP and Huawei ID. */
object HuaweiPay {

    /** The purchase waiting for the IAP page's result (request code 61001). */
    abstract class PendingPurchase(val productId: String, val priceType: Int, val extraParams: Map<String, Any?>) {
        abstract fun onResult(result: Result<Boolean>)
    }

    var pendingPurchase: PendingPurchase? = null

    /** Buys the sku's product; true when IAP reports it paid. */
    suspend fun pay(activity: Activity, sku: Sku, extras: Map<String, Any>): Boolean = suspendCoroutine { continuation ->
        // Subscriptions are price type 2, one-off products 1 (non-consumable).
        val flow = HuaweiPurchaseFlow(sku.productId, if (sku.skuType == 2) 2 else 1, extras, {
            continuation.resume(it.getOrDefault(false))
        }, activity)
        Iap.getIapClient(activity).isEnvReady()
            .addOnSuccessListener { flow(Result.success(it)) }
            .addOnFailureListener { flow(Result.failure(it)) }
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != 61001) return
        val pending = pendingPurchase ?: return
        pendingPurchase = null
        val info = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data)
        // Return code 0 is a finished order.
        pending.onResult(Result.success(info.returnCode == 0))
    }
}

fun PaySdk.checkHMSCore(activity: Activity) {
    Iap.getIapClient(activity).isEnvReady().addOnFailureListener { Logger.d("HMS Core: ${it.message}") }
}

fun PaySdk.loginHuawei(activity: Activity, listener: LoginListener?) {
    listener?.onStart()
    AccountAuthManager.getService(activity, AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).silentSignIn()
        .addOnSuccessListener { HWA.onSignInSuccess(activity, listener, it) }
        .addOnFailureListener { listener?.onError(-1, "华为账号登录失败", it.message.orEmpty()) }
}

fun PaySdk.openHuaweiSubscriptionPage(activity: Activity, productId: String?) {
    val req = StartIapActivityReq().apply {
        // Type 3 opens the subscription editing page of the product.
        setType(3)
        setSubscribeProductId(productId)
    }
    Iap.getIapClient(activity).startIapActivity(req).addOnSuccessListener { it.startActivity(activity) }
}

/** Product ids the Huawei store holds as bought for the sku type. */
suspend fun PaySdk.queryHuaweiOwnedPurchases(skuType: Int): List<String> = suspendCoroutine { continuation ->
    val req = OwnedPurchasesReq().apply { priceType = if (skuType == 2) 2 else 1 }
    Iap.getIapClient(getContext()).obtainOwnedPurchases(req)
        .addOnSuccessListener { continuation.resume(it.inAppPurchaseDataList) }
        .addOnFailureListener { continuation.resume(emptyList()) }
}

/** Honor's account and store are not part of this build: login fails and nothing is owned. */
fun PaySdk.loginHonor(activity: Activity, listener: LoginListener?) {
    listener?.onError(-1, "荣耀账号登录不可用", "")
}

suspend fun PaySdk.queryHonorOwnedPurchases(skuType: Int): List<String> = emptyList()

/*
 * Wraps the PaySdk payment library in one object for subscription screens. It turns SKU prices
 * into display text, runs Huawei and Honor platform calls only when PayUtils reports device
 * support, and works out which payment channel holds an active auto-renewal. The price helpers
 * hand their text to an optional callback and return silently when the SKU or callback is null, so
 * callers cannot count on the callback firing. Channels are plain integers: isHuaWeiSku and
 * isHonorSku recognise 5 and 7.
 */
package com.base.subscribe

import android.app.Activity
import androidx.annotation.Keep
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import com.tools.pay.platform.checkHMSCore
import com.tools.pay.platform.loginHonor
import com.tools.pay.platform.loginHuawei
import com.tools.pay.platform.openHuaweiSubscriptionPage
import com.tools.pay.platform.queryHonorOwnedPurchases
import com.tools.pay.platform.queryHuaweiOwnedPurchases
import com.tools.pay.utils.PayUtils
import telmenia.CommonUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@Keep
object PaySdkManager {

    private const val TAG = "PaySdkManager"

    const val CODE_ALREADY_IS_VIP = "H3017"

    @JvmStatic
    var PAGE_MULTIPLE = "page1"
    @JvmStatic
    var PAGE_EXIT_DIALOG = "page2"
    @JvmStatic
    var PAGE_UN_PAY_DIALOG = "page3"
    @JvmStatic
    var PAGE_SINGLE = "page4"
    @JvmStatic
    var PAGE_DISCOUNT = "page5"

    /**
     * 检查更新HuaWei应用
     *
     * @param activity 活动
     */
    fun checkHuaWeiAppUpdate(activity: Activity) {
        if (isSupportHuaweiPay()) {
            PaySdk.checkHMSCore(activity)
        }
    }

    /**
     * 获取自动订阅价格
     *
     * @param sku 商品
     * @param callback 回调
     */
    fun getAutoSubPrice(sku: Sku?, callback: ((text: String) -> Unit)? =null){
        if (sku == null || callback == null) {
            return
        }
        callback(CommonUtils2.fenToYuan(sku.subscribePrice.toString()))
    }

    /**
     * 获取原始价格
     *
     * @param sku 商品
     * @param callback 回调
     */
    fun getOriginalPrice(sku: Sku?, callback: ((text: String) -> Unit)? =null) {
        if (sku == null || callback == null) {
            return
        }
        callback("¥${CommonUtils2.fenToYuan(sku.price.toString())}")
    }

    /**
     * 获取显示价格
     *
     * @param sku 商品
     * @param callback 回调
     */
    fun getShowPrice(sku: Sku?, callback: ((text: String) -> Unit)? =null){
        if (sku == null || callback == null) {
            return
        }
        callback(CommonUtils2.fenToYuan(sku.showPrice.toString()))
    }

    /**
     * 获取SKU标签
     */
    fun getSkuTag(sku: Sku?, callback: ((text: String) -> Unit)? =null) {
        // If sku is null, getOriginalPrice returns before calling back, so this callback never
        // fires. Otherwise name, price text and skuType are joined without separators: name
        // "Year", price text "¥P" and skuType 2 give "Year¥P2".
        getOriginalPrice(sku) { callback?.invoke(sku?.name + it + sku?.skuType) }
    }

    /**
     * 获取Timer标签
     */
    fun getTimerTag(sku: Sku?, pageType: String, callback: ((text: String) -> Unit)? =null) {
        // Same as getSkuTag, but with commas and the page id appended: the same SKU on
        // PAGE_MULTIPLE gives "Year¥P,2,page1".
        getOriginalPrice(sku) { callback?.invoke("${sku?.name}$it,${sku?.skuType},$pageType") }
    }

    /**
     * 是否是永久VIP SKU
     */
    fun isForeverVipSku(sku: Sku?): Boolean {
        return sku?.let { it.customBusinessType == 4 } ?: false
    }

    /**
     * 是否需要原始价格占位符
     *
     * @param sku 商品
     * @return [Boolean]
     */
    fun isNeedOriginalPricePlaceholder(sku:Sku?):Boolean {
        // A price of zero or less also yields false, so no placeholder is requested.
        if(sku == null){
            return false
        }
        return sku.price > 0
    }

    fun isNeedQueryThirdSku(supportPayChanelList: List<Int>):Boolean {
        // The result is true only when a listed channel is also supported on the device. For
        // example, [1, 5] on a device without Huawei support gives false.
        return (supportPayChanelList.contains(5) && isSupportHuaweiPay())
                || (supportPayChanelList.contains(7) && isSupportHonorPay())
    }

    /**
     * 是否支持荣耀支付
     *
     * @return [Boolean]
     */
    fun isSupportHonorPay():Boolean {
        return PayUtils.isSupportHonorPay()
    }

    /**
     * 是否支持华为支付
     *
     * @return [Boolean]
     */
    fun isSupportHuaweiPay():Boolean {
        return PayUtils.isSupportHuaweiPay()
    }

    fun loginHonor(activity: Activity, listener: LoginListener?){
        // On devices without Honor support nothing happens, and the listener is never called. The
        // Huawei wrappers below follow the same pattern.
        if(isSupportHonorPay()){
            PaySdk.loginHonor(activity, listener)
        }
    }

    fun loginHuaWei(activity: Activity, listener: LoginListener?) {
        if (isSupportHuaweiPay()) {
            PaySdk.loginHuawei(activity, listener)
        }
    }

    fun openHuaWeiSubscriptionPage(activity: Activity, productId: String?) {
        if (isSupportHuaweiPay()) {
            PaySdk.openHuaweiSubscriptionPage(activity, productId)
        }
    }

    suspend fun queryHonorOwnedPurchases(skuType: Int): List<String> {
        return if(isSupportHonorPay()){
            PaySdk.queryHonorOwnedPurchases(skuType)
        }else{
            // When the platform is unsupported, this returns a one-element list instead of calling
            // the SDK. The Huawei query below does the same.
            listOf("")
        }
    }

    suspend fun queryHuaweiOwnedPurchases(skuType: Int): List<String> {
        return if(isSupportHuaweiPay()){
            PaySdk.queryHuaweiOwnedPurchases(skuType)
        }else{
            listOf("")
        }
    }

    fun querySubscribeInfo(scope: CoroutineScope, onRes: (isSuccess: Boolean, payChancel: Int) -> Unit) {
        scope.launch {
            try {
                // All three channel queries start concurrently, so the total wait is roughly the
                // slowest query rather than their sum.
                val huaWeiAsync = async { PaySdk.querySubscribeInfo(5) }
                val zhiFuBaoAsync = async { PaySdk.querySubscribeInfo(1) }
                val honorAsync = async { PaySdk.querySubscribeInfo(7) }
                val huaWeiInfo = huaWeiAsync.await()
                val zhiFuBaoInfo = zhiFuBaoAsync.await()
                val honorInfo = honorAsync.await()
                // A null info object counts as not auto-renewing, because null == 1 is false.
                val isHuaWeiAutoSub = huaWeiInfo?.renewalStatus == 1
                val isHonorAutoSub = honorInfo?.renewalStatus == 1
                val isZhiFuBaoAutoSub = zhiFuBaoInfo?.renewalStatus == 1
                // 自动续订渠道优先级：荣耀 > 华为 > 支付宝
                val payChancel = if (isHonorAutoSub) 7 else if (isHuaWeiAutoSub) 5 else if (isZhiFuBaoAutoSub) 1 else -1
                val isSuccess = payChancel != -1
                onRes(isSuccess, payChancel)
            } catch (exception: Throwable) {
                // A failure in any single query throws out of its await and discards the results
                // of the others, so the caller gets (false, -1).
                onRes(false, -1)
            }
        }
    }

    fun isHonorSku(payChancel: Int): Boolean {
        return 7 == payChancel
    }

    fun isHuaWeiSku(payChancel: Int): Boolean {
        return 5 == payChancel
    }
}

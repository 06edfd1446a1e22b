package com.tools.pay

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.SubscribeRecord
import com.tools.pay.entity.User
import com.tools.pay.net.Request
import com.tools.pay.net.Response

/** The host's hooks: showRefundContact shows how to reach support for orders refunded by hand. */
class UiBridge(val showRefundContact: ((Activity, SubscribeRecord) -> Unit)? = null)

class PayConfig(var uiBridge: UiBridge? = null)

/** Function plan of the pay server: code, and the plan code of each plan type. */
class FunctionalPlan(val code: String? = null, val planTypeToCodeMap: Map<String, String>? = null)

/**
 * The pay SDK: products of a page, orders and their payment, records, refunds and the user of the
 * pay server, whose login token it keeps.
 */
object PaySdk {

    private lateinit var context: Context
    var appKey: String = ""
        private set
    var payConfig = PayConfig()
    private var pushConfig: PushConfig? = null
    private val loadingDialogs = HashMap<Activity, Dialog>()
    private val customData = HashMap<String, Map<String, Any>>()

    private val prefs
        get() = context.getSharedPreferences("pay_sdk", Context.MODE_PRIVATE)

    /** The login token of the pay server; null while logged out. */
    var token: String?
        get() = prefs.getString("token", null)
        set(value) = prefs.edit().putString("token", value).apply()

    /** The last user the server answered. */
    var user: User? = null
        private set

    fun init(context: Context, appKey: String, pushConfig: PushConfig?) {
        this.context = context.applicationContext
        this.appKey = appKey
        this.pushConfig = pushConfig
        user = null
    }

    fun getContext(): Context = context

    fun getPushConfig(): PushConfig? = pushConfig

    fun isLogin(): Boolean = !token.isNullOrEmpty()

    fun getPaymentUserId(): String = user?.paymentThirdPlatformUserId.orEmpty()

    /** Keeps the token a login answered. */
    fun onLogin(token: String?) {
        this.token = token
    }

    /** After a login page closed with success: the next user query reads the new user. */
    fun onLoginSuccess() {
        user = null
    }

    fun logout() {
        token = null
        user = null
    }

    fun setCustomData(productId: String, data: Map<String, Any>) {
        customData[productId] = data
    }

    /** The user of the token; null when logged out or the query fails. */
    suspend fun queryUser(): User? {
        if (!isLogin()) return null
        val response = Request.get<User>("/api/v1/user/info", emptyMap(), User::class.java)
        // A refused token ends the login.
        if (response?.message?.code == 401) logout()
        user = response?.data
        return user
    }

    suspend fun querySkus(pageKey: String, refresh: Boolean): List<Sku>? =
        Request.get<List<Sku>>("/api/v1/sku/list", mapOf("pageKey" to pageKey), Request.typeOf<List<Sku>>())?.data

    suspend fun querySubscribeRecord(): List<SubscribeRecord>? =
        if (!isLogin()) null
        else Request.get<List<SubscribeRecord>>("/api/v1/subscribe/records", emptyMap(), Request.typeOf<List<SubscribeRecord>>())?.data

    suspend fun querySubscribeInfo(payChannel: Int): SubscribeInfo? =
        if (!isLogin()) null
        else Request.get<SubscribeInfo>("/api/v1/subscribe/info", mapOf("payChannel" to payChannel), SubscribeInfo::class.java)?.data

    suspend fun refund(payOrderId: String, channel: Int): Response<Any>? =
        Request.post("/api/v1/refund", mapOf("payOrderId" to payOrderId, "channel" to channel), Any::class.java)

    suspend fun queryFunctionalPlan(): FunctionalPlan? =
        Request.get<FunctionalPlan>("/api/v1/plan", emptyMap(), FunctionalPlan::class.java)?.data

    suspend fun queryFunctionalPlanGroup(): FunctionalPlan? = queryFunctionalPlan()

    /**
     * Pays for the sku on its channel: onPayResult hears whether the platform took the payment,
     * onResult whether the server then holds the order as paid.
     */
    fun pay(
        activity: Activity,
        sku: Sku,
        extras: Map<String, Any>,
        onPayResult: ((Boolean) -> Unit)?,
        onResult: ((Boolean) -> Unit)?,
    ) {
        pay(activity, sku, extras, object : PayStore.PayCallback {
            override fun onPlatformResult(success: Boolean) {
                onPayResult?.invoke(success)
            }

            override fun onSuccess() {
                onResult?.invoke(true)
            }

            override fun onFail(code: Int, msg: String) {
                onResult?.invoke(false)
            }
        })
    }

    fun pay(activity: Activity, sku: Sku, extras: Map<String, Any>, callback: PayStore.PayCallback) {
        PayStore.start(activity, sku, extras, callback)
    }

    fun showLoading(activity: Activity) {
        if (loadingDialogs.containsKey(activity) || activity.isFinishing) return
        val dialog = Dialog(activity)
        dialog.setContentView(ProgressBar(activity))
        dialog.setCancelable(false)
        dialog.show()
        loadingDialogs[activity] = dialog
    }

    fun hideLoading(activity: Activity) {
        loadingDialogs.remove(activity)?.dismiss()
    }
}

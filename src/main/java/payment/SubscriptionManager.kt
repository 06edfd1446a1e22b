/*
 * Holds helpers for payment and phone login. Integer codes on a Sku become short channel and cycle
 * labels. startLogin opens the phone login page and registers callbacks. The result of that page
 * comes back through onActivityResult, which fires the stored success or cancel action once.
 * findSubscriptionPayDate scans the subscription records for one whose span is a hundred calendar
 * years and returns its pay time.
 */
package payment

import app.pay.PhoneLoginCallbackImpl
import app.session.UserSession
import app.session.LoginType
import analytics.AnalyticsEvent
import android.app.Activity
import android.content.Intent
import android.os.Build
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeRecord
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import tracking.Analytics as AnalyticsReporter

object SubscriptionManager {

    // 0 微信 1 支付宝
    fun channelOfSku(sku: Sku): String {
        return when (sku.payChannel) {
            0 -> "wx"
            1 -> "zfb"
            else -> "unkown"
        }
    }

    fun channelOfProduct(productEntity: ProductEntity): String {
        return channelOfSku(productEntity.sku)
    }

    fun cycleOfSku(sku: Sku): String {
        // Codes 0 to 5 map to the labels below; any other value gives "unkown".
        return when (sku.customBusinessType) {
            0 -> "year"
            1 -> "quarter"
            2 -> "month"
            3 -> "day"
            4 -> "forever"
            5 -> "week"
            else -> "unkown"
        }
    }

    fun cycleOfProduct(productEntity: ProductEntity): String {
        return cycleOfSku(productEntity.sku)
    }

    var payChannelConfig = PayChanelConfig(
        listOf(1, 0)
    )

    /**
     * Each action fires at most once, because it is set to null after it is invoked.
     */
    var loginSuccessAction: (() -> Unit)? = null
    var loginCancelAction: (() -> Unit)? = null

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 0 is handled; other result codes leave both actions in place.
        if (requestCode != 0) return
        when(resultCode) {
            Activity.RESULT_OK -> {
                PhoneLoginHelper.closeLoginPage()
                PaySdk.onLoginSuccess()
                val authType = data?.getStringExtra("login_type_key")
                // Only the exact extra "huawei" selects HUAWEI; a missing extra or null data gives
                // ALI.
                UserSession.userLoader = if (authType == "huawei") LoginType.HUAWEI else LoginType.ALI
                UserSession.refreshUserInfo()
                loginSuccessAction?.invoke()
                // On success the cancel action is not cleared, so it can still fire on a later
                // cancel.
                loginSuccessAction = null
            }
            Activity.RESULT_CANCELED -> {
                loginCancelAction?.invoke()
                loginCancelAction = null
            }

        }
    }

    fun isHuaweiDevice(): Boolean {
        // Lowercasing makes the substring match case-insensitive.
        val manu = Build.MANUFACTURER.lowercase()
        return manu.contains("huawei")
    }

    fun startLogin(activity: Activity, source: String, autoCheck: Boolean, callback: (() -> Unit)?) {
        PhoneLoginHelper.closeLoginPage()
        val showHuawei = isHuaweiDevice()
        // Each pair repeats the same value; the Huawei button shows only on matching devices.
        PhoneLoginHelper.setBottomBtnShow(showHuawei to showHuawei, autoCheck to autoCheck, false to false, false to false)
        PhoneLoginHelper.startSytaRex(activity)
        val event = AnalyticsEvent.PHONE_LOGIN_SHOW
        event.withParams(mapOf("source" to source))
        AnalyticsReporter.report(event)
        // The callback is registered after the page is started and the show event is reported.
        PhoneLoginHelper.setLoginCallBack(PhoneLoginCallbackImpl(activity, callback, source))
    }

    suspend fun findSubscriptionPayDate(): Date? {
        val queryResult = PaySdk.querySubscribeRecord()
        // A null or empty record list gives null without any parsing.
        if (queryResult.isNullOrEmpty()) return null
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        var targetRecord: SubscribeRecord? = null
        try {
            for (record in queryResult) {
                val startTime = format.parse(record.vipStartTimeStr)
                val endTime = format.parse(record.vipEndTimeStr)
                if (startTime == null || endTime == null) continue
                val calendarStart = Calendar.getInstance()
                calendarStart.time = startTime
                val calendarEnd = Calendar.getInstance()
                calendarEnd.time = endTime
                // Only calendar years are compared, so a record starting in year Y and ending in
                // year Y+100 matches whatever the month or day; the first such record wins.
                if ((calendarEnd.get(Calendar.YEAR) - calendarStart.get(Calendar.YEAR)) == 100) {
                    targetRecord = record
                    break
                }
            }
            val payDate = targetRecord?.payTimeStr
            return if (payDate == null) {
                null
            } else {
                format.parse(payDate)
            }
        } catch (e: Exception) {
            return null
        }
    }

}

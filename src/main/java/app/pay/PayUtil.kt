/*
 * Holds process-wide pay and login state with helpers around it. These map Sku codes to string
 * labels, open the phone login page, handle the LoginActivity result and search subscribe records
 * for a lifetime purchase. PhoneLoginCallbackImpl parks the pending login callbacks in
 * onLoginSuccess and onLoginCancel before launching LoginActivity with request code 0.
 * onLoginActivityResult later runs one of them and clears it.
 */
package app.pay

import android.app.Activity
import android.content.Intent
import analytics.AnalyticsEvent2
import app.session.LoginType
import app.session.UserSession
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
import tracking.Analytics

object PayUtil {

    fun payChannelOf(product: ProductEntity): String = product.sku.channelName()

    /**
     * Only codes 1 and 0 get their own label; any other payChannel, such as 2, yields "unkown".
     */
    fun Sku.channelName(): String = when (payChannel) {
        1 -> "zfb"
        0 -> "wx"
        else -> "unkown"
    }

    fun businessTypeOf(product: ProductEntity): String = product.sku.businessName()

    /**
     * Codes are not in duration order: 4 is "forever" and 3 is "day". Any unlisted code, such as
     * 6, yields "unkown".
     */
    fun Sku.businessName(): String = when (customBusinessType) {
        4 -> "forever"
        0 -> "year"
        1 -> "quarter"
        2 -> "month"
        5 -> "week"
        3 -> "day"
        else -> "unkown"
    }

    /**
     * Only request code 0 is handled. On RESULT_OK, a null Intent or any extra other than the one
     * literal listed selects LoginType.ALI before user info is refreshed. Result codes other than
     * OK and CANCELED leave both pending callbacks in place.
     */
    internal fun onLoginActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            0 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        PhoneLoginHelper.closeLoginPage()
                        when (data?.getStringExtra("login_type_key")) {
                            "huawei" -> LoginType.HUAWEI
                            else -> LoginType.ALI
                        }.also {
                            UserSession.userLoader = it
                            UserSession.refreshUserInfo()
                        }
                        onLoginSuccess?.let { it() }
                        // Cleared after running so a later result cannot fire it twice;
                        // onLoginCancel is left as it was on success.
                        onLoginSuccess = null
                    }
                    Activity.RESULT_CANCELED -> {
                        onLoginCancel?.let { it() }
                        onLoginCancel = null
                    }
                }
            }
        }
    }


    /**
     * The default list holds codes 1 and 0, the same payChannel codes channelName recognizes.
     */
    var payChannelConfig: PayChanelConfig = PayChanelConfig(
        listOf(
            1,
            0
        )
    )
    var oneKeyEnabled: Boolean = false
    /**
     * Typed Any? so the onSuccess lambda from startSytaRex can be stored here unchanged.
     */
    var onLoginSuccess: (() -> Any?)? = null
    var onLoginCancel: (() -> Unit)? = null

    /**
     * Closes any open phone login page before starting a new one. The bottom buttons come from
     * oneKeyEnabled and closeBtnEnabled. The callback that carries onSuccess and source is
     * installed only after the page is started and the show event is logged.
     */
    fun startSytaRex(
        activity: Activity,
        source: String,
        closeBtnEnabled: Boolean,
        onSuccess: (() -> Any?)?
    ) {
        PhoneLoginHelper.closeLoginPage()
        PhoneLoginHelper.setBottomBtnShow(
            oneKeyEnabled to oneKeyEnabled,
            closeBtnEnabled to closeBtnEnabled,
            (false to false),
            (false to false)
        )
        PhoneLoginHelper.startSytaRex(activity)
        val event = AnalyticsEvent2.PHONE_LOGIN_SHOW
        event.properties(mapOf("source" to source))
        Analytics.log2File(event)
        PhoneLoginHelper.setLoginCallBack(
            PhoneLoginCallbackImpl(
                activity,
                onSuccess = onSuccess,
                source = source
            )
        )

    }

    /**
     * Returns the pay time of the first record whose end year minus start year is exactly 100; a
     * span of 99 or 101 years is skipped. The result is null when the query gives null or an empty
     * list, when no record matches, or when any parse throws.
     */
    suspend fun findLifetimePayDate(): Date? {
        val result = PaySdk.querySubscribeRecord() ?: return null
        if (result.isEmpty()) {
            return null
        }
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        return try {
            var subscribeRecord: SubscribeRecord? = null
            for (element in result) {
                // A record whose time parses to null is skipped. A ParseException on a malformed
                // string is caught below instead and ends the whole search with null.
                val date = simpleDateFormat.parse(element.vipStartTimeStr) ?: continue
                val date2 = simpleDateFormat.parse(element.vipEndTimeStr) ?: continue
                val calendar = (Calendar.getInstance().also { it.time = date })
                val calendar2 = Calendar.getInstance().also { it.time = date2 }
                if (calendar2[Calendar.YEAR] - calendar[Calendar.YEAR] == 100) {
                    subscribeRecord = element
                    break
                }
            }
            // The return inside the elvis leaves the function with null when no record matched.
            simpleDateFormat.parse(subscribeRecord?.payTimeStr ?: return null)
        } catch (e: Exception) {
            return null
        }
    }


}

/*
 * Reads the kept user from UserInfoSp for the membership checks, and refreshes it from the pay
 * server in a main-thread scope. Every save writes the user and its third-party id, then calls
 * each listener, so listeners hear both fetches and logouts.
 */
package com.base.subscribe

import com.base.subscribe.bean.UserInfo
import com.base.subscribe.sp.UserInfoSp
import com.tools.pay.PaySdk
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The user of the pay server as last fetched, kept in UserInfoSp. */
object UserManager {

    /**
     * Each save loops over a snapshot of this list, so a listener added during that loop is not
     * called by it; addIfAbsent keeps one entry per listener instance.
     */
    private val listeners = CopyOnWriteArrayList<(UserInfo?) -> Unit>()

    fun addListener(listener: (UserInfo?) -> Unit) {
        listeners.addIfAbsent(listener)
    }

    fun getLocalUserInfo(): UserInfo? = UserInfoSp.instance.getUserInfo()

    fun isLogin(): Boolean = PaySdk.isLogin()

    fun isLoggedIn(): Boolean = isLogin()

    fun hasThirdPartyUserId(): Boolean = !getLocalUserInfo()?.paymentThirdPlatformUserId.isNullOrBlank()

    fun isVip(): Boolean = getLocalUserInfo()?.isVip == true

    fun isForeverVip(): Boolean = getLocalUserInfo()?.isForeverVip == true

    /**
     * Asks the pay server for the user and keeps the answer; onResult gets the kept user (null when
     * logged out), onError the failure.
     */
    fun fetchUserInfo(onResult: ((UserInfo?) -> Unit)?, onError: ((Throwable) -> Unit)? = null) {
        // Any exception thrown in the launched block, including one from onResult, goes to onError
        // instead of crashing.
        val handler = CoroutineExceptionHandler { _, e -> onError?.invoke(e) }
        MainScope().launch(handler) {
            val user = PaySdk.queryUser()
            // A null user while still logged in leaves the kept user as it was, so onResult gets
            // the old one; only a null user after logout clears it.
            if (user != null) {
                save(
                    UserInfo(
                        id = user.id,
                        name = user.nickName,
                        nickName = user.nickName,
                        avatar = user.avatar,
                        phoneNumber = user.phoneNumber,
                        isVip = user.isVip,
                        isForeverVip = user.isForeverVip,
                        isRenewal = user.isRenewal,
                        vipExpireTimeTimestamp = user.vipExpireTimeTimestamp,
                        paymentThirdPlatformUserId = user.paymentThirdPlatformUserId,
                    )
                )
            } else if (!PaySdk.isLogin()) {
                save(null)
            }
            onResult?.invoke(getLocalUserInfo())
        }
    }

    fun logout() {
        PaySdk.logout()
        save(null)
    }

    private fun save(userInfo: UserInfo?) {
        UserInfoSp.instance.saveUserInfo(userInfo)
        // A null user stores an empty id, so hasThirdPartyUserId turns false.
        UserInfoSp.instance.savePaymentThirdPlatformUserId(userInfo?.paymentThirdPlatformUserId.orEmpty())
        for (listener in listeners) listener(userInfo)
    }
}

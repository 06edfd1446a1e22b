/*
 * Keeps the current user in memory and mirrors it as JSON under "local_userinfo" in the account
 * preferences. Each real change posts ReportEvent(6). VIP checks combine the cached user,
 * UserManager and an "is_release_test_vip" flag in the same preferences. At startup,
 * restoreLocalUser keeps UserManager's local user only if it matches the saved copy and otherwise
 * fetches from the network. Logout calls UserManager.logout and then clears the stored user.
 */
package app.session

import android.content.Context
import android.widget.Toast
import app.ad.prefs.AdPrefs
import app.callbacks.UserFetchResultHandler
import app.event.EventBus
import app.event.ReportEvent
import app.json.MoshiProvider
import app.network.NetworkUtils
import com.base.subscribe.UserManager
import com.base.subscribe.bean.UserInfo
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UserSession {

    /**
     * Volatile, so a write from saveUserInfo is seen by readers on other threads; only this object
     * can set it.
     */
    @Volatile
    var currentUser: UserInfo? = null
        private set

    /**
     * How the user last logged in; the chat user login sends it as its type.
     */
    var userLoader: LoginType? = null


    /**
     * Lazy, so the preferences file is opened on first use rather than when the object
     * initializes.
     */
    private val prefs by lazy {
        AccountConfigProvider.accountPrefsGetter()
    }

    val listeners = CopyOnWriteArrayList<(UserInfo?) -> Any?>()


    init {
        // 初始化底层工具
        AdPrefs.getPrefs()
        AdPrefs.callback = AccountConfigProvider.clearSessionAction
    }

    /**
     * 添加监听器，已存在的监听器不会重复添加。
     */
    fun addListener(listener: (UserInfo?) -> Any?) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }


    /**
     * 是否为相同用户
     */
    private fun isSameUser(oldUser: UserInfo?, newUser: UserInfo?): Boolean {
        // Two nulls count as the same user; one null and one non-null count as different.
        if (oldUser == null && newUser == null) return true

        if (oldUser == null || newUser == null) return false

        // 比较关键字段，而不仅仅是ID
        return oldUser.isVip == newUser.isVip &&
                oldUser.isForeverVip == newUser.isForeverVip &&
                oldUser.isRenewal == newUser.isRenewal &&
                oldUser.avatar == newUser.avatar &&
                oldUser.id == newUser.id &&
                oldUser.bizId == newUser.bizId &&
                oldUser.name == newUser.name &&
                oldUser.nickName == newUser.nickName &&
                oldUser.paymentThirdPlatformUserId ==
                newUser.paymentThirdPlatformUserId &&
                oldUser.vipExpireTimeTimestamp ==
                newUser.vipExpireTimeTimestamp
    }

    fun getAvatarUrl() = currentUser?.avatar


    /**
     * 是否存在第三方支付的用户id
     */
    fun hasThirdPartyUserId(): Boolean = !currentUser?.paymentThirdPlatformUserId.isNullOrBlank()

    fun isVipUser(): Boolean {
        // Unlike isVip, this also counts an active AdPrefs incentive as VIP.
        return isVip() || AdPrefs.isIncentiveActive()
    }

    fun isForeverVipOrTest(): Boolean {
        return (currentUser?.isForeverVip == true) || UserManager.isForeverVip() ||
                prefs.getBoolean("is_release_test_vip", false)
    }

    fun isVip(): Boolean {
        // Any one source is enough: the cached user's VIP or forever flag, UserManager's VIP or
        // forever status, or the test preference. A null currentUser falls through to the other
        // sources.
        return currentUser?.isVip == true ||
                currentUser?.isForeverVip == true ||
                UserManager.isVip() ||
                UserManager.isForeverVip() ||
                prefs.getBoolean("is_release_test_vip", false)
    }

    fun removeListener(listener: (UserInfo?) -> Any?) {
        listeners.remove(listener)
    }

    fun saveUserInfo(info: UserInfo?) {
        // If the new info matches the cached user field for field, nothing is stored, posted or
        // written, so repeated saves of the same data have no effect.
        if (!isSameUser(currentUser, info)) {
            currentUser = info
            EventBus.post(ReportEvent(6))
            val editor = prefs.edit()
            val adapter = MoshiProvider.get().adapter(UserInfo::class.java)
            // If serialization throws, null is written, which SharedPreferences treats as removing
            // the key.
            val json: String? = try {
                adapter.toJson(info)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            editor.putString("local_userinfo", json).apply()
        }
    }

    fun refreshUserInfo() {
        UserManager.fetchUserInfo(UserFetchResultHandler(null, 1))
    }

    fun restoreLocalUser() {
        val localUserInfo = UserManager.getLocalUserInfo()
        val savedJson = prefs.getString("local_userinfo", null)
        var savedUser: UserInfo? = null
        if (savedJson != null) {
            val adapter = MoshiProvider.get().adapter(UserInfo::class.java)
            savedUser = try {
                adapter.fromJson(savedJson)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        // Example: a saved copy that differs only in vipExpireTimeTimestamp fails isSameUser, so a
        // network refresh replaces it. A missing or unparsable saved copy also leads to a refresh.
        if (savedUser != null && localUserInfo != null && isSameUser(savedUser, localUserInfo)) {
            saveUserInfo(localUserInfo)
        } else {
            refreshUserInfo()
        }
    }

    suspend fun logout(context: Context, action: (() -> Unit)?): Unit? {
        // 检查网络状态
        if (!NetworkUtils.hasInternetConnection()) {
            // When offline, this returns Unit without logging out or running action; the toast is
            // shown on the main thread.
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "无网络连接，请重试", Toast.LENGTH_SHORT).show()
            }
            return Unit
        }

        UserManager.logout()
        saveUserInfo(null)
        // 在主线程执行回调
        return withContext(Dispatchers.Main) {
            // The result is null when action is null and Unit after action has run.
            action?.invoke()
        }
    }
}

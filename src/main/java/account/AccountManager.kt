/*
 * Keeps the signed-in user in memory, mirrors it as JSON in the account_config preferences, and
 * notifies listeners and the EventBus when it changes. currentUser can only change through
 * saveUser, which logout also uses to clear it. restoreLocalUser either adopts UserManager's local
 * user, when it matches the cached JSON, or asks UserManager to fetch. The VIP checks OR the
 * in-memory user with UserManager and a preference flag.
 */
package account

import android.content.Context
import android.widget.Toast
import androidx.constraintlayout.helper.widget.IDA
import app.callbacks.FetchRequest
import app.config.AdPrefs
import com.base.subscribe.UserManager
import com.base.subscribe.bean.UserInfo
import event.EventBus
import java.util.concurrent.CopyOnWriteArrayList
import json.MoshiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.NetworkUtils
import app.context.AppContext as StringResolver

object AccountManager {

    private val prefs by lazy {
        StringResolver.appContext.getSharedPreferences("account_config", Context.MODE_PRIVATE)
    }

    /**
     * 当前登录用户
     * 非 null 表示已登录，null 表示未登录
     */
    @Volatile
    var currentUser: UserInfo? = null
        private set

    /**
     * 登录状态监听器
     */
    private val listeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    fun addListener(listener: (Boolean) -> Unit) {
        // Duplicates are ignored; lambdas compare by identity, so pass the same instance to
        // removeListener.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    fun removeListener(listener: (Boolean) -> Unit) {
        listeners.remove(listener)
    }

    fun isSameUser(prev: UserInfo?, next: UserInfo?): Boolean {
        // Compares only the listed fields, so users that differ elsewhere count as equal and
        // saveUser skips them; two nulls match.
        if (prev == null && next == null) return true
        if (prev == null || next == null) return false
        return prev!!.isVip == next!!.isVip &&
                prev!!.isForeverVip == next!!.isForeverVip &&
                prev!!.isRenewal == next!!.isRenewal &&
                prev!!.avatar == next!!.avatar &&
                prev!!.id == next!!.id &&
                prev!!.bizId == next!!.bizId &&
                prev!!.name == next!!.name &&
                prev!!.nickName == next!!.nickName &&
                prev!!.paymentThirdPlatformUserId == next!!.paymentThirdPlatformUserId &&
                prev!!.vipExpireTimeTimestamp == next!!.vipExpireTimeTimestamp
    }

    init {
        // Runs on first access of the object; when invoked, the id-0 instance posts a ReportTask
        // and returns Unit.
        AdPrefs.prefsFactory = AccountConfigLambda.getInstance
    }

    /**
     * 恢复本地用户信息
     * 1. 从 SP 读取本地缓存的用户信息
     * 2. 与 UserManager 的本地用户一致时直接保存
     * 3. 否则从服务器 fetch 最新用户信息
     */
    fun restoreLocalUser() {
        val loginUser = UserManager.getLocalUserInfo()
        val localUser = prefs.getString(
            "local_userinfo",
            null
        )?.let {
            val adapter = MoshiProvider.getMoshi().adapter(UserInfo::class.java)
            // Unparseable JSON is logged and treated like no cache, which forces a fetch.
            runCatching {
                adapter.fromJson(it)
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
        }
        // Adopts the UserManager copy, not the cached one; for example, if the cache says isVip
        // false and UserManager says true, the users differ and fetchUser runs instead.
        if (localUser != null && loginUser != null && isSameUser(localUser, loginUser)) {
            saveUser(loginUser)
        } else {
            fetchUser()
        }
    }

    /**
     * 更新当前用户并写入本地缓存
     *
     * @param user 用户信息（登录写入 / 更新；登出传 null）
     */
    fun saveUser(user: UserInfo?) {
        // The early return keeps listeners and the event silent when an unchanged user is saved
        // again.
        if (isSameUser(currentUser, user)) return
        currentUser = user
        // Listeners get true when logged in; the list iterates a snapshot, so a listener may
        // remove itself here.
        listeners.forEach { it(user != null) }
        EventBus.post(
            IDA(
                user,
                22
            )
        )
        val editor = prefs.edit()
        val adapter = MoshiProvider.getMoshi().adapter(UserInfo::class.java)
        editor
            .putString(
                "local_userinfo",
                runCatching {
                    adapter.toJson(user)
                }.onFailure {
                    it.printStackTrace()
                }.getOrNull()
            ).apply()
    }

    /**
     * 登出（无网络时提示；否则登出并清空当前用户，再在主线程回调）
     */
    suspend fun logout(context: Context, onLoggedOut: (() -> Unit)? = null) {
        // Offline, nothing changes: the user only sees a main-thread toast, and the callback is
        // skipped.
        if (!NetworkUtils.hasInternetConnection()) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "无网络连接，请重试", Toast.LENGTH_SHORT).show()
            }
            return
        }
        UserManager.logout()
        // Runs on the caller's dispatcher, so listeners run there too.
        saveUser(null)
        withContext(Dispatchers.Main) {
            onLoggedOut?.invoke()
        }
    }

    /**
     * 刷新用户信息
     */
    fun fetchUser() {
        UserManager.fetchUserInfo(FetchRequest(null, 1))
    }

    /**
     * 是否是 VIP
     */
    fun isVip(): Boolean {
        // Any one source suffices, checked left to right with short-circuiting.
        return (currentUser?.isVip == true) || (currentUser?.isForeverVip == true) ||
            UserManager.isVip() || UserManager.isForeverVip() ||
            prefs.getBoolean("is_release_test_vip", false)
    }

    /**
     * 是否是永久 VIP
     */
    fun isForeverVip(): Boolean {
        return (currentUser?.isForeverVip == true) || UserManager.isForeverVip() ||
            prefs.getBoolean("is_release_test_vip", false)
    }

    /**
     * 是否有任意 VIP 权益
     */
    fun isAnyVip(): Boolean {
        return isVip() || AdPrefs.isIncentiveActive()
    }

    /**
     * 是否有第三方支付用户ID
     */
    fun hasThirdPartyUserId(): Boolean {
        return currentUser?.paymentThirdPlatformUserId?.isNotBlank() == true
    }

    /**
     * 获取当前头像
     */
    fun getCurrentAvatar(): String? {
        return currentUser?.avatar
    }
}

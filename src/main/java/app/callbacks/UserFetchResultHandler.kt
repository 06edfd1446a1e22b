/*
 * Finishes a user info fetch and always runs callback afterward. Type 0 expects the failure
 * Throwable, and other types expect a nullable UserInfo that is saved to UserSession when present.
 */
package app.callbacks

import app.session.UserSession
import app.ad.prefs.AdPrefs
import com.base.subscribe.bean.UserInfo

/**
 * 用户信息获取结果处理回调 — 根据 type 处理失败/成功两种结果分支
 * type 0: 获取失败（Throwable）→ callback()
 * type 1: 有用户信息 → 判断订阅状态并保存 → callback()
 */
class UserFetchResultHandler(
    val callback: (() -> Unit)?,
    val type: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (type) {
            0 -> {
                result as Throwable
                callback?.invoke()
            }
            else -> {
                val userInfo = result as UserInfo?
                if (userInfo != null) {
                    // The VIP check reads the session before the new info is saved, and when it is
                    // true both incentive times are reset to 0.
                    if (UserSession.isVip()) {
                        AdPrefs.setIncentiveStartTime(0L)
                        AdPrefs.setIncentiveExpirationTime(0L)
                    }
                    UserSession.saveUserInfo(userInfo)
                }
                callback?.invoke()
            }
        }
    }
}

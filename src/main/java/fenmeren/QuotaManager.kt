/*
 * Tracks how many quota units the user has left and in total by adding a device-local allowance
 * (incentive or daily free) to the server's VIP or recharge counts. refreshQuota resets or reloads
 * the local counts in a background coroutine, fetches the remote quotas, and then calls
 * updateQuotas on the main thread. consumeOne spends one unit and also ends in updateQuotas.
 * updateQuotas recomputes currentQuota and totalQuota and calls every registered listener when
 * either value changes.
 */
package fenmeren

import app.ad.prefs.AdPrefs
import android.util.Log
import androidx.core.content.edit
import garmeren.UserChatInfoManager
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.session.UserSession

object QuotaManager {
    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope, so later refreshQuota
     * calls can still launch.
     */
    val scope = CoroutineScope(SupervisorJob())

    internal val quotaStore = ImeSession()

    internal val remoteQuota = RemoteQuotaSource()

    /**
     * Listeners are called with no arguments and their return values are ignored, so they must
     * read currentQuota or totalQuota themselves.
     */
    val listeners = ArrayList<() -> Any?>()

    var refreshJob: Job? = null

    var currentQuota = 0

    var totalQuota = 0

    /**
     * Runs once, on first access to the object; the user-info listener is added without a
     * duplicate check, and the token listener is added only if it is absent.
     */
    init {
        UserSession.addListener(QuotaChangeListener.userInfoListener)
        if (!UserChatInfoManager.tokenListeners.contains(QuotaChangeListener.loginTokenListener)) {
            UserChatInfoManager.tokenListeners.add(QuotaChangeListener.loginTokenListener)
        }
    }

    fun updateQuotas() {
        // An active incentive takes precedence over VIP status, and a VIP user without an
        // incentive has no local allowance.
        var localQuota = when {
            AdPrefs.isIncentiveActive() -> quotaStore.incentiveQuota
            UserSession.isVipUser() -> 0
            else -> quotaStore.freeQuota
        }
        // Remote counts apply only when there is a third-party id: VIPs get the full remaining
        // total and others only the recharge remainder, while a missing vipQuota counts as 0.
        val remoteRemainNum = if (UserSession.hasThirdPartyUserId()) {
            if (UserSession.isVip()) {
                remoteQuota.vipQuota?.getTotalRemainNum() ?: 0
            } else {
                remoteQuota.vipQuota?.rechargeRemainNum ?: 0
            }
        } else {
            0
        }
        val newCurrent = localQuota + remoteRemainNum
        // For example, a free user with freeQuota 3 and no third-party id gets 3 + 0 = 3, and
        // listeners fire only if that differs from the previous value.
        if (newCurrent != currentQuota) {
            currentQuota = newCurrent
            listeners.forEach { it.invoke() }
        }
        Log.d(
            "QuotaManager",
            "updateCurrentAndTotalQuota: local = $localQuota, remote = $remoteRemainNum, current = $currentQuota"
        )

        // These caps of 10 and 5 match the values that refreshQuota resets the local counts to.
        var localTotalNum = when {
            AdPrefs.isIncentiveActive() -> 10
            UserSession.isVipUser() -> 0
            else -> 5
        }
        val remoteTotalNum = if (UserSession.hasThirdPartyUserId()) {
            if (UserSession.isVip()) {
                remoteQuota.vipQuota?.getTotalNum() ?: 0
            } else {
                remoteQuota.vipQuota?.rechargeTotalNum ?: 0
            }
        } else {
            0
        }
        val newTotal = localTotalNum + remoteTotalNum
        if (newTotal != totalQuota) {
            totalQuota = newTotal
            // Listeners can run twice in one update, once for each value that changed.
            listeners.forEach { it.invoke() }
        }
    }

    /**
     * True when no incentive or free quota is left on this device (always for a VIP without an
     * incentive).
     */
    fun hasNoLocalQuota(): Boolean {
        val localQuota = when {
            AdPrefs.isIncentiveActive() -> quotaStore.incentiveQuota
            UserSession.isVipUser() -> 0
            else -> quotaStore.freeQuota
        }
        return localQuota <= 0
    }

    fun consumeOne() {
        // Null marks a VIP user without an incentive and sends the spend straight to the remote
        // quota.
        val localQuota: Int? = when {
            AdPrefs.isIncentiveActive() -> quotaStore.incentiveQuota
            UserSession.isVipUser() -> null
            else -> quotaStore.freeQuota
        }
        if (localQuota != null && localQuota > 0) {
            if (AdPrefs.isIncentiveActive() && quotaStore.incentiveQuota > 0) {
                quotaStore.incentiveQuota = quotaStore.incentiveQuota - 1
                quotaStore.saveIncentiveQuota()
            } else if (!UserSession.isVipUser() && quotaStore.freeQuota > 0) {
                quotaStore.freeQuota = quotaStore.freeQuota - 1
                quotaStore.saveFreeQuota()
            }
        } else {
            // The remote quota is spent only when the local allowance is used up or absent; the
            // consume calls return a replacement, which is kept only when it is non-null.
            if (UserSession.hasThirdPartyUserId() && remoteQuota.vipQuota != null) {
                val quota = when {
                    UserSession.isVip() -> remoteQuota.vipQuota?.consumeQuota()
                    else -> remoteQuota.vipQuota?.consumeChargeQuota()
                }
                if (quota != null) {
                    remoteQuota.vipQuota = quota
                }
            }
        }
        updateQuotas()
    }

    fun refreshQuota() {
        // Cancelling the previous job leaves only the latest of several overlapping refreshes
        // running.
        refreshJob?.cancel()

        refreshJob = scope.launch(Dispatchers.IO) {
            Log.d("QuotaManager", "updateQuota: ")

            val currentTimeMillis = System.currentTimeMillis()
            // A quota day starts 6 hours after midnight
            val dayOffset = 21600000L
            // Both times are shifted back six hours before the calendar days are compared, so a
            // refresh at 05:00 still counts as the previous day; a missing stored time of 0 always
            // counts as a new day.
            val lastUpdateTime = quotaStore.prefs.getLong("update_time", 0L) - dayOffset
            val today = Calendar.getInstance()
            today.timeInMillis = currentTimeMillis - dayOffset
            val lastUpdateDay = Calendar.getInstance()
            lastUpdateDay.timeInMillis = lastUpdateTime
            val isNewDay = !(today.get(Calendar.YEAR) == lastUpdateDay.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) == lastUpdateDay.get(Calendar.DAY_OF_YEAR))
            if (isNewDay) {
                quotaStore.prefs.edit {
                    putLong("update_time", currentTimeMillis)
                }
                quotaStore.freeQuota = 5
                quotaStore.saveFreeQuota()
            } else {
                // On the same day the saved free count is reloaded, defaulting to 5.
                quotaStore.freeQuota = quotaStore.prefs.getInt("free_quota_number", 5)
            }

            val incentiveStartTime = AdPrefs.getIncentiveStartTime()
            // A new incentive is an active one whose start time differs from the saved one; either
            // a new day or a new incentive resets the incentive allowance to 10.
            val isNewIncentive = AdPrefs.isIncentiveActive() &&
                incentiveStartTime != quotaStore.prefs.getLong("incentive_start_time", 0L)
            if (isNewIncentive) {
                quotaStore.prefs.edit().putLong("incentive_start_time", incentiveStartTime).apply()
            }
            if (!isNewDay && !isNewIncentive) {
                quotaStore.incentiveQuota = quotaStore.prefs.getInt("incentive_vip_free_quota_number", 10)
            } else {
                quotaStore.incentiveQuota = 10
                quotaStore.saveIncentiveQuota()
            }

            // This may suspend until a network is available, and updateQuotas then runs on the
            // main thread, so listeners are called there.
            remoteQuota.fetchQuotas()
            withContext(Dispatchers.Main) {
                updateQuotas()
            }
        }
    }
}

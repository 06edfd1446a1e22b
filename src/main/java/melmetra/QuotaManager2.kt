/*
 * Combines a local quota and a remote chat quota into remaining and total counts, and calls the
 * registered listeners when either count changes. refresh runs on a shared scope and replaces any
 * earlier refresh job. It fetches the remote quota on the IO dispatcher and then recomputes the
 * counts, so listeners can be called from that background thread. Changes of user or login token
 * trigger refresh through listeners registered at initialization.
 */
package melmetra

import account.UserManager
import app.config.AdPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import provider.ApplicationProvider
import session.AppSession
import kotlinx.coroutines.Dispatchers

object QuotaManager2 {

    val scope: CoroutineScope = CoroutineScope(ApplicationProvider.coroutineContext())

    val localQuota = QuotaManager()

    val remoteQuota = RemoteChatQuota()

    val listeners = mutableListOf<() -> Unit>()

    var totalRemaining = 0

    var totalQuota = 0

    var refreshJob: Job? = null

    init {
        UserManager.addListener { refresh() }
        val loginTokenListener: () -> Unit = { refresh() }
        if (!AppSession.listeners.contains(loginTokenListener)) {
            AppSession.listeners.add(loginTokenListener)
        }
    }

    fun addListener(callback: () -> Unit) {
        listeners += callback
    }

    fun removeListener(callback: () -> Unit) {
        listeners -= callback
    }

    /**
     * Cancelling first means that a refresh triggered while another is pending replaces it rather
     * than running alongside it.
     */
    fun refresh() {
        refreshJob?.cancel(null)
        refreshJob = scope.launch(Dispatchers.IO) {
            remoteQuota.updateQuota()
            notifyQuotaChanged()
        }
    }

    fun consumeQuota() {
        // Local quota is spent first. Remote quota is used only once local is at or below zero,
        // and only for a third-party user with a fetched vipQuota; VIP users draw through
        // consumeQuota, others through consumeChargeQuota.
        if (hasNoLocalQuota()) {
            if (UserManager.hasThirdPartyUserId() && remoteQuota.vipQuota != null) {
                val quota = if (UserManager.isVip()) {
                    remoteQuota.vipQuota?.consumeQuota()
                } else {
                    remoteQuota.vipQuota?.consumeChargeQuota()
                }
                // A null result keeps the previous vipQuota.
                if (quota != null) {
                    remoteQuota.vipQuota = quota
                }
            }
        } else {
            localQuota.consumeQuota()
        }

        notifyQuotaChanged()
    }

    fun hasNoLocalQuota(): Boolean {
        return localQuota.getAvailableQuota() <= 0
    }

    fun notifyQuotaChanged() {
        val localRemaining = localQuota.getAvailableQuota()
        val remoteRemaining = if (UserManager.hasThirdPartyUserId()) {
            if (UserManager.isVip()) {
                remoteQuota.vipQuota?.totalRemainNum ?: 0
            } else {
                remoteQuota.vipQuota?.rechargeRemainNum ?: 0
            }
        } else {
            0
        }
        val newTotalRemaining = localRemaining + remoteRemaining
        if (newTotalRemaining != totalRemaining) {
            totalRemaining = newTotalRemaining
            listeners.forEach { it() }
        }

        // The local total is 10 during an incentive period, 3 for a logged-out user and 0
        // otherwise; a VIP with an active incentive and totalNum 50 totals 60.
        val localTotal = if (AdPrefs.isIncentiveActive()) 10 else if (!UserManager.isLoggedIn()) 3 else 0
        val remoteTotal = if (UserManager.hasThirdPartyUserId()) {
            if (UserManager.isVip()) {
                remoteQuota.vipQuota?.totalNum ?: 0
            } else {
                remoteQuota.vipQuota?.rechargeTotalNum ?: 0
            }
        } else {
            0
        }
        val newTotalQuota = localTotal + remoteTotal
        // Listeners may run twice in one call when both the remaining and the total count change.
        if (newTotalQuota != totalQuota) {
            totalQuota = newTotalQuota
            listeners.forEach { it() }
        }
    }
}

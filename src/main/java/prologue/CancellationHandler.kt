/*
 * Refreshes the quota cache through QuotaManager only when the completion cause is a
 * CancellationException.
 */
package prologue

import fenmeren.QuotaManager
import java.util.concurrent.CancellationException

/**
 * 任务被取消时刷新配额缓存。
 */
internal object CancellationHandler : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        if (throwable is CancellationException) QuotaManager.refreshQuota()
    }
}

/*
 * Refreshes the quota only for a CancellationException; null or any other throwable does nothing.
 */
package zalneno

import fenmeren.QuotaManager
import java.util.concurrent.CancellationException

object CancellationHandler : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (throwable is CancellationException) {
            QuotaManager.refreshQuota()
        }
    }
}

/*
 * Refreshes the quota only when the completion cause is a CancellationException; a null cause or
 * any other error does nothing.
 */
package bellevio

import quota.QuotaManager
import java.util.concurrent.CancellationException

internal object CancelHandler : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        if (cause is CancellationException) {
            QuotaManager.refresh()
        }
    }
}

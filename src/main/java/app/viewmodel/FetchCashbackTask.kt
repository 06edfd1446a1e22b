/*
 * Suspend-function object that, when invoked, runs saveCashbackFlow for the given account on the
 * main dispatcher and stores its result in the status view model's statusEvent.
 */
package app.viewmodel

import checkin.CheckInManager
import checkin.saveCashbackFlow
import com.talrovan.input.member.checkin.data.model.CashbackAccountInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class FetchCashbackTask(
    private val viewModel: StatusViewModel,
    private val accountInfo: CashbackAccountInfo,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only saveCashbackFlow runs on Main; the assignment runs in the caller's context.
        viewModel.statusEvent.value = withContext(Dispatchers.Main) {
            saveCashbackFlow(accountInfo)
        }
    }
}

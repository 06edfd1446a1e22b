/*
 * Loads replies for one request and moves the ChatStateHolder to the outcome state. Without a
 * connection it sets NETWORK_ERROR and sends no request. Otherwise it runs RetryReplyCoroutine on
 * the IO dispatcher. The result then maps to EMPTY, SUCCESS or ERROR, and that state is set back
 * on the calling context. A null result counts as ERROR, like any other non-success result.
 */
package zalneno

import app.context.LoadState2
import app.network.ErrorResult
import app.network.NetworkUtils
import app.network.SuccessResult
import com.lanvovio.chat.characters.model.Reply
import com.lanvovio.chat.characters.model.RequestReplyParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import fenmeren.QuotaManager
import fenmeren.QuotaRefreshTask

/**
 * 协程：异步加载聊天回复数据
 * 接收一个状态持有器和请求参数，异步加载聊天回复数据
 */
class LoadRepliesCoroutine(
    // 状态持有器
    private val stateHolder: ChatStateHolder,
    // 请求参数
    private val request: RequestReplyParam
) {
    /**
     * stateHolder.scope must already be set, since every path ends in updateState.
     */
    suspend operator fun invoke() {
        // 检查是否有网络
        if (!NetworkUtils.hasInternetConnection()) {
            // 设置状态为网络错误
            stateHolder.updateState(LoadState2.NETWORK_ERROR)
            // Returns without touching results or the quota.
            return
        }

        //在IO线程中加载数据
        val result = withContext(Dispatchers.IO) { RetryReplyCoroutine(request).invoke() }
        // 根据返回的结果判断状态
        val nextState = result.let { result ->
            // 如果返回的结果是错误，则判断错误码是否为9702
            if (result is ErrorResult) {
                // 如果错误码是9702，则刷新配额任务
                if (result.code == 9702) {
                    // Cancels any refresh still running, so at most one refresh job is held in
                    // refreshJob.
                    QuotaManager.refreshJob?.cancel(null)
                    // 刷新配额任务
                    QuotaManager.refreshJob = QuotaManager.scope.launch(Dispatchers.IO) { QuotaRefreshTask.refresh() }
                }
                // 错误继续
                LoadState2.ERROR
            } else if (result is SuccessResult) {
                // 如果返回的结果是成功，则判断数据是否为空
                // 如果是空的话，则状态为EMPTY
                // 如果不是空的话，则状态为SUCCESS
                val data = result.data as List<Reply>
                // An empty list leaves results unchanged and uses no quota. A non-empty list is
                // appended to earlier results and consumes exactly one quota unit, whether it
                // holds 1 reply or 10.
                val dataState = if (data.isEmpty()) {
                    LoadState2.EMPTY
                } else {
                    // 将数据添加到 results
                    stateHolder.results.addAll(data)
                    // 消耗一次配额
                    QuotaManager.consumeOne()
                    LoadState2.SUCCESS
                    // 返回后的状态为 成功
                }
                dataState
            } else LoadState2.ERROR
        }
        // 设置状态
        stateHolder.updateState(nextState)
    }
}

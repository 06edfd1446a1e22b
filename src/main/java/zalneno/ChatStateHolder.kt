/*
 * Holds one chat request's load state, items and results. It schedules the callback on scope's
 * main dispatcher whenever the state actually changes. scope must be assigned before reset, or
 * before any updateState that changes the state, or the lateinit access throws.
 */
package zalneno

import app.context.LoadState2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

/**
 * 状态持有器，用于跟踪聊天的状态、当前任务、结果数据等。
 *
 * 状态变化时会通过回调通知外部。
 */
class ChatStateHolder {

    // 当前聊天的协程作用域，方便管理异步任务
    lateinit var scope: CoroutineScope

    // 当前任务
    var job: Job? = null

    // 状态变化后的回调函数
    var callback: (() -> Unit)? = null

    // 聊天状态快照
    var stateSnapshot: LoadState2 = LoadState2.INITIAL

    // 当前聊天的状态（例如 INITIAL, SUCCESS, EMPTY, ERROR, NETWORK_ERROR）
    var state: LoadState2 = stateSnapshot
        /**
         * Only updateState writes it, so every change goes through the callback.
         */
        private set

    // 聊天列表项
    val items = ArrayList<Any>()

    // 用于存放聊天请求的结果
    val results = ArrayList<Any>()

    /**
     * 重置状态并清空缓存
     */
    fun reset() {
        // 如果快照不是初始状态，就更新快照并在主线程启动空闲处理
        if (stateSnapshot != LoadState2.INITIAL) {
            stateSnapshot = LoadState2.INITIAL
            scope.launch(Dispatchers.Main) { IdleCoroutine(this@ChatStateHolder).invoke() }
        }
        // 重置当前状态并清空缓存
        updateState(LoadState2.INITIAL)
        // The callback is dispatched, not run inline, so when reset runs on the main thread it
        // sees these lists already cleared.
        items.clear()
        results.clear()
        // Drops the reference without cancelling the job.
        job = null
    }

    /**
     * 设置新的状态，变化时在主线程调用回调
     */
    fun updateState(newState: LoadState2) {
        // 只有当状态发生变化时才更新
        if (state != newState) {
            // Set before launching, so a second call with the same state is ignored: INITIAL to
            // SUCCESS twice gives one callback.
            state = newState
            scope.launch(Dispatchers.Main) { InvokeCallbackCoroutine(this@ChatStateHolder).invoke() }
        }
    }
}

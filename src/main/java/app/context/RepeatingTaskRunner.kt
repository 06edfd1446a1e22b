/*
 * Runs a task on the main looper either once or at a fixed period. DelayedTask instances read and
 * update the handler, pendingRunnable, startTime, tickCount and isStopped held here.
 */
package app.context

import android.os.Handler
import android.os.Looper

class RepeatingTaskRunner {
    val handler = Handler(Looper.getMainLooper())
    var pendingRunnable: DelayedTask? = null
    var task: (() -> Unit)? = null

    var startTime: Long = 0
    var tickCount = 0 // 紀錄執行次數
    var isStopped = true

    // 停止任務的方法
    fun cancel() {
        isStopped = true
        // Passing null removes every post on this handler, including an id-0 start that has not
        // run yet.
        handler.removeCallbacksAndMessages(null)
        pendingRunnable = null
        task = null

    }

    // 第一次啟動任務的方法
    fun schedule(milliseconds: Long, task: () -> Unit) {
        // A negative period is ignored and leaves any current schedule running.
        if (milliseconds < 0) return

        // Cancelling first means a new schedule replaces the old one instead of running alongside
        // it.
        cancel()
        isStopped = false
        this.task = task
        // milliseconds=0 則表示只立刻執行任務一次
        // milliseconds>0 則第一次任務延遲 0 執行，然後每隔 milliseconds 執行一次
        handler.postDelayed(DelayedTask(0, milliseconds, this), 0)
    }
}

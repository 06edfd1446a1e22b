/*
 * Runnable that RepeatingTaskRunner posts to its main-thread handler. Id 0 is the start step: it
 * runs the task once and stops there for a zero period. Otherwise it resets tickCount, stores a
 * new id-1 task as the runner's pendingRunnable, records startTime and posts that task. Each id-1
 * run bumps tickCount, runs the task and reposts itself with a delay corrected for drift.
 * stateHolder must be a RepeatingTaskRunner, or the cast throws ClassCastException. Cancelling
 * sets isStopped and clears pendingRunnable, so no further repost happens.
 */
package app.context

class DelayedTask(
    private val id: Int,
    private val milliseconds: Long,
    private val stateHolder: Any
) : Runnable {

    override fun run() {
        // id 0 is the first run, 1 each later tick.
        when (id) {
            0 -> {
                val pair = stateHolder as RepeatingTaskRunner
                pair.task?.invoke()
                if (milliseconds != 0L) {
                    // 當 milliseconds = 0則表示只要執行一次 -> 執行完終止
                    // 當 milliseconds > 0則啟動計時 -> 動態校正，無限循環
                    pair.tickCount = 0 // 歸零計數器

                    val next = DelayedTask(1, milliseconds, pair)
                    pair.pendingRunnable = next

                    if (!pair.isStopped) {
                        pair.startTime = System.currentTimeMillis()
                        pair.handler.postDelayed(next, milliseconds)
                    }
                }
            }
            1 -> {
                val pair = stateHolder as RepeatingTaskRunner
                if (!pair.isStopped) {
                    pair.tickCount++
                    pair.task?.invoke()
                    // 核心校正公式：
                    // expectedTime = startTime + (milliseconds * count)
                    // 但為了確保是「下一次」，我們直接算下一次執行點與「現在」的差距
                    val currentTime = System.currentTimeMillis()
                    val nextExecuteTime = pair.startTime + (pair.tickCount * milliseconds)
                    // Example with a 1000 ms period and startTime 0: the first tick sets
                    // nextExecuteTime to 1000. If it runs at 1030, the wait is 970, keeping the
                    // next run at 2000. If it runs at 2500, the wait is -500, clamped to 0 below.
                    val waitTime = milliseconds - (currentTime - nextExecuteTime)
                    // pendingRunnable is this same id-1 task unless cancel() cleared it, in which
                    // case the let skips the repost.
                    pair.pendingRunnable?.let {
                        pair.handler.postDelayed(it, if (waitTime >= 0) waitTime else 0)
                    }
                }
            }
        }
    }
}

package brimedex

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Suspends until the coroutine is cancelled; never returns normally.
 */
public suspend fun awaitCancellation(): Nothing = suspendCoroutineUninterceptedOrReturn { uCont ->
    val cont = CancellableSuspension(1, uCont.intercepted())
    // Cancellation is hooked up before anything else, so cancelling is what ends this suspension,
    // since nothing else ever resumes it.
    cont.setUpCancellation()
    cont.getResult()
}

/**
 * Delays coroutine for at least the given time without blocking a thread and resumes it
 * after a specified time.
 * 延缓协程执行指定时间，不阻塞线程
 * Does not delay if [timeMillis] is less than or equal to zero.
 * With [Long.MAX_VALUE] no resumption is scheduled.
 *
 * Resumption is scheduled _before_ suspension through the [DelayScheduler] of the context,
 * or the default one if the context has none.
 *
 * @param timeMillis time in milliseconds.
 */
public suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0) return // don't delay
    return suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
        val cont = CancellableSuspension(1, uCont.intercepted())
        cont.setUpCancellation()
        // Long.MAX_VALUE means wait forever: no resume is scheduled, so only cancellation ends the
        // suspension.
        if (timeMillis < Long.MAX_VALUE) {
            // The resume is scheduled before getResult, so a resume that fires at once is already
            // seen when the result is read.
            cont.context.delay.scheduleResume(timeMillis, cont)
        }
        cont.getResult()
    }
}

/**
 * 获取具有延迟功能的调度器，没有时使用默认的
 */
public val CoroutineContext.delay: DelayScheduler get() = get(ContinuationInterceptor) as? DelayScheduler ?: defaultDelayScheduler

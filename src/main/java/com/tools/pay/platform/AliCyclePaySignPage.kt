/*
 * Suspends until the user leaves this activity and comes back to it, then starts PayStore.pay() in
 * the activity's lifecycleScope. A lifecycle observer keeps a pause flag. On the first resume
 * after a pause it resumes the coroutine with the launched Job, and on destroy it resumes it with
 * an error; it removes itself in both cases and on cancellation. Any failure, whether from the
 * cast to LifecycleOwner, from destruction or from cancellation caught by runCatching, reports -4
 * to PayStore.callback and then clears it.
 */
package com.tools.pay.platform

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tools.pay.PayStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

suspend fun Activity.runAliCyclePaySign() {
    runCatching {
        val owner = this@runAliCyclePaySign as LifecycleOwner
        suspendCancellableCoroutine<Job> { continuation ->
            // 监听签约页状态
            var onPause: Boolean = false
            val lifecycleCallback = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_PAUSE -> onPause = true
                        Lifecycle.Event.ON_RESUME -> {
                            // Adding the observer to an already resumed activity replays ON_RESUME
                            // at once, and with no pause seen yet it is ignored, so payment waits
                            // for a real return.
                            if (!onPause) return
                            // 从签约页返回后发起支付
                            owner.lifecycle.removeObserver(this)
                            if (!continuation.isActive) return
                            continuation.resumeWith(runCatching { owner.lifecycleScope.launch { PayStore.pay() } })
                        }

                        Lifecycle.Event.ON_DESTROY -> {
                            owner.lifecycle.removeObserver(this)
                            if (!continuation.isActive) return
                            continuation.resumeWithException(LifecycleDestroyedException())
                        }

                        else -> {}
                    }
                }
            }
            owner.lifecycle.addObserver(lifecycleCallback)
            continuation.invokeOnCancellation { owner.lifecycle.removeObserver(lifecycleCallback) }
        }
    }.onFailure {
        PayStore.callback?.onFail(-4)
        PayStore.callback = null
    }
}

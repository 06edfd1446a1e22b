/*
 * Runs an ErrorCallbackHolder's block on the given coroutine context and passes its result to
 * onResult. This happens either once, or each time a lifecycle owner reaches a minimum state.
 */
package com.base.subscribe.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.callbacks.ErrorCallbackHolder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

suspend inline fun CoroutineScope.rxLaunch(ec: CoroutineContext, callbacks: ErrorCallbackHolder) {
    val he = withContext(ec) { callbacks.block?.invoke() }
    callbacks.onResult?.invoke(he)
}

suspend inline fun LifecycleOwner.rxLaunchAndRepeatOn(
    minState: Lifecycle.State,
    ec: CoroutineContext,
    callbacks: ErrorCallbackHolder
) {
    // repeatOnLifecycle suspends until the lifecycle is destroyed. It reruns the block each time
    // minState is reached and cancels it when the state drops below that.
    repeatOnLifecycle(minState) {
        val he = withContext(ec) {
            callbacks.block?.invoke()
        }
        // The result is only delivered while the owner is resumed
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            callbacks.onResult?.invoke(he)
        }
    }
}

/*
 * Runs the intimacy change request for an IntimacySettingView, shows a loading animation only if
 * it outlasts WAIT_TIMEOUT_MS, then reports the outcome and shows a toast. The request and the
 * loading watcher are two coroutines in the caller's scope, and the function suspends until both
 * have finished, so the loading view is already hidden when the toast or the success callback
 * runs.
 */
package app.floating.overlay

import android.view.View
import android.widget.Toast
import analytics.AnalyticsEvent2
import tracking.ToastHelper
import app.databinding.LoadingBinding
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import garmeren.ChatError
import garmeren.UserChatInfoManager
import com.talrovan.input.R
import com.talrovan.input.component.view.IntimacySettingView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import tracking.Analytics

/**
 * 亲密度设置流程：
 * 1. 异步执行 [IntimacyChangeCoroutine]；
 * 2. 旁路协程：若 [WAIT_TIMEOUT_MS] 后请求仍未完成，显示加载动画，请求结束后隐藏；
 * 3. 上报结果并根据结果展示 Toast，成功时触发 doOnFinishSetIntimacy 回调。
 */
suspend fun IntimacySettingView.runIntimacySet(scope: CoroutineScope) {
    val intimacyInfo = UserChatInfoManager.userInfo
    val intimacyJob = scope.async { IntimacyChangeCoroutine(intimacyInfo, this@runIntimacySet)() }
    val loadingJob = scope.launch {
        delay(WAIT_TIMEOUT_MS)
        if (!intimacyJob.isCompleted) {
            (binding.firstItem as LoadingBinding).loadingGroup.visibility = View.VISIBLE
            (binding.firstItem as LoadingBinding).anim.playAnimation()
            // The finally hides the loading view even when this watcher is cancelled while it
            // waits on the join.
            try {
                intimacyJob.join()
            } finally {
                this@runIntimacySet.hideLoading()
            }
        }
    }
    val outcome = intimacyJob.await()
    // Cancelling and then joining waits for the watcher's finally. If the request ended within 100
    // ms, the watcher is cancelled during its delay and loading was never shown.
    loadingJob.cancel(null)
    loadingJob.join()
    val event = AnalyticsEvent2.INTIMACY_VALUE_SET
    event.putParams(
        mapOf(
            "state" to when (outcome) {
                ChatError.SUCCESS -> "success"
                ChatError.NETWORK_ERROR -> "network_error"
                ChatError.UNKNOWN_ERROR -> "other_error"
            }
        )
    )
    Analytics.report(event)
    when (outcome) {
        ChatError.SUCCESS -> {
            ToastHelper.show(R.string.intimacy_setting_success, context)
            doOnFinishSetIntimacy?.invoke()
        }

        ChatError.NETWORK_ERROR -> {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, R.string.no_network, 0).show()
        }

        ChatError.UNKNOWN_ERROR -> {
            Toast.makeText(context, R.string.intimacy_setting_fail, 0).show()
        }
    }
}

private const val WAIT_TIMEOUT_MS = 100L  // 超过该时间显示 loading

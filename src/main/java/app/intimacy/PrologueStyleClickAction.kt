/*
 * Handles a prologue style selection and returns whether a reply request was started. For any
 * action other than 0, it checks the network, an in-flight reply, the third-party user id and the
 * remaining quota, in that order. It then reports analytics and launches ReplyLoadTask on the view
 * model's scope. The view model's reply status and replyJob are the shared state that keeps a
 * second request from starting.
 */
package app.intimacy

import analytics.AnalyticsEvent
import app.R
import app.context.AppContext
import app.context.LoadState2 as LoadState
import miberel.KeyboardController
import app.keyboard.registry.VoiceInputManager
import app.network.NetworkUtils
import app.session.UserSession
import com.lanvovio.chat.prologue.model.PrologueStyle
import com.lanvovio.ime.ui.widget.intimacy.IntimacyPrologueInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prologue.CancellationHandler
import prologue.ReplyLoadTask
import fenmeren.QuotaManager
import tracking.Analytics
import tracking.ToastHelper

class PrologueStyleClickAction(
    val layout: IntimacyPrologueInputLayout,
    val action: Int
) : Function1<Any,Any> {
    override fun invoke(p1: Any): Any {

        when (action) {
            0 -> {
                (p1 as Number).toInt()
                return Unit
            }
            else -> {
                val style = p1 as PrologueStyle
                if (NetworkUtils.hasInternetConnection()) {
                    // Returns false with no feedback while a reply is loading, so repeated taps
                    // are ignored.
                    return if (layout.viewModel.replyStatus == LoadState.LOADING) {
                        false
                    } else if (!UserSession.hasThirdPartyUserId()) {
                        VoiceInputManager.session?.let {
                            (it as KeyboardController).openHomeActivity(layout.context)
                        }
                        false
                    } else {
                        val isVip = UserSession.isVipUser()
                        // A quota of zero or below blocks the request. VIP users only get a toast,
                        // while others also get the member activity.
                        if (QuotaManager.currentQuota <= 0) {
                            if (isVip) {
                                ToastHelper.show(layout, "\u4eca\u65e5\u6b21\u6570\u5df2\u7528\u5b8c")
                            } else {
                                ToastHelper.show(layout, "\u514d\u8d39\u6b21\u6570\u5df2\u7528\u5b8c")
                                VoiceInputManager.session?.let {
                                    (it as KeyboardController).openMemberActivity()
                                }
                            }
                            false
                        } else {
                            val event = AnalyticsEvent.KEYBOARD_CHAT_CHARACTER_USE
                            event.putParams(
                                mapOf(
                                    "mode" to "prologue",
                                    "content" to style.name,
                                    "type" to if (UserSession.isVipUser()) {
                                        "vip"
                                    } else {
                                        "non-vip"
                                    }
                                )
                            )
                            Analytics.report(event)
                            val viewModel = layout.viewModel
                            var started = false
                            // Only one reply request runs at a time
                            if (viewModel.replyStatus != LoadState.LOADING) {
                                // The status is set to LOADING before launching, so a click that
                                // arrives before the coroutine runs is rejected by the checks
                                // above.
                                viewModel.updateReplyStatus(LoadState.LOADING)
                                val job = viewModel.scope.launch(Dispatchers.Main) {
                                    ReplyLoadTask(viewModel, style.id, "\u4f60\u597d").load()
                                }
                                // The job is stored on the view model so that
                                // PrologueLayoutClickListener's dismiss path can cancel it while
                                // the status is LOADING.
                                job.invokeOnCompletion(CancellationHandler)
                                viewModel.replyJob = job
                                started = true
                            }
                            started
                        }
                    }
                } else {
                    // Without a connection no request is made, and the toast uses the shared
                    // no-network string.
                    ToastHelper.show(layout, AppContext.getString(R.string.no_network));
                    return false
                }
            }
        }

    }

}

/*
 * Runs as a no-argument callback in one of two modes. For type 0 it reacts to the reply
 * controller's state: it first starts or stops the row animation in candidateAdapter, then acts on
 * that same state. SUCCESS reports analytics and sends the first reply through ServiceScopeHolder,
 * while ERROR, EMPTY and LOAD_AGAIN show a toast. Any other type only writes
 * QuotaManager.currentQuota into the counter text.
 */
package app.keyboard.chat

import app.session.UserSession
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView
import app.context.LoadState2 as LoadState
import app.context.AppContext as StringResolver
import fenmeren.QuotaManager
import tracking.ToastHelper
import tracking.Analytics as AnalyticsReporter
import analytics.AnalyticsEvent
import jalralia.ServiceScopeHolder

class IntimacyInputAction(
    private val view: IntimacyInputView,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                val previous = view.replyController.state
                val adapter = view.candidateAdapter
                when (previous) {
                    LoadState.LOADING -> {
                        // While LOADING, the tracked row gets a "start_animation" payload. A
                        // position of -1 means no row is tracked, so nothing is notified.
                        val position = adapter.animatingPosition
                        if (position != -1) {
                            adapter.notifyItemChanged(position, "start_animation")
                        }
                    }
                    else -> {
                        // Any state other than LOADING stops the animation and resets the position
                        // to -1, so a later call does not notify the row again.
                        val position = adapter.animatingPosition
                        if (position != -1) {
                            adapter.notifyItemChanged(position, "stop_animation")
                            adapter.animatingPosition = -1
                        }
                    }
                }
                when (previous) {
                    LoadState.SUCCESS -> {
                        // The free-times count is reported only for non-VIP users. currentMode 1
                        // is labelled "reply" and every other mode "speak".
                        if (!UserSession.isVipUser()) {
                            val freeTimesEvent = AnalyticsEvent.KEYBOARD_CHAT_CHARACTER_FREE_TIMES_COUNT
                            freeTimesEvent.setParams(
                                mapOf(
                                    "times" to QuotaManager.currentQuota.toString(),
                                    "type" to if (view.currentMode == 1) {
                                        "reply"
                                    } else {
                                        "speak"
                                    }
                                )
                            )
                            AnalyticsReporter.report(freeTimesEvent)
                        }
                        // first() throws NoSuchElementException if replies is empty while the
                        // state is SUCCESS. Only this first reply is reported and sent.
                        val first = view.replyController.replies.first()
                        // A null langStr is reported as an empty language string.
                        val languageEvent = AnalyticsEvent.AI_REQUEST_LANGUAGE
                        languageEvent.setParams(
                            mapOf(
                                "type" to "character_keyboard",
                                "language" to (first.langStr ?: "")
                            )
                        )
                        AnalyticsReporter.report(languageEvent)
                        ServiceScopeHolder.sendReply(first.reply)
                    }

                    LoadState.ERROR ->
                        ToastHelper.show(
                            view,
                            StringResolver.resolve(R.string.intimacy_error_network)
                        )

                    // EMPTY and LOAD_AGAIN show the same message; every other state shows
                    // nothing.
                    LoadState.EMPTY ->
                        ToastHelper.show(view, "暂无合适回复，试试别的风格或内容吧～")

                    LoadState.LOAD_AGAIN ->
                        ToastHelper.show(view, "暂无合适回复，试试别的风格或内容吧～")

                    else -> Unit
                }
            }

            else -> {
                view.binding.counterText.text = QuotaManager.currentQuota.toString()
            }
        }
    }
}

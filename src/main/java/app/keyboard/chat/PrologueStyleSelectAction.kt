/*
 * Handles callbacks from the prologue style picker. Type 0 takes a number and returns Unit without
 * using it. Any other type treats the argument as a PrologueStyle and runs guards in order:
 * network, a prefetch already loading, a missing third-party user id, and no quota left. Each
 * failed guard returns false. If all pass, it reports a usage event and launches
 * PrologueFetchBlock on the view model's scope, stores the job as prefetchJob and returns true.
 */
package app.keyboard.chat

import app.session.UserSession
import app.network.NetworkUtils
import appservice.AppServiceImpl
import com.lanvovio.chat.prologue.model.PrologueStyle
import com.lanvovio.ime.ui.widget.intimacy.IntimacyPrologueInputLayout
import app.context.LoadState2 as LoadState
import app.context.AppContext as StringResolver
import fenmeren.QuotaManager
import tracking.ToastHelper
import tracking.Analytics as AnalyticsReporter
import analytics.AnalyticsEvent
import prologue.PrologueFetchBlock
import prologue.PrologueJobCallbacks
import kotlinx.coroutines.Dispatchers
import lorderen.CoroutineLauncher
import jalralia.ServiceScopeHolder

class PrologueStyleSelectAction(
    private val layout: IntimacyPrologueInputLayout,
    private val type: Int
) : (Any) -> Any {
    override fun invoke(num: Any): Any {
        return when (type) {
            0 -> {
                (num as Number).toInt()
                Unit
            }

            else -> {
                val style = num as PrologueStyle
                if (!NetworkUtils.hasInternetConnection()) {
                    ToastHelper.show(
                        layout,
                        StringResolver.resolve(R.string.intimacy_error_network)
                    )
                    false
                } else if (layout.viewModel.prefetchState == LoadState.LOADING) {
                    false
                } else if (!UserSession.hasThirdPartyUserId()) {
                    // With no service held, this guard still returns false without opening
                    // anything.
                    val service = ServiceScopeHolder.service
                    if (service != null) {
                        (service as AppServiceImpl).openKeyboardChatMode(layout.context)
                    }
                    false
                } else if (QuotaManager.currentQuota <= 0) {
                    val service = ServiceScopeHolder.service
                    if (service != null) {
                        (service as AppServiceImpl).showImageChatQuota("keyboard_character_chat")
                    }
                    false
                } else {
                    val params = AnalyticsEvent.KEYBOARD_CHAT_CHARACTER_USE
                    // This local `type` shadows the constructor's `type` inside this block and
                    // only labels the event.
                    val type = if (UserSession.isVipUser()) {
                        "vip"
                    } else {
                        "non-vip"
                    }
                    params.setParams(
                        mapOf(
                            "mode" to "prologue",
                            "content" to style.name,
                            "type" to type
                        )
                    )
                    AnalyticsReporter.report(params)
                    val id = style.id
                    val viewModel = layout.viewModel
                    var started = false
                    // 仅在没有进行中的开场白请求时才发起新请求
                    if (viewModel.prefetchState != LoadState.LOADING) {
                        // The state is set to LOADING before the launch, so a second selection
                        // during the fetch hits the LOADING guard above and returns false.
                        viewModel.changePrefetchState(LoadState.LOADING)
                        // The style id and a fixed "你好" string are handed to PrologueFetchBlock,
                        // which runs on Dispatchers.Main in the view model's scope.
                        val job = CoroutineLauncher.launch(
                            viewModel.scope,
                            Dispatchers.Main,
                            null,
                            PrologueFetchBlock(viewModel, id, "你好", null),
                            2
                        )
                        job.invokeOnCompletion(PrologueJobCallbacks.onComplete)
                        // Storing the job here lets the close button in PrologueInputClickListener
                        // cancel it while prefetchState is LOADING.
                        viewModel.prefetchJob = job
                        started = true
                    }
                    // Returns true only when a fetch was actually launched.
                    started
                }
            }
        }
    }
}

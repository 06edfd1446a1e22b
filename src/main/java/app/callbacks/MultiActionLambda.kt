/*
 * Packs several unrelated callbacks into one function object: actionType picks the branch, and
 * target and some hold the objects that branch casts back to the types it needs. A caller must
 * pair each type with matching arguments, or the casts throw ClassCastException. invoke(Any?) is
 * the entry point, and types 3, 4 and 8 forward to the CombinedLoadStates overload, which updates
 * list, empty and loading views. Type 7 returns a CheckInDateAndState, type 11 returns a Boolean,
 * and the other branches return Unit. The fields are read-only, so nothing is kept between calls
 * beyond what branches write into the objects they receive.
 */
package app.callbacks

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.session.UserSession
import lorvenia.PhraseDetailAdapter as SolvoNorDetailAdapter
import analytics.AnalyticsEvent as UmengEvent
import app.viewmodel.CheckInViewModel as CheckInCalendarViewModel
import app.checkin.CheckInDateAndState
import app.checkin.CheckInState
import checkin.ui.CheckInPayFragment
import app.context.AppContext
import app.context.LoadState2
import expressions.SolvoNorFragment as SolvoNorDetailFragment
import app.guide.ChatGuideState
import app.guide.checkChatGuide
import app.result.CustomizedCharacterAdapter
import app.result.showLoadingIndicator
import app.intimacy.CharacterDetailDialog
import app.keyboard.registry.VoiceInputManager
import app.network.NetworkUtils
import fenmeren.QuotaManager
import miberel.KeyboardController
import zalneno.LoadRepliesCoroutine
import app.message.list.MessageListFragment
import app.message.list.PushMessageAdapter
import tracking.Analytics as EventTracker
import tracking.ToastHelper
import com.talrovan.input.R
import com.talrovan.input.character.customize.history.CharacterCustomizeHistoryActivity
import com.talrovan.input.guide.KeyboardGuideActivity
import com.tools.pay.entity.Sku
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.characters.model.RequestReplyParam
import com.lanvovio.chat.speechscript.ui.ChatSearchView
import com.lanvovio.ime.ui.widget.calculator.KeyboardCalculatorView
import com.lanvovio.ime.ui.widget.chat.KeyboardChatSearchView
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MultiActionLambda(val actionType: Int, val target: Any?, val some: Any?) : (Any?) -> Any? {

    /**
     * Takes the fragment and sku first, storing the sku as target and the fragment as some.
     */
    constructor(fragment: Fragment, sku: Sku, actionType: Int) : this(actionType, sku, fragment)

    override fun invoke(p1: Any?): Any? {
        when (actionType) {
            0 -> {
                // Type 0 needs a non-null String and joins name, suffix and sku type, e.g. name
                // "Gold", suffix "-" and type "sub" give "Gold-sub"; a null sku turns both ends
                // into "null", and a null callback skips the call.
                val suffix = p1 as String
                val sku = target as Sku?
                val callback = some as ((String) -> Unit)?
                callback?.invoke(sku?.name + suffix + sku?.skuType)
            }

            // Kinds 1, 2, 6, 9, 10, 12 and the fallback: MultiActionLambdaLibraryCopies.kt, out of the build.
            // p1 must be CombinedLoadStates here. Type 8 falls into the overload's final branch.
            3, 4, 8 -> invoke(p1 as CombinedLoadStates)

            5 -> {
                // Type 5 reacts to a guide state: STATE_CHAT_GUIDE cancels any stored guide job,
                // and any other state starts checkChatGuide only when no job is stored, so repeats
                // never launch a second one.
                val state = p1 as ChatGuideState
                val activity = target as KeyboardGuideActivity
                val viewModel = activity.hoverBallViewModel
                if (state == ChatGuideState.STATE_CHAT_GUIDE) {
                    viewModel.guideView?.cancel()
                    viewModel.guideView = null
                } else {
                    if (viewModel.guideView == null) {
                        viewModel.guideView = viewModel.viewModelScope.launch {
                            viewModel.checkChatGuide()
                        }
                    }
                }
                // The hover ball is shown for these two states whatever happened to the job above.
                if (state == ChatGuideState.STATE_SWITCH_KEYBOARD_BY_HOVER_BALL || state == ChatGuideState.STATE_CHAT_GUIDE) {
                    app.floating.overlay.FloatingBallView.showHoverBall(AppContext.getContext())
                }
                val navController = some as NavController
                val currentDestId = navController.currentDestination?.id
                // Navigates only when the current destination differs or is unset, so a repeated
                // state pushes no duplicate; insets for the new destination are applied first.
                val destId = activity.resolveDestinationId(state)
                if (currentDestId == null || currentDestId != destId) {
                    activity.applyDestinationInsets(destId)
                    navController.navigate(destId)
                }
            }

            7 -> {
                // Type 7 builds one calendar cell: target maps dates to check-in records and some
                // is the calendar view model.
                val date = (p1 as LocalDate)

                val queryResult = target as Map<*, *>
                val obj = queryResult[date]

                // Used only when the date has no record: with today on day 10, day 9 or 10 gives
                // MISSED_TIME and day 11 gives NOT_YET_TIME.
                fun handleMissedTime(): CheckInState {
                    val viewModel = some as CheckInCalendarViewModel
                    if (date.isBefore(viewModel.today) || date.isEqual(viewModel.today)) {
                        return CheckInState.MISSED_TIME
                    }
                    return CheckInState.NOT_YET_TIME
                }

                val state = if (obj != null) CheckInState.CHECKED_IN else handleMissedTime()

                val content = CheckInDateAndState(date, state)
                (some as CheckInCalendarViewModel).run {
                    // Only today's cell is pushed to statusLiveData; setting value directly means
                    // this must run on the main thread.
                    if (date.isEqual(today)) {
                        statusLiveData.value = content
                    }
                }
                return content
            }

            11 -> {
                // Type 11 handles a chat request from the intimacy input; the text is read from
                // clipboardText and some supplies the Context for screens and dialogs.
                val characterDetail = p1 as CharacterDetail
                val view = target as IntimacyInputView
                val context = some as Context
                val message = view.binding.clipboardText.text.toString()
                fun showTip() {
                    // Only tabs 1 and 2 get a hint toast; any other tab shows nothing.
                    if (view.currentTab == 1) {
                        ToastHelper.show(view, "请先粘贴TA的话")
                    } else if (view.currentTab == 2) {
                        ToastHelper.show(view, "请先输入想说的话")
                    }
                }

                // Blank text or text equal to the hint string counts as empty input.
                if (message.isNotBlank() && message != AppContext.getString2(R.string.intimacy_clipboard_hint)) {
                    if (NetworkUtils.hasInternetConnection()) {
                        val v = view.session
                        // Guards run in order, each returning false: a load in progress, no
                        // third-party user id (opens home), no quota left, then a VIP character
                        // for a non-VIP user (shows its dialog).
                        if (v.state == LoadState2.LOADING) {
                            return false
                        }
                        if (!UserSession.hasThirdPartyUserId()) {
                            (VoiceInputManager.session as? KeyboardController)?.openHomeActivity(context)
                            return false
                        }
                        val vip = UserSession.isVip()
                        // Zero or negative quota blocks the request; VIP users get only a toast,
                        // others also get the member screen.
                        if (QuotaManager.currentQuota <= 0) {
                            if (vip) ToastHelper.show(view, "今日次数已用完")
                            else {
                                ToastHelper.show(view, "免费次数已用完")
                                (VoiceInputManager.session as? KeyboardController)?.openMemberActivity()
                            }
                            return false
                        }
                        if (characterDetail.isVip && !vip) {
                            CharacterDetailDialog(context, characterDetail, null).showAtToken(view)
                            return false
                        }

                        fun umengEvent() {
                            // Records mode "reply" for tab 1 and "speak" for any other tab, the
                            // character name, and VIP status read at tracking time.
                            val eventId = UmengEvent.KEYBOARD_CHAT_CHARACTER_USE
                            eventId.data(mapOf
                                ("mode" to if (view.currentTab == 1) "reply" else "speak",
                                "content" to characterDetail.name,
                                "type" to if (UserSession.isVip()) "vip" else "non-vip"))
                            EventTracker.track(eventId)
                        }

                        fun requestChat(): Boolean {
                            // The event is tracked before the loading check below, so a request
                            // stopped there is still counted.
                            umengEvent()
                            val characterId = characterDetail.id
                            val mode = view.currentTab
                            if (v.state == LoadState2.LOADING) {
                                return false
                            }
                            val premium = UserSession.isVip()
                            // True when no incentive or free quota is left on this device.
                            val useSwitchCharacterCount = QuotaManager.hasNoLocalQuota()
                            val param = RequestReplyParam(
                                characterId,
                                message,
                                mode,
                                useSwitchCharacterCount,
                                premium
                            )
                            // Replies are cleared and LOADING is set before launch, so repeat taps
                            // hit the guard. The earlier job is cancelled, so job holds at most
                            // one request; the reply's states reach the view through the session.
                            v.results.clear()
                            v.updateState(LoadState2.LOADING)
                            v.job?.cancel()
                            val job = v.scope.launch(Dispatchers.Main) {
                                LoadRepliesCoroutine(v, param)()
                            }
                            v.job = job
                            return true
                        }
                        return requestChat()
                    }
                    ToastHelper.show(view, AppContext.getString2(R.string.keyboard_chat_not_networking))
                } else {
                    showTip()
                }
                // No connection and empty input end here. true is returned only when a
                // request was launched.
                return false
            }

        }
        // Branches without an explicit return yield Unit.
        return Unit
    }

    /**
     * In each branch a list counts as empty only when the source refresh has finished, append has
     * reached the end of pagination and the adapter has no items, so a list still loading or with
     * pages left is never shown as empty.
     */
    fun invoke(states: CombinedLoadStates) {
        when (actionType) {
            3 -> {
                val adapter = target as CustomizedCharacterAdapter
                val historyActivity = some as CharacterCustomizeHistoryActivity
                val isEmpty = states.source.refresh is LoadState.NotLoading &&
                    states.append.endOfPaginationReached && adapter.itemCount == 0
                historyActivity.run {
                    (binding.emptyLayout as app.databinding.LoadingBinding).root.isVisible = isEmpty
                    binding.contentView.isVisible = !isEmpty
                }

                // The indicator job starts only while the first page loads into an empty adapter
                // with no active job, and is cancelled on any other state, so at most one runs.
                if (states.source.refresh is LoadState.Loading && adapter.itemCount == 0) {
                    if (historyActivity.historyDataSource?.isActive != true) historyActivity.historyDataSource =
                        historyActivity.lifecycleScope.launch { showLoadingIndicator(historyActivity) }
                } else {
                    historyActivity.historyDataSource?.cancel()
                }
                // Checks the combined refresh, not the source's, and only ever passes true.
                if (states.refresh is LoadState.Error) historyActivity.showEmptyState(
                    true
                )
            }

            4 -> {
                // Type 4 needs the fragment's binding set, as every access uses !!; the loading
                // view is hidden on each update while the list and tip swap with the empty view.
                val adapter = target as SolvoNorDetailAdapter
                val fragment = some as SolvoNorDetailFragment
                val isEmpty = states.source.refresh is LoadState.NotLoading &&
                    states.append.endOfPaginationReached && adapter.itemCount < 1
                fragment.binding!!.emptyView.root.isVisible = isEmpty
                fragment.binding!!.loadingView.root.isVisible = false
                fragment.binding!!.solvoNorDetailRv.isVisible = !isEmpty
                fragment.binding!!.tipTv.isVisible = !isEmpty
            }

            else -> {
                // Any other type, such as 8, shows the fragment's loading layout exactly when the
                // list is empty by the rule above; some must be its PushMessageAdapter.
                val remoteState = states.source.refresh
                val appendState = states.append
                (target as MessageListFragment).binding.loading.root.isVisible =
                    remoteState is LoadState.NotLoading && appendState.endOfPaginationReached && (some as PushMessageAdapter).itemCount < 1
            }
        }
    }

}

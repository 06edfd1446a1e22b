/*
 * Acts as one function object shared by many call sites, where the integer kind picks which branch
 * of invoke runs and target and lambdaClosure carry the objects that branch casts and uses. The
 * payment kinds build pay strings, report events and start activities. Kind 7 maps dates to
 * CheckInDay values, and the keyboard kinds drive the calculator, the chat search quota and
 * character reply requests. Kinds 3, 4 and 8 forward a CombinedLoadStates to the typed invoke that
 * toggles the empty, loading and list views. Kinds 11 and 12 forward a View to the overload that
 * reads the clicked adapter item.
 */
package app.callbacks

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import app.session.UserSession
import base.BaseActivity
import calculator.CalculatorState
import calendar.CheckInDay
import calendar.CheckInState
import characteradapter.CharacterAdapter
import characteradapter.CharacterViewHolder
import characteradapter.ReplyAdapter
import characteradapter.ReplyViewHolder
import checkin.CheckInCalendarViewModel
import checks.PriceFormatter
import app.context.AppContext
import common.LoadStatus
import analytics.AnalyticsEvent as ReportEvent
import expressiondetail.SolvoNorDetailFragment
import history.CharacterHistoryAdapter
import intimacy.ReplyJobCompletion
import jalralia.ServiceScopeHolder
import app.network.NetworkUtils
import pagedlist.PagingListAdapter
import pagedlist.PagingListFragment
import paypage.PayPage
import prefs.KeyboardPrefs
import purchase.PaymentStateIdle
import fenmeren.QuotaManager
import sdk.report.ReportManager
import skuinfo.SkuInfo
import tracking.Analytics as EventReporter
import stats.PayStats
import tasks.MultiActionRunnable
import toast.ToastUtils
import solvonor.SolvoNorAdapter
import vipdialog.VipCharacterDialog

import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.SingleProductFragment
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog
import com.talrovan.input.R
import com.talrovan.input.character.customize.history.CharacterCustomizeHistoryActivity
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.member.activity.HomeMemberActivity
import com.tools.pay.entity.Sku
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.characters.model.RequestReplyParam
import com.lanvovio.chat.speechscript.ui.ChatSearchView
import com.lanvovio.ime.ui.widget.calculator.KeyboardCalculatorView
import com.lanvovio.ime.ui.widget.chat.KeyboardChatSearchView
import com.lanvovio.ime.ui.widget.imagechat.ImageChatCharacterReply
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView

import java.time.LocalDate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared callback whose behaviour is selected by [kind]; [target] and [lambdaClosure]
 * hold the values captured for that kind.
 */
class MultiActionLambda2(
    val kind: Int,
    val target: Any?,
    val lambdaClosure: Any?,
) : (Any?) -> Any? {

    /**
     * Stores the sku as target and the fragment as lambdaClosure, swapping the argument order of
     * the primary constructor; this is the layout kind 2 casts to.
     */
    constructor(fragment: Fragment, sku: Sku, kind: Int) : this(kind, sku, fragment)

    /**
     * Returns what the caller's function type expects: Unit for most kinds, a Boolean for kinds 5
     * and 13, and a CheckInDay for kind 7. Every branch casts p1 first, so a wrong argument type
     * fails with ClassCastException before any side effect.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val result = p1 as String
                // Joins the sku name, the incoming string and the sku type with no separator, so
                // name "Month", result "_ok" and type "S" give "Month_okS". A null target makes
                // Kotlin put the text null in place of both sku parts.
                val payContent = (target as Sku?)?.name + result + (target as Sku?)?.skuType
                (lambdaClosure as ((String) -> Unit)?)?.invoke(payContent)
                return Unit
            }
            1 -> {
                p1 as View
                val vipExitDetainmentDialog = target as VipExitDetainmentDialog
                // Payment goes ahead only when the agreement checkbox is ticked; otherwise the
                // member notice dialog is shown and nothing is logged or recorded.
                if (vipExitDetainmentDialog.viewBinding.agreeCheck.isChecked) {
                    val productEntity = lambdaClosure as ProductEntity
                    val channel = vipExitDetainmentDialog.getPayChannel(productEntity)
                    // The click is always logged, but pay_click is recorded only when
                    // PriceFormatter.isReady returns true for the report application and app key.
                    XLog.log("XhReport", "event = pay_click")
                    if (PriceFormatter.isReady(ReportManager.application, ReportManager.getAppKey())) {
                        ReportManager.recordEvent("pay_click", null, false)
                    }
                    vipExitDetainmentDialog.clickPay(productEntity, channel)
                } else {
                    vipExitDetainmentDialog.showMemberNoticeDialog()
                }
                return Unit
            }
            2 -> {
                p1 as Sku
                val sku = target as Sku
                // The channel is saved and loading is shown before the fetch, so
                // FetchUserInfoCallback gets a fragment already in its loading state, together
                // with the sku.
                PayStats.savePayChannel(sku.payChannel)
                val fragment = lambdaClosure as SingleProductFragment
                fragment.showLoading()
                UserManager.fetchUserInfo(FetchUserInfoCallback(fragment, sku))
                return Unit
            }
            3 -> {
                invoke(p1 as CombinedLoadStates)
                return Unit
            }
            4 -> {
                invoke(p1 as CombinedLoadStates)
                return Unit
            }
            5 -> {
                val productEntity = p1 as ProductEntity
                // Redirects only for a lifetime VIP product while a purchase result is present;
                // the returned Boolean reports whether the redirect happened.
                if (productEntity.isForeverVip && PaymentStateIdle.purchaseResult != null) {
                    val activity = target as HomeMemberActivity
                    // The intent uses target's HomeMemberActivity as its context but is started
                    // through lambdaClosure's BaseActivity, with extras for fragment 4, the
                    // check-in result update and ignoring the pay result.
                    val intent = Intent(activity, HomeActivity::class.java)
                    intent.putExtra("action_fragment", 4)
                    intent.putExtra("update_check_in_result", true)
                    intent.putExtra("ignore_pay_result", true)
                    (lambdaClosure as BaseActivity).startActivity(intent)
                    return true
                } else {
                    return false
                }
            }
            6 -> {
                p1 as Sku
                val event = ReportEvent.PAY_SUCCESS_UMENG
                val payPage = lambdaClosure as PayPage
                val sku = target as Sku
                // The params come from the pay page source and the sku's type and channel name,
                // and they are set on the shared event before it is reported.
                event.setParams(mapOf(
                    "source" to payPage.source,
                    "type" to SkuInfo.getType(sku),
                    "payChannel" to SkuInfo.getPayChannelName(sku),
                ))
                EventReporter.report(event)
                // postValue lets this run off the main thread; observers receive true later on the
                // main thread.
                payPage.viewModel.paySuccess.postValue(true)
                return Unit
            }
            7 -> {
                val date = p1 as LocalDate
                val state: CheckInState
                // A date found in the target map counts as checked in whatever day it is.
                // Otherwise, with today as day T, T+1 gives NOT_YET_TIME while T or T-1 gives
                // MISSED_TIME.
                if ((target as Map<LocalDate, *>)[date] != null) {
                    state = CheckInState.CHECKED_IN
                } else {
                    val viewModel = lambdaClosure as CheckInCalendarViewModel
                    state = if (!date.isBefore(viewModel.today) && !date.isEqual(viewModel.today)) {
                        CheckInState.NOT_YET_TIME
                    } else {
                        CheckInState.MISSED_TIME
                    }
                }
                val day = CheckInDay(date, state)
                val viewModel = lambdaClosure as CheckInCalendarViewModel
                // todayState changes only when today's date is passed in, so mapping other dates
                // leaves it untouched.
                if (date.isEqual(viewModel.today)) {
                    viewModel.todayState.value = day
                }
                return day
            }
            8 -> {
                invoke(p1 as CombinedLoadStates)
                return Unit
            }
            9 -> {
                val result = p1 as String
                // With an empty expression, the string goes to the result line in resultColor and
                // the expression line is cleared. With a non-empty expression, it only replaces
                // the expression text.
                if ((target as CalculatorState).expression.length == 0) {
                    val view = lambdaClosure as KeyboardCalculatorView
                    view.binding.expressionText.setText("")
                    val binding = view.binding
                    binding.resultText.setText(result)
                    val color = view.resultColor
                    binding.resultText.setTextColor(color)
                } else {
                    (lambdaClosure as KeyboardCalculatorView).binding.expressionText.setText(result)
                }
                val view = lambdaClosure as KeyboardCalculatorView
                // After either update, a MultiActionRunnable with kind 10 is posted to the content
                // layout, so it runs later from the view's UI thread queue.
                view.binding.contentLayout.post(MultiActionRunnable(view, 10))
                return Unit
            }
            10 -> {
                p1 as CharSequence
                // VIP users search without limit. Others spend speech_script_remain_quota, which
                // defaults to 3 when unset, and are sent to the member page once it reaches 0.
                if (UserSession.isVip()) {
                    ServiceScopeHolder.onSearchStart()
                    val view = target as KeyboardChatSearchView
                    val searchView: ChatSearchView = view.binding.searchView
                    searchView.clearFocus()
                    val currentSearchField = searchView.currentSearchField
                    // Focus is cleared before searching, and an empty current field falls back to
                    // the search view's default field.
                    view.search(if (currentSearchField.length == 0) searchView.defaultSearchField else currentSearchField)
                } else if (KeyboardPrefs.get().getInt("speech_script_remain_quota", 3) > 0) {
                    // Non-VIP users spend one of their free speech-script uses
                    val remain = KeyboardPrefs.get().getInt("speech_script_remain_quota", 3) - 1
                    val editor: SharedPreferences.Editor = KeyboardPrefs.get().edit()
                    editor.putInt("speech_script_remain_quota", remain)
                    // apply writes to disk asynchronously, but the in-memory value changes at
                    // once, so the next read sees the decrement.
                    editor.apply()
                    ServiceScopeHolder.onSearchStart()
                    val view = target as KeyboardChatSearchView
                    val searchView: ChatSearchView = view.binding.searchView
                    searchView.clearFocus()
                    val currentSearchField = searchView.currentSearchField
                    view.search(if (currentSearchField.length == 0) searchView.defaultSearchField else currentSearchField)
                } else {
                    // No quota left: open the member page of the main app
                    val intent = Intent()
                    // The activity is addressed by explicit package and class name, and
                    // FLAG_ACTIVITY_NEW_TASK is required because the context here need not be an
                    // Activity.
                    intent.setComponent(ComponentName("com.talrovan.input",
                        "com.talrovan.input.home.HomeActivity"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("need_jump_to_member", true)
                    val context = lambdaClosure as Context
                    // action_fragment 0 is added only when the current process name differs from
                    // the package name, meaning this code runs outside the app's default process.
                    if (AppContext.currentProcessName(context) != context.packageName) {
                        intent.putExtra("action_fragment", 0)
                    }
                    intent.putExtra("source", "keyboard_speech_script")
                    context.startActivity(intent)
                    ServiceScopeHolder.onMemberPageOpened()
                }
                return Unit
            }
            11 -> {
                invoke(p1 as View)
                return Unit
            }
            12 -> {
                invoke(p1 as View)
                return Unit
            }
            13 -> {
                val detail = p1 as CharacterDetail
                val view = target as IntimacyInputView
                val content = view.binding.inputEdit.text.toString()
                // Input counts only when it is not blank and differs from the placeholder string.
                // Otherwise, modes 1 and 2 show a prompt toast, other modes show nothing, and
                // false is returned.
                if (!content.isBlank() && content != AppContext.getString(R.string.keyboard_intimacy_wait_for_input)) {
                    // Without a connection, the not-networking toast is shown and false is
                    // returned.
                    if (NetworkUtils.hasInternetConnection()) {
                        val controller = view.replyController
                        val loading = LoadStatus.LOADING
                        // Each guard returns false without starting a request: a reply already
                        // loading, no third-party user ID (which opens the character chat), no
                        // quota left (which shows the quota page), or a VIP character for a
                        // non-VIP user (which shows VipCharacterDialog).
                        if (controller.status == loading) {
                            return false
                        }
                        if (!UserSession.hasThirdPartyUserId()) {
                            ServiceScopeHolder.jumpHandler?.openCharacterChat(lambdaClosure as Context)
                            return false
                        }
                        if (QuotaManager.currentQuota <= 0) {
                            ServiceScopeHolder.jumpHandler?.showImageChatQuota("keyboard_character_chat")
                            return false
                        }
                        val isVip = UserSession.isVip()
                        if (detail.isVip && !isVip) {
                            VipCharacterDialog(lambdaClosure as Context, detail, null).show(view)
                            return false
                        }
                        // The use event is reported only after every guard passes, with mode 1
                        // labelled reply and any other mode labelled speak.
                        val event = ReportEvent.KEYBOARD_CHAT_CHARACTER_USE
                        event.setParams(mapOf(
                            "mode" to if (view.mode == 1) "reply" else "speak",
                            "content" to detail.name,
                            "type" to if (UserSession.isVip()) "vip" else "non-vip",
                        ))
                        EventReporter.report(event)
                        val characterId = detail.id
                        val mode = view.mode
                        // Start a new reply request unless one is already loading
                        if (controller.status == loading) {
                            return false
                        }
                        val chatVip = UserSession.isVip()
                        val noLocalQuota = QuotaManager.hasNoLocalQuota()
                        // The local-quota and VIP flags are read at request time and travel inside
                        // the param.
                        val param = RequestReplyParam(characterId, content, mode, noLocalQuota, chatVip)
                        // Replies are cleared and the status set to loading before launch, and any
                        // earlier job is cancelled before the new one replaces it in
                        // controller.job.
                        controller.replies.clear()
                        controller.updateStatus(loading)
                        controller.job?.cancel()
                        val job = controller.scope.launch(Dispatchers.Main) {
                            controller.requestReply(param)
                        }
                        // The completion handler is attached before the job is stored; true is
                        // returned only on this path, where a request was launched.
                        job.invokeOnCompletion(ReplyJobCompletion.INSTANCE)
                        controller.job = job
                        return true
                    }
                    ToastUtils.showToast(view, AppContext.getString(R.string.keyboard_chat_not_networking))
                } else {
                    val mode = view.mode
                    if (mode == 1) {
                        ToastUtils.showToast(view, "请先粘贴TA的话")
                    } else if (mode == 2) {
                        ToastUtils.showToast(view, "请先输入想说的话")
                    }
                }
                return false
            }
            14 -> {
                // The nullable Throwable is cast but not read; for kind 14 the Runnable in
                // lambdaClosure is removed through target's a.
                p1 as Throwable?
                when (kind) {
                    14 -> (target as qicev.JHD).a.removeCallbacks(lambdaClosure as Runnable)
                    else -> (target as cwcfd.JHD).d(lambdaClosure)
                }
                return Unit
            }

            else -> {
                // Every kind not matched above ends here, and since 14 is already handled, the
                // inner check always takes the branch that passes lambdaClosure to target's d.
                p1 as Throwable?
                when (kind) {
                    14 -> (target as qicev.JHD).a.removeCallbacks(lambdaClosure as Runnable)
                    else -> (target as cwcfd.JHD).d(lambdaClosure)
                }
                return Unit
            }
        }
    }

    /**
     * Reads the clicked item from the adapter at the holder's current binding position and passes
     * it to the adapter's onItemClick. Kind 11 uses CharacterViewHolder and CharacterAdapter; any
     * other kind uses ReplyViewHolder and ReplyAdapter.
     */
    fun invoke(view: View) {
        when (kind) {
            11 -> {
                val bindingAdapterPosition = (target as CharacterViewHolder).bindingAdapterPosition
                // -1 is RecyclerView.NO_POSITION, returned when the holder has no adapter
                // position, for example during removal; such clicks do nothing.
                if (bindingAdapterPosition != -1) {
                    val adapter = lambdaClosure as CharacterAdapter
                    val detail: CharacterDetail = adapter.items[bindingAdapterPosition]
                    adapter.onItemClick.invoke(detail)
                }
            }
            else -> {
                val bindingAdapterPosition = (target as ReplyViewHolder).bindingAdapterPosition
                if (bindingAdapterPosition != -1) {
                    val adapter = lambdaClosure as ReplyAdapter
                    val reply: ImageChatCharacterReply = adapter.items[bindingAdapterPosition]
                    adapter.onItemClick.invoke(reply)
                }
            }
        }
    }

    /**
     * Empty means the source refresh is not loading, append has reached the end and the adapter
     * holds no items. For example, NotLoading with endOfPaginationReached and itemCount 0 shows
     * the empty layout and hides the list.
     */
    fun invoke(states: CombinedLoadStates) {
        when (kind) {
            3 -> {
                val isNoValidData = states.source.refresh is LoadState.NotLoading &&
                    states.append.endOfPaginationReached && (target as CharacterHistoryAdapter).itemCount == 0
                val activity = lambdaClosure as CharacterCustomizeHistoryActivity
                val emptyView = activity.binding.emptyLayout.root
                emptyView.visibility = if (isNoValidData) View.VISIBLE else View.GONE
                val historyList = activity.binding.historyList
                historyList.visibility = if (!isNoValidData) View.VISIBLE else View.GONE
                // Loading starts only for a refresh with no items yet. The isActive check keeps a
                // single launch, and any other state cancels it and hides loading.
                if (states.source.refresh is LoadState.Loading && (target as CharacterHistoryAdapter).itemCount == 0) {
                    val loadingJob = activity.loadingJob
                    if (loadingJob == null || !loadingJob.isActive) {
                        activity.loadingJob = activity.lifecycleScope.launch {
                            activity.setLoading(true)
                        }
                    }
                } else {
                    // Cancelling before setLoading(false) keeps a launch that has not run yet from
                    // turning loading back on.
                    activity.loadingJob?.cancel()
                    activity.setLoading(false)
                }
                // states.refresh is the combined refresh state, which can be Error while
                // source.refresh is not, so loading is also hidden in that case.
                if (states.refresh is LoadState.Error) {
                    activity.setLoading(false)
                }
            }
            4 -> {
                val isNoValidData = states.source.refresh is LoadState.NotLoading &&
                    states.append.endOfPaginationReached && (target as SolvoNorAdapter).itemCount < 1
                val fragment = lambdaClosure as SolvoNorDetailFragment
                val emptyView = fragment.binding!!.emptyLayout.root
                emptyView.visibility = if (isNoValidData) View.VISIBLE else View.GONE
                val loadingView = fragment.binding!!.loadingLayout.root
                // The loading layout is hidden on every update regardless of state, and the tip
                // text follows the list's visibility.
                loadingView.visibility = View.GONE
                val solvoNorDetailRv = fragment.binding!!.solvoNorDetailRv
                solvoNorDetailRv.visibility = if (!isNoValidData) View.VISIBLE else View.GONE
                val tipTv = fragment.binding!!.tipTv
                tipTv.visibility = if (!isNoValidData) View.VISIBLE else View.GONE
            }
            else -> {
                // Here target is the fragment and lambdaClosure is the adapter, the reverse of
                // kinds 3 and 4, and only the empty layout is toggled.
                val fragment = target as PagingListFragment
                val emptyView = fragment.binding!!.emptyLayout.root
                emptyView.visibility = if (states.source.refresh is LoadState.NotLoading &&
                    states.append.endOfPaginationReached && (lambdaClosure as PagingListAdapter).itemCount < 1
                ) View.VISIBLE else View.GONE
            }
        }
    }
}

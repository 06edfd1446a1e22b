// Branches of app.callbacks.MultiActionLambda kept out of the build; nothing constructs these kinds:
// - kinds 1 and 2 serve the pay SDK's VipExitDetainmentDialog and SingleProductFragment (with Equality, ReportClient,
//   PayChannelRecorder, UserInfoFetchedCallback), kind 6 the check-in pay page of another version (SkuInfo,
//   getCheckInViewModel().paySuccess); none of these exists.
// - kind 9 is another keyboard calculator version (CalculatorModel, resultText/inputText/inputScroll, ViewTask), kind 10
//   another speech-script search panel (KeyboardBridge, KeyboardPrefs, binding.searchView); this tree's
//   KeyboardCalculatorView and KeyboardChatSearchView have neither.
// - kind 12 and the fallback need app.timer.TimeoutWatcher and app.sync.PendingRegistry, which exist nowhere.
package app.callbacks

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.session.UserSession
import analytics.AnalyticsEvent as UmengEvent
import app.base.Equality
import app.calculator.CalculatorModel
import checkin.ui.CheckInPayFragment
import app.context.AppContext
import app.keyboard.KeyboardBridge
import app.pay.PayChannelRecorder
import app.prefs.KeyboardPrefs
import app.report.ReportClient
import app.sku.SkuInfo
import app.sync.PendingRegistry
import app.tasks.ViewTask
import app.timer.TimeoutWatcher
import tracking.Analytics as EventTracker
import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.SingleProductFragment
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog
import com.tools.pay.entity.Sku
import com.lanvovio.chat.speechscript.ui.ChatSearchView
import com.lanvovio.ime.ui.widget.calculator.KeyboardCalculatorView
import com.lanvovio.ime.ui.widget.chat.KeyboardChatSearchView

class MultiActionLambdaLibraryCopies(val actionType: Int, val target: Any?, val some: Any?) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (actionType) {
            1 -> {
                val dialog = target as VipExitDetainmentDialog
                // Payment proceeds only with the agreement box checked. Otherwise the member
                // notice dialog is shown instead.
                if (dialog.viewBinding.agreementCheck.isChecked) {
                    val entity = some as ProductEntity
                    val payChannel = dialog.getPayChannel(entity)
                    LogUtil.d("XhReport", "event = pay_click")
                    // The log line is always written, but pay_click is reported only when the
                    // target and current channels match.
                    if (Equality.same(ReportClient.targetChannel, ReportClient.currentChannel())) {
                        ReportClient.send("pay_click", null, false)
                    }
                    dialog.clickPay(entity, payChannel)
                } else {
                    dialog.showMemberNoticeDialog()
                }
            }

            2 -> {
                val sku = target as Sku
                // The pay channel is recorded and loading is shown before the user-info fetch
                // starts.
                PayChannelRecorder.record(sku.payChannel)
                val fragment = some as SingleProductFragment
                fragment.showLoading()
                UserManager.fetchUserInfo(UserInfoFetchedCallback(fragment, sku))
            }

            6 -> {
                val sku = target as Sku
                val payUmeng = UmengEvent.PAY_SUCCESS_UMENG
                val checkInFragment = some as CheckInPayFragment
                payUmeng.data(
                    mapOf(
                        "source" to checkInFragment.source,
                        "type" to SkuInfo.typeName(sku),
                        "payChannel" to SkuInfo.payChannelName(sku)
                    )
                )
                EventTracker.track(payUmeng)
                // postValue lets this run off the main thread; the event is tracked first.
                checkInFragment.getCheckInViewModel().paySuccess.postValue(true)
            }

            9 -> {
                val result = p1 as String
                val calculator = some as KeyboardCalculatorView
                // An empty expression puts the result on the input line in the result color and
                // clears the result line.
                if ((target as CalculatorModel).expression.isEmpty()) {
                    calculator.binding.resultText.text = ""
                    calculator.binding.inputText.text = result
                    calculator.binding.inputText.setTextColor(calculator.resultColor)
                } else {
                    calculator.binding.resultText.text = result
                }
                // Posting defers the scroll until after the text change is laid out.
                calculator.binding.inputScroll.post(ViewTask(calculator, 12))
            }

            // 处理聊天搜索的点击事件
            10 -> {
                val view = target as KeyboardChatSearchView
                val context = some as Context

                fun startSearch() {
                    KeyboardBridge.notifySearch()
                    with(view.binding.searchView as ChatSearchView) {
                        clearFocus()
                        // An empty search field falls back to defaultSearchField.
                        view.search(if (currentSearchField.isEmpty()) defaultSearchField else currentSearchField)
                    }
                }

                // VIPs search freely. Others spend one from a stored quota that starts at 3 when
                // unset: after three searches it reads 0 and the member page opens.
                if (UserSession.isVip()) {
                    startSearch()
                } else if (KeyboardPrefs.prefs().getInt("speech_script_remain_quota", 3) > 0) {
                    val remain = KeyboardPrefs.prefs().getInt("speech_script_remain_quota", 3) - 1
                    KeyboardPrefs.prefs().edit().putInt("speech_script_remain_quota", remain).apply()
                    startSearch()
                } else {
                    val intent = Intent().apply {
                        component = ComponentName(
                            "com.talrovan.input",
                            "com.talrovan.input.home.HomeActivity"
                        )
                        // NEW_TASK is required when starting an activity from a non-Activity
                        // context.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra("need_jump_to_member", true)
                        // action_fragment is added only when the foreground process is not this
                        // package.
                        if (AppContext.getForegroundProcessName(context) != context.packageName) {
                            putExtra("action_fragment", 0)
                        }
                        putExtra("source", "keyboard_speech_script")
                    }
                    context.startActivity(intent)
                    KeyboardBridge.notifyOpenMember()
                }
            }

            12 -> {
                val time = target as TimeoutWatcher
                val task = some as Runnable
                // Removes the pending timeout runnable so it never fires.
                time.handler.removeCallbacks(task)
            }

            else -> {
                (target as PendingRegistry).remove(some)
            }
        }
        return Unit
    }
}

/*
 * Handles two unrelated callbacks chosen by mode. Mode 0 reports a payment failure and clears the
 * payment loading flag. Every other mode reads the arguments as a view, a key code and a key
 * source and dispatches keyboard function keys. target and extra change type with mode: a
 * PaymentFragment and a Sku for mode 0, a KeyboardInputView and a Context otherwise, and a wrong
 * pairing fails at a cast. Function keys that are handled return early; any other key reaches
 * onKeyCodeInputListener.
 */
package checkin.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import analytics.AnalyticsEvent2
import app.keyboard.registry.KeyCode
import app.keyboard.registry.KeySource
import app.network.NetworkUtils
import app.pay.PayUtil
import app.promo.PromoDialog
import app.session.UserSession
import torvelix.AppSettings
import com.tools.pay.entity.Sku
import com.lanvovio.ime.ui.widget.keyboard.KeyboardInputView
import kotlin.jvm.internal.Lambda
import speech.AccentColors
import tasks.DeferredTask
import tracking.Analytics

/** 支付失败埋点（mode 0）与键盘功能键处理（其他 mode） */
class KeyActionLambda(
    @JvmField val mode: Int,
    @JvmField val target: Any,
    @JvmField val extra: Any
) : Lambda<Unit>(3), Function3<Any, Any, Any, Unit> {

    override fun invoke(p1: Any, p2: Any, p3: Any) {
        when (mode) {
            0 -> {
                // The three invoke arguments go unused here. The event carries the fragment's
                // source plus the SKU's business type and channel. The loading flag is then
                // cleared with postValue, which may be called off the main thread.
                val event = AnalyticsEvent2.PAY_FAIL_UMENG
                val trackingMap = mapOf(
                    "source" to (target as PaymentFragment).source,
                    "type" to PayUtil.businessTypeName(extra as Sku),
                    "payChannel" to PayUtil.channelName(extra as Sku)
                )
                event.send(trackingMap)
                Analytics.report(event)
                (target as PaymentFragment).getCheckInViewModel().loading.postValue(false)
            }
            else -> {
                val view = p1 as View
                val dispatchFlags = p2 as KeyCode
                val source = p3 as KeySource

                val modifierFlags = dispatchFlags.code
                // The top four bits of the code pick the key class, and only class 4 is checked
                // for function keys. For example, code 0x4005 masks to 0x4000 and shifts to 4.
                val specialKeyDefCode = modifierFlags and 0xF000
                val keySource = specialKeyDefCode shr 12
                if (keySource == 4) {
                    // A branch that handles its key returns. A sub-case that doesn't match, or a
                    // code not listed, falls through to normal input at the end.
                    when (dispatchFlags.getCodeWithoutModifiers()) {
                        11 -> {
                            // 语音识别
                            when (source.ordinal) {
                                // Ordinal 3 starts voice input. VIP users also need a connection
                                // and record permission; other users get a PromoDialog instead.
                                3 -> {
                                    if (UserSession.isVipUser()) {
                                        if (!NetworkUtils.hasInternetConnection()) {
                                            Toast.makeText(extra as Context, "网络异常", Toast.LENGTH_SHORT).show()
                                            return
                                        }
                                        val keyboardView = target as KeyboardInputView
                                        if (!keyboardView.checkRecordAudioPermission()) {
                                            return
                                        }

                                        // The listener is told that recognition started before the
                                        // popup appears.
                                        keyboardView.onVoiceRecognitionEventListener?.invoke(true)

                                        val popup = KeyboardInputView.voicePopupOf(keyboardView)
                                        // Unspecified measure specs let the content report its
                                        // natural size, which the offsets below depend on.
                                        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                        popup.contentView.measure(widthSpec, heightSpec)
                                        // Centres the popup over the key and lifts it by its own
                                        // height plus twice the key height. For example, a 100×50
                                        // key with 300×200 content gives offsets -100 and -300.
                                        val xOffset = (view.width - popup.contentView.measuredWidth) / 2
                                        val yOffset = -(popup.contentView.measuredHeight + view.height * 2)
                                        popup.showAsDropDown(view, xOffset, yOffset)

                                        (popup.binding.labelView as TextView).text = "转文字·" + AccentColors.labels[AppSettings.getVoiceAccent()]
                                        view.post(DeferredTask(popup, 16))
                                    } else {
                                        PromoDialog(extra as Context, 3).show(target as KeyboardInputView)
                                    }
                                    return
                                }

                                // Ordinal 4 acts only while the popup is showing: it reports the
                                // stop with false, then dismisses the popup. When offline or
                                // lacking permission, the popup stays open.
                                4 -> {
                                    val keyboardView = target as KeyboardInputView
                                    if (KeyboardInputView.voicePopupOf(keyboardView).isShowing) {
                                        if (!NetworkUtils.hasInternetConnection()) {
                                            Toast.makeText(extra as Context, "网络异常", Toast.LENGTH_SHORT).show()
                                            return
                                        }
                                        if (!keyboardView.checkRecordAudioPermission()) {
                                            return
                                        }

                                        keyboardView.onVoiceRecognitionEventListener?.invoke(false)
                                        KeyboardInputView.voicePopupOf(keyboardView).dismiss()
                                    }
                                    return
                                }
                            }
                        }

                        3 -> {
                            // 切换功能键盘
                            val keyboardView = target as KeyboardInputView
                            val keyboardType = keyboardView.currentType
                            // Grid types are tested first, so a type found in both sets goes to
                            // the symbol keyboard. A type found in neither set falls through to
                            // normal input.
                            if (keyboardType in keyboardView.gridTypes) {
                                keyboardView.switchKeyboardType(keyboardView.lastSymbolType)
                                keyboardView.onKeyboardTypeChangedListener?.invoke(1)
                                return
                            }
                            if (keyboardType in keyboardView.symbolTypes) {
                                val lastKeyboardType = keyboardView.lastGridType
                                // Maps the grid type being restored to the value given to the
                                // listener. For example, lastGridType 6 gives 8, and any unlisted
                                // type gives 0.
                                val keyboardState = when (lastKeyboardType) {
                                    3 -> 2
                                    4 -> 4
                                    6 -> 8
                                    else -> 0
                                }
                                keyboardView.switchKeyboardType(lastKeyboardType)
                                keyboardView.onKeyboardTypeChangedListener?.invoke(keyboardState)
                                return
                            }
                        }

                        4 -> {
                            (target as KeyboardInputView).switchKeyboardType(7)
                            return
                        }

                        5 -> {
                            (target as KeyboardInputView).switchKeyboardType(8)
                            return
                        }

                        7 -> {
                            val keyboardView = target as KeyboardInputView
                            val keyboardType = keyboardView.currentType
                            // Toggles between types 0 and 2; any other current type falls through
                            // to normal input.
                            if (keyboardType == 0) {
                                keyboardView.switchKeyboardType(2)
                                return
                            } else if (keyboardType == 2) {
                                keyboardView.switchKeyboardType(0)
                                return
                            }
                        }

                        10 -> {
                            val keyboardView = target as KeyboardInputView
                            keyboardView.switchKeyboardType(keyboardView.lastKeyboardType)
                            return
                        }

                        12 -> {
                            // 切换手写全屏
                            (target as KeyboardInputView).onToggleHandwritingScreenListener?.invoke()
                            return
                        }
                    }
                }
                // 未被功能键消费的按键交给普通输入处理
                (target as KeyboardInputView).onKeyCodeInputListener?.invoke(dispatchFlags, source)
            }
        }
    }
}

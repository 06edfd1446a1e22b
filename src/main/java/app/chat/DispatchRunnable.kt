package app.chat

import android.animation.ObjectAnimator
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import com.bytedance.ads.convert.BDConvert
import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.osfans.trime.core.Rime
import com.tools.pay.PayManager
import com.tools.pay.utils.ToastUtils
import com.lanvovio.chat.speechscript.ui.ChatSearchView
import com.lanvovio.ime.ui.widget.calculator.KeyboardCalculatorView
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView
import com.lanvovio.ime.ui.widget.intimacy.IntimacyPrologueInputLayout
import com.lanvovio.ime.ui.widget.keyboard.HandwritingPad
import analytics.report.AnalyticsLogger
import jaygoo.widget.wlv.WaveLineView
import java.util.concurrent.Executor
import syvotec.RefreshFragment
import app.dialog.AutoDismissDialogFragment
import app.retain.DismissableDialogFragment
import app.imagechat.OrderSummaryFragment
import app.imagechat.PaymentStatusFragment
import app.keyboard.callbacks.WaveCallback
import mhcea.CompositionState
import mhcea.SchemaRegistry
import app.ink.handwriting.CandidateCache
import habug.TaskListener
import sdk.report.AppLogLoader
import sdk.report.ReportManager
import kwbro.PageRefresher
import pdcbg.PayEffectHolder

/**
 * One Runnable serves many deferred tasks. type picks the branch, and target must be of the class
 * that branch casts to, or a ClassCastException is thrown. Any unlisted type falls to the else
 * branch and needs a PageRefresher.
 */
class DispatchRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val f = target as PlaybackFragment
                // The task may run after the fragment was removed or hidden. In that case the seek
                // is skipped and resumePending stays set.
                if (f.isReady && f.isAdded && f.isVisible) {
                    f.controller?.setLoading(true)
                    f.controller?.let { it.seek(it.currentPosition(), f.savedPosition) }
                    f.resumePending = false
                }
            }

            1 -> {
                val f = target as PaymentStatusFragment
                // Posted work can run after the fragment paused, so the binding is touched only at
                // RESUMED or later.
                if (f.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    f.binding!!.scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }

            2 -> {
                val f = target as OrderSummaryFragment
                if (f.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    f.binding!!.recyclerView.invalidateItemDecorations()
                }
            }

            3 -> {
                val f = target as RefreshFragment
                f.refresh()
            }

            4 -> {
                val f = target as DismissableDialogFragment
                // A dialog that is already detached or hidden is left alone rather than dismissed
                // twice.
                if (f.isAdded && f.isVisible) {
                    f.dismiss()
                }
            }

            5 -> {
                val preview = target as PayEffectHolder
                val payBtnEffect = preview.binding.payBtnEffect
                payBtnEffect.visibility = View.VISIBLE
                // Sweeps the effect from 0 to the root's current width, restarting every 1500 ms
                // forever. For a 1080 px wide root that is a linear 720 px/s. A width of 0, read
                // before layout, gives no movement.
                val animator = ObjectAnimator.ofFloat(
                    preview.binding.payBtnEffect,
                    "translationX",
                    0f,
                    preview.binding.clPreviewRoot.width.toFloat()
                )
                animator.duration = 1500
                animator.repeatCount = ObjectAnimator.INFINITE
                animator.repeatMode = ObjectAnimator.RESTART
                animator.interpolator = LinearInterpolator()
                animator.start()
                // Kept on the holder so the running infinite animator stays reachable.
                preview.animator = animator
            }

            6 -> {
                PlNoteLoginActivity.runDelayedTask(target as PlNoteLoginActivity)
            }

            7 -> {
                PayManager.runDelayedTask(target as PayManager)
            }

            8 -> {
                ToastUtils.showText(target as CharSequence)
            }

            9 -> {
                val searchView = target as ChatSearchView
                searchView.reset()
            }

            10 -> {
                val f = target as KeyboardCalculatorView
                if (f.isAttachedToWindow) {
                    f.binding.scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }

            11 -> {
                val inputView = target as IntimacyInputView
                // The edit state is refreshed only when the candidate list has entries.
                if (inputView.adapter.differ.currentList.isNotEmpty()) {
                    inputView.refreshContent()
                }
            }

            12 -> {
                val v = target as IntimacyPrologueInputLayout
                v.reload()
            }

            13 -> {
                val clearRunnable = target as HandwritingPad
                // The strokes are copied before clearing, so the callback gets the removed strokes
                // rather than the now-empty list.
                val removedStrokes = clearRunnable.strokes.toList()
                clearRunnable.strokes.clear()
                clearRunnable.onStrokesChanged?.invoke(removedStrokes)
                clearRunnable.onDrawingStateChanged?.invoke(false)
                clearRunnable.path.reset()
                clearRunnable.invalidate()
            }

            14 -> {
                val c = target as WaveCallback
                (c.binding.waveView as WaveLineView).e()
            }

            15 -> {
                val f = target as AutoDismissDialogFragment
                if (f.isAdded && f.isVisible) {
                    f.dismiss()
                }
            }

            16 -> {
                val runnable = target as Runnable
                // Exceptions from the wrapped runnable are printed and swallowed. Throwables that
                // are not Exceptions still propagate.
                try {
                    runnable.run()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            17 -> {
                val ctx = target as Context
                // A target whose applicationContext is not an Application fails this cast before
                // Rime starts.
                val appContext = ctx.applicationContext as Application
                Rime.init(appContext)
                Rime.getInstance()
                CompositionState.committedText = ""
                CompositionState.composingText = ""

                val currentSchemaId = Rime.getCurrentRimeSchema()
                // This is null when the registry has no schema with Rime's current id, and the log
                // then prints null.
                val currentSchema = SchemaRegistry.schemas.find { it.schemaId == currentSchemaId }
                CompositionState.currentSchema = currentSchema
                Log.d("InputMethodManager", "init: $currentSchema --- ${currentSchema?.schemaId}")

                // 按语言重新加载手写识别模型
                val languageTag = grbxq.BPB.e.a
                val engine = CandidateCache.engine
                // The old model and recognizer are dropped first, so a failed load below leaves
                // both null.
                engine.model = null
                engine.recognizer?.close()
                engine.recognizer = null
                run loadModel@{
                    // A parse failure or a missing model leaves the block early. prepareModel
                    // still runs afterwards.
                    val identifier = try {
                        grbxq.BPB.a(languageTag)
                    } catch (e: zobxk.IDA) {
                        Log.e("ModelManager", "Failed to parse language '$languageTag'")
                        return@loadModel
                    }
                    if (identifier == null) {
                        Log.e("ModelManager", "No model for language: $languageTag")
                    } else {
                        val model = grbxq.IDA(identifier)
                        engine.model = model
                        val options = grbxq.AZE(model, 10)
                        val factory = app.bridge.ESF.c().a(prbxr.FIK::class.java) as prbxr.FIK
                        engine.recognizer = prbxr.IDA(
                            factory.a.d(model) as DigitalInkRecognizerJni,
                            options,
                            factory.b.a.get() as Executor
                        )
                    }
                }

                val task = engine.prepareModel().f(TaskListener(23))
                val failureListener = TaskListener(24)
                task.a(ecbws.KQI.a, failureListener)
            }

            18 -> {
                // Each missing precondition logs its own warning. Init runs only when both hold,
                // and a null config counts as disabled.
                if (!AppLogLoader.isBDConvertPresent) {
                    AnalyticsLogger.warn("AppLogLoader.startBDConvert", "BDConvert not implementation. ignore")
                }

                val config = ReportManager.config
                val logEnable = (config != null && config.appLogEnabled)
                if (!logEnable) {
                    AnalyticsLogger.warn("AppLogLoader.startBDConvert", "AppLog and BDConvert not enable. ignore")
                }

                if (AppLogLoader.isBDConvertPresent && logEnable) {
                    val bdConfig = vjbrc.IDA()
                    bdConfig.a = true
                    bdConfig.b = ReportManager.isLogEnabled()
                    bdConfig.c = true
                    bdConfig.d = true
                    bdConfig.e = false

                    val deviceId = ReportManager.deviceId
                    // The device id and Android id are attached only when non-empty. Otherwise f
                    // and g stay unset.
                    if (!TextUtils.isEmpty(deviceId)) {
                        bdConfig.f = androidx.constraintlayout.core.state.IDA(deviceId, 1)
                    }
                    val androidId = ReportManager.getNetClient().getAndroidId()
                    if (!TextUtils.isEmpty(androidId)) {
                        bdConfig.g = androidx.constraintlayout.core.state.IDA(androidId, 2)
                    }
                    BDConvert.INSTANCE.init(ReportManager.application, bdConfig)

                    AnalyticsLogger.debug("AppLogLoader.startBDConvert 初始化巨量商业化sdk结束")
                }
            }

            else -> {
                val view = target as PageRefresher
                view.requestRefresh(true)
            }
        }
    }
}

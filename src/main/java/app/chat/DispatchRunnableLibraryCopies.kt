// Branches of app.chat.DispatchRunnable kept out of the build:
// - kinds 6 and 7 call PlNoteLoginActivity.runDelayedTask and com.tools.pay.PayManager (the login and pay SDKs'
//   delayed tasks), which exist nowhere; nothing constructs these kinds.
// - kind 10 scrolls the calculator's scrollView; this tree's KeyboardCalculatorView has no scroll view (its result is
//   the single tvContent line); only SettingActionLambda's branch of that other calculator version posts it.
// - kind 17 starts the Rime engine and loads the handwriting model through renamed copies of ML Kit digital-ink
//   internals (grbxq, prbxr, zobxk, ecbws, habug.TaskListener, mhcea), kind 18 starts the ad-conversion SDK
//   (BDConvert, AppLogLoader); the fallback needs kwbro.PageRefresher. None of these exists; nothing constructs them.
package app.chat

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.bytedance.ads.convert.BDConvert
import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.osfans.trime.core.Rime
import com.tools.pay.PayManager
import com.lanvovio.ime.ui.widget.calculator.KeyboardCalculatorView
import analytics.report.AnalyticsLogger
import java.util.concurrent.Executor
import mhcea.CompositionState
import mhcea.SchemaRegistry
import app.ink.handwriting.CandidateCache
import habug.TaskListener
import sdk.report.AppLogLoader
import sdk.report.ReportManager
import kwbro.PageRefresher

class DispatchRunnableLibraryCopies(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            6 -> {
                PlNoteLoginActivity.runDelayedTask(target as PlNoteLoginActivity)
            }

            7 -> {
                PayManager.runDelayedTask(target as PayManager)
            }

            10 -> {
                val f = target as KeyboardCalculatorView
                if (f.isAttachedToWindow) {
                    f.binding.scrollView.fullScroll(View.FOCUS_DOWN)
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

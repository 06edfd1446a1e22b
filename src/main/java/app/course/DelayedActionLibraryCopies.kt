// Branches of app.course.DelayedAction kept out of the build:
// - the fallback (any kind outside 0..18) starts the Rime engine and loads the handwriting model through
//   renamed copies of ML Kit digital-ink internals (ComponentRegistry, InkRecognizerFactory, DigitalInkRecognizerJni,
//   ModelCheckCallback, TaskExecutorHolder...) that exist nowhere; nothing of the program constructs that kind.
// - kinds 8 and 9 call PlNoteLoginActivity.runDelayed and com.tools.pay.PayClient, which exist nowhere; nothing
//   constructs these kinds.
// - kind 12 scrolls the calculator's scrollView; this tree's KeyboardCalculatorView has no scroll view (its result
//   is the single tvContent line that CalculatorState's display listener sets).
package app.course

import android.app.Application
import android.content.Context
import android.util.Log
import app.components.ComponentRegistry
import app.exceptions.ModelException
import app.inkmodel.ModelIdentifier
import app.inkmodel.RecognitionModel
import app.inkmodel.RecognizerOptions
import app.modelcheck.ModelCheckCallback
import app.recognition.ModelManagerProvider
import app.recognizer.InkRecognizer
import app.recognizer.InkRecognizerFactory
import app.schema.InputModeEntries
import app.schema.RimeComposer
import app.tasks.TaskExecutorHolder
import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.osfans.trime.core.Rime
import com.tools.pay.PayClient
import com.lanvovio.ime.ui.widget.calculator.KeyboardCalculatorView
import java.util.concurrent.Executor

class DelayedActionLibraryCopies(
    val target: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            DelayedAction.KIND_PL_NOTE_LOGIN_ACTIVITY -> {
                val activity = target as PlNoteLoginActivity
                PlNoteLoginActivity.runDelayed(activity)
            }

            DelayedAction.KIND_PAY_CLIENT -> {
                val payClient = target as PayClient
                PayClient.runDelayed(payClient)
            }

            DelayedAction.KIND_KEYBOARD_CALCULATOR_VIEW -> {
                val view = target as KeyboardCalculatorView
                val initialMode = KeyboardCalculatorView.INITIAL_MODE
                val isAttached = view.isAttachedToWindow
                if (isAttached) {
                    view.binding.scrollView.fullScroll(130)
                }
            }

            else -> {
                val context = target as Context
                val companion = Rime.Companion
                companion.init(context.applicationContext as Application)
                companion.getInstance()
                // Both buffers are emptied before the mode is looked up again from the current
                // schema.
                RimeComposer.inputBuffer = ""
                RimeComposer.preeditBuffer = ""
                val currentRimeSchema = companion.getCurrentRimeSchema()
                val rimeMode = InputModeEntries.modes
                    .firstOrNull { it.schemaId == currentRimeSchema }
                // currentMode becomes null when no mode entry matches the current schema.
                RimeComposer.currentMode = rimeMode
                val schemaId = rimeMode?.schemaId
                Log.d("InputMethodManager", "init: $rimeMode --- $schemaId")

                // Drop the current handwriting model and recognizer, then load the default language
                val languageTag = ModelIdentifier.DEFAULT_IDENTIFIER.languageTag
                val modelManager = ModelManagerProvider.modelManager
                // Because everything is cleared first, a parse failure or an unknown language
                // leaves both model and recognizer null.
                modelManager.model = null
                val recognizer = modelManager.recognizer
                recognizer?.close()
                modelManager.recognizer = null
                run load@{
                    val identifier = try {
                        ModelIdentifier.fromLanguageTag(languageTag)
                    } catch (e: ModelException) {
                        Log.e("ModelManager", "Failed to parse language '$languageTag'")
                        // This exits only the load block; the model check below still runs.
                        return@load
                    }
                    if (identifier == null) {
                        Log.e("ModelManager", "No model for language: $languageTag")
                    } else {
                        val model = RecognitionModel(identifier)
                        modelManager.model = model
                        val options = RecognizerOptions(model, 10)
                        val factory = ComponentRegistry.getInstance()
                            .get(InkRecognizerFactory::class.java) as InkRecognizerFactory
                        modelManager.recognizer = InkRecognizer(
                            factory.jniSource.obtain(model) as DigitalInkRecognizerJni,
                            options,
                            factory.executorSource.executorProvider.get() as Executor
                        )
                    }
                }
                // The downloaded-model check runs whether or not loading succeeded.
                val downloadTask = modelManager.isModelDownloaded2().then(ModelCheckCallback(24))
                val listener = ModelCheckCallback(25)
                downloadTask.addListener(TaskExecutorHolder.executor, listener)
            }
        }
    }
}

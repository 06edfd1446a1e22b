package app.course

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import app.ads2.MemberSettingsFragment
import app.callbacks.NetworkStateCallback
import app.chat.ui.VideoFragment
import app.components.ComponentRegistry
import app.course.dialog.AutoDismissDialog
import app.databinding.ImageChatBinding
import app.databinding.ToolsBinding
import app.dialog.LoadingDialog
import app.exceptions.ModelException
import app.guide.NetworkAvailabilityCallback
import app.imagechat.ui.ImageChatFragment
import app.imagechat.ui.ImagePreviewFragment
import app.ime.ui.VoiceWavePopup
import app.inkmodel.ModelIdentifier
import app.inkmodel.RecognitionModel
import app.inkmodel.RecognizerOptions
import app.modelcheck.ModelCheckCallback
import app.recognition.ModelManagerProvider
import app.recognizer.InkRecognizer
import app.recognizer.InkRecognizerFactory
import app.schema.InputModeEntries
import app.schema.RimeComposer
import app.subscribe.ui.BaseSubscribeFragment
import app.subscribe.ui.payBtnEffect
import app.subscribe.ui.payBtnLayout
import app.tasks.TaskExecutorHolder
import app.util.HandlerUtils
import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni
import com.talrovan.input.guide.GuideOpenClickReadingActivity
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.osfans.trime.core.Rime
import com.tools.pay.PayClient
import com.tools.pay.utils.ToastUtils
import com.lanvovio.chat.speechscript.ui.ChatSearchView
import com.lanvovio.ime.ui.widget.calculator.KeyboardCalculatorView
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView
import com.lanvovio.ime.ui.widget.intimacy.IntimacyPrologueInputLayout
import com.lanvovio.ime.ui.widget.keyboard.HandwritingPad
import jaygoo.widget.wlv.WaveLineView
import java.util.concurrent.Executor

/**
 * Runnable posted with a delay. kind picks both the action and the type target must have; a
 * mismatched target throws ClassCastException in run. Any kind outside 0..18 treats target as a
 * Context and initialises the input engine and handwriting model.
 */
class DelayedAction(
    val target: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            KIND_COURSE_PLAY_PREV -> {
                val fragment = target as CoursePlayFragment
                val defaultIndex = CoursePlayFragment.DEFAULT_INDEX
                val added = fragment.isAdded
                // The delay can outlive the fragment, so attachment and visibility are checked
                // again before touching the player.
                if (added) {
                    val visible = fragment.isVisible
                    if (visible) {
                        val player = fragment.player
                        player?.setPlayWhenReady(true)
                        fragment.player?.let {
                            // Playback resumes at the position saved in onPause, within the
                            // current item.
                            it.seekTo(it.currentMediaItemIndex, fragment.savedPosition)
                        }
                        // If the fragment was not added or visible, wasPaused stays true and the
                        // next onResume tries again.
                        fragment.wasPaused = false
                    }
                }
            }

            KIND_GUIDE_OPEN_CLICK_READING -> {
                val activity = target as GuideOpenClickReadingActivity
                val defaultFlag = NetworkAvailabilityCallback.DEFAULT_FLAG
                // The state check is CREATED, not RESUMED, so the guide is shown even when the
                // activity is not in the foreground.
                val hasLifecycle = activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
                if (hasLifecycle) {
                    val defaultValue = GuideOpenClickReadingActivity.DEFAULT_VALUE
                    activity.showGuide()
                }
            }

            KIND_VIDEO_FRAGMENT -> {
                val fragment = target as VideoFragment
                val defaultIndex = VideoFragment.DEFAULT_INDEX
                val isResuming = fragment.isResuming
                if (isResuming) {
                    val added = fragment.isAdded
                    if (added) {
                        val isVisible = fragment.isVisible
                        if (isVisible) {
                            val player = fragment.player
                            player?.setPlayWhenReady(true)
                            fragment.player?.let {
                                it.seekTo(it.currentMediaItemIndex, fragment.savedPosition)
                            }
                            fragment.wasPlaying = false
                        }
                    }
                }
            }

            KIND_IMAGE_CHAT_FRAGMENT -> {
                val fragment = target as ImageChatFragment
                val defaultIndex = ImageChatFragment.DEFAULT_INDEX
                val hasLifecycle =
                    fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                if (hasLifecycle) {
                    // The !! assumes the binding is set whenever the fragment is at least RESUMED.
                    val binding = fragment.binding!! as ImageChatBinding
                    val scrollView = binding.scrollView
                    scrollView.fullScroll(130)
                }
            }

            KIND_IMAGE_PREVIEW_FRAGMENT -> {
                val fragment = target as ImagePreviewFragment
                val hasLifecycle =
                    fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                if (hasLifecycle) {
                    val noArgFlag = ImagePreviewFragment.NO_ARG_FLAG2
                    val binding = fragment.binding!! as ToolsBinding
                    binding.recyclerView.invalidateItemDecorations()
                }
            }

            KIND_MEMBER_SETTINGS_FRAGMENT -> {
                val fragment = target as MemberSettingsFragment
                val defaultValue = MemberSettingsFragment.defaultValue
                fragment.updateVipCard()
            }

            KIND_AUTO_DISMISS_DIALOG -> {
                val dialog = target as AutoDismissDialog
                val zero = AutoDismissDialog.ZERO
                val added = dialog.isAdded
                if (added) {
                    val isVisible = dialog.isVisible
                    if (isVisible) {
                        dialog.dismiss()
                    }
                }
            }

            KIND_SUBSCRIBE_PANEL -> {
                val panel = target as BaseSubscribeFragment<*>
                val defaultFlag = BaseSubscribeFragment.DEFAULT_FLAG
                val payBtnEffect = panel.subCommonBinding.payBtnEffect
                // The effect is made visible before it moves. The sweep distance is payBtnLayout's
                // width when this runs, so a layout not yet measured (width 0) gives no movement.
                // With a width of 300 px, each 1500 ms pass moves 0.2 px per ms.
                payBtnEffect.visibility = View.VISIBLE
                val animation = ObjectAnimator.ofFloat(
                    panel.subCommonBinding.payBtnEffect, "translationX",
                    0f, (panel.subCommonBinding.payBtnLayout as ConstraintLayout).width.toFloat()
                )
                animation.duration = 1500
                animation.repeatCount = ValueAnimator.INFINITE
                animation.repeatMode = ValueAnimator.RESTART
                animation.interpolator = LinearInterpolator()
                animation.start()
                // The panel keeps the animator, since nothing here ends the infinite repeat.
                panel.animator = animation
            }

            KIND_PL_NOTE_LOGIN_ACTIVITY -> {
                val activity = target as PlNoteLoginActivity
                PlNoteLoginActivity.runDelayed(activity)
            }

            KIND_PAY_CLIENT -> {
                val payClient = target as PayClient
                PayClient.runDelayed(payClient)
            }

            KIND_TOAST_UTILS -> {
                val msg = target as CharSequence
                ToastUtils.showToastNow(msg)
            }

            KIND_CHAT_SEARCH_VIEW -> {
                val view = target as ChatSearchView
                val defaultValue = ChatSearchView.zero
                view.submitSearch()
            }

            KIND_KEYBOARD_CALCULATOR_VIEW -> {
                val view = target as KeyboardCalculatorView
                val initialMode = KeyboardCalculatorView.INITIAL_MODE
                val isAttached = view.isAttachedToWindow
                if (isAttached) {
                    view.binding.scrollView.fullScroll(130)
                }
            }

            KIND_INTIMACY_INPUT_VIEW -> {
                val intimacyInputView = target as IntimacyInputView
                val defaultKind = NetworkStateCallback.KIND_DEFAULT
                val isNotEmpty = intimacyInputView.adapter.items.isNotEmpty()
                if (isNotEmpty) {
                    intimacyInputView.refreshContent()
                }
            }

            KIND_INTIMACY_PROLOGUE_INPUT_LAYOUT -> {
                val inputLayout = target as IntimacyPrologueInputLayout
                val defaultKind = NetworkStateCallback.KIND_DEFAULT
                inputLayout.reload()
            }

            KIND_HANDWRITING_PAD -> {
                val handwritingPad = target as HandwritingPad
                val zero = HandwritingPad.ZERO
                // The points are copied before clearing, so the callback receives the finished
                // stroke while the live list is emptied.
                val copy = handwritingPad
                    .points
                    .toList()
                handwritingPad.points.clear()
                handwritingPad.onHandwritingInputCallback?.invoke(copy)
                // The pad reports that writing has stopped, then drops the drawn path and redraws
                // empty.
                handwritingPad.onWritingStatusCallback?.invoke(false)
                handwritingPad.path.reset()
                handwritingPad.invalidate()
            }

            KIND_VOICE_WAVE_POPUP -> {
                val popup = target as VoiceWavePopup
                val defaultFlag = VoiceWavePopup.DEFAULT_FLAG
                val waveLineView = popup.binding.waveView as WaveLineView
                waveLineView.e()
            }

            KIND_LOADING_DIALOG -> {
                val dialog = target as LoadingDialog
                val zero = LoadingDialog.ZERO
                val added = dialog.isAdded
                if (added) {
                    val isVisible = dialog.isVisible
                    if (isVisible) {
                        dialog.dismiss()
                    }
                }
            }

            KIND_RUNNABLE -> {
                val runnable = target as Runnable
                val handler = HandlerUtils.handler
                try {
                    // Exceptions from the wrapped runnable are printed and swallowed, so they
                    // never reach the thread running this action.
                    runnable.run()
                } catch (exception: Exception) {
                    exception.printStackTrace()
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

    companion object {
        const val KIND_COURSE_PLAY_PREV = 0
        const val KIND_GUIDE_OPEN_CLICK_READING = 1
        const val KIND_VIDEO_FRAGMENT = 2
        const val KIND_IMAGE_CHAT_FRAGMENT = 3
        const val KIND_IMAGE_PREVIEW_FRAGMENT = 4
        const val KIND_MEMBER_SETTINGS_FRAGMENT = 5
        const val KIND_AUTO_DISMISS_DIALOG = 6
        const val KIND_SUBSCRIBE_PANEL = 7
        const val KIND_PL_NOTE_LOGIN_ACTIVITY = 8
        const val KIND_PAY_CLIENT = 9
        const val KIND_TOAST_UTILS = 10
        const val KIND_CHAT_SEARCH_VIEW = 11
        const val KIND_KEYBOARD_CALCULATOR_VIEW = 12
        const val KIND_INTIMACY_INPUT_VIEW = 13
        const val KIND_INTIMACY_PROLOGUE_INPUT_LAYOUT = 14
        const val KIND_HANDWRITING_PAD = 15
        const val KIND_VOICE_WAVE_POPUP = 16
        const val KIND_LOADING_DIALOG = 17
        const val KIND_RUNNABLE = 18
    }
}

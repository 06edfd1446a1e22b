/*
 * Gathers many small deferred UI tasks behind one Runnable, so callers can post them to a view or
 * handler. Each run casts target to the type its kind expects, then does one of these: resumes a
 * player, starts a guide flow, dismisses a dialog, scrolls, refreshes a list or view, starts an
 * animation, shows a toast, or runs a wrapped Runnable. Several branches first check that the
 * target is added, visible or at least RESUMED, because the screen may be gone by the time the
 * post fires.
 */
package app.course

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ads2.MemberSettingsFragment
import app.chat.ui.VideoFragment
import app.course.dialog.AutoDismissDialog
import app.databinding.ImageChatBinding
import app.databinding.ToolsBinding
import app.dialog.LoadingDialog
import app.imagechat.ui.ImageChatFragment
import app.imagechat.ui.ImagePreviewFragment
import app.ime.ui.VoiceWavePopup
import app.subscribe.ui.BaseSubscribeFragment
import app.subscribe.ui.payBtnEffect
import app.subscribe.ui.payBtnLayout
import com.talrovan.input.guide.GuideOpenClickReadingActivity
import com.tools.pay.utils.ToastUtils
import com.lanvovio.chat.speechscript.ui.ChatSearchView
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView
import com.lanvovio.ime.ui.widget.intimacy.IntimacyPrologueInputLayout
import com.lanvovio.ime.ui.widget.keyboard.HandwritingPad
import jaygoo.widget.wlv.WaveLineView

/**
 * Runnable posted with a delay. kind picks both the action and the type target must have; a
 * mismatched target throws ClassCastException in run. Kinds 8, 9 and 12 and the fallback (input
 * engine and handwriting model start) are kept in DelayedActionLibraryCopies, out of the build.
 */
class DelayedAction(
    val target: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            // This pairs with CoursePlayFragment.onPause and onResume. playWhenReady is set first,
            // then the player seeks to the saved position in the current item. Finally wasPaused
            // is cleared, so a later resume without a pause does not seek again.
            KIND_COURSE_PLAY_PREV -> {
                val fragment = target as CoursePlayFragment
                val defaultIndex = CoursePlayFragment.DEFAULT_INDEX
                val added = fragment.isAdded
                if (added) {
                    val visible = fragment.isVisible
                    if (visible) {
                        val player = fragment.player
                        player?.setPlayWhenReady(true)
                        fragment.player?.let {
                            it.seekTo(it.currentMediaItemIndex, fragment.savedPosition)
                        }
                        fragment.wasPaused = false
                    }
                }
            }

            KIND_GUIDE_OPEN_CLICK_READING -> {
                val activity = target as GuideOpenClickReadingActivity
                // The state check is RESUMED, so the guide is shown only in the foreground; an
                // activity that is created but in the background shows it on its next resume.
                val hasLifecycle = activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                if (hasLifecycle) {
                    val defaultValue = GuideOpenClickReadingActivity.DEFAULT_VALUE
                    activity.startPlaybackFlow()
                } else if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    activity.lifecycle.addObserver(object : LifecycleEventObserver {
                        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                            if (event == Lifecycle.Event.ON_RESUME) {
                                source.lifecycle.removeObserver(this)
                                activity.startPlaybackFlow()
                            }
                        }
                    })
                }
            }

            KIND_VIDEO_FRAGMENT -> {
                val fragment = target as VideoFragment
                val isResuming = fragment.isResuming
                // This is the same restore as the course player, but it is gated first on
                // isResuming, and it clears wasPlaying rather than wasPaused.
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
                // The RESUMED check gates the binding!! access below, which throws if binding is
                // null at that point.
                if (hasLifecycle) {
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
                    // invalidateItemDecorations marks item offsets as stale and requests a layout,
                    // so the decorations are measured and drawn again.
                    binding.recyclerView.invalidateItemDecorations()
                }
            }

            KIND_MEMBER_SETTINGS_FRAGMENT -> {
                val fragment = target as MemberSettingsFragment
                val defaultValue = MemberSettingsFragment.defaultValue
                // This kind has no lifecycle or visibility check, so updateVipCard runs whenever
                // the post fires.
                fragment.updateVipCard()
            }

            KIND_AUTO_DISMISS_DIALOG -> {
                val dialog = target as AutoDismissDialog
                val zero = AutoDismissDialog.ZERO
                val added = dialog.isAdded
                // Only a dialog that is still added and showing is dismissed, so a timer that
                // outlives the dialog does nothing.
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
                // The width of payBtnLayout is read when this runs. If that happens before layout,
                // the width is 0 and the effect does not move. Each cycle slides the effect
                // linearly from 0 to that width in 1500 ms and restarts without end. The animator
                // is kept in panel.animator.
                val payBtnEffect = panel.subCommonBinding.payBtnEffect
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
                panel.animator = animation
            }

            KIND_TOAST_UTILS -> {
                // Here target is the message text itself, not a view or fragment.
                val msg = target as CharSequence
                ToastUtils.showToastNow(msg)
            }

            KIND_CHAT_SEARCH_VIEW -> {
                val view = target as ChatSearchView
                view.submitSearch()
            }

            KIND_INTIMACY_INPUT_VIEW -> {
                val intimacyInputView = target as IntimacyInputView
                // With no items in the adapter, the refresh is skipped.
                val isNotEmpty = intimacyInputView.adapter.items.isNotEmpty()
                if (isNotEmpty) {
                    intimacyInputView.refreshContent()
                }
            }

            KIND_INTIMACY_PROLOGUE_INPUT_LAYOUT -> {
                val inputLayout = target as IntimacyPrologueInputLayout
                inputLayout.reload()
            }

            KIND_HANDWRITING_PAD -> {
                val handwritingPad = target as HandwritingPad
                // The strokes are copied before clearing, so onStrokesChanged receives the strokes
                // just removed. Both callbacks fire before path.reset, and invalidate then redraws
                // the empty pad.
                val copy = handwritingPad
                    .strokes
                    .toList()
                handwritingPad.strokes.clear()
                handwritingPad.onStrokesChanged?.invoke(copy)
                handwritingPad.onDrawingStateChanged?.invoke(false)
                handwritingPad.path.reset()
                handwritingPad.invalidate()
            }

            KIND_VOICE_WAVE_POPUP -> {
                val popup = target as VoiceWavePopup
                val waveLineView = popup.binding.waveView as WaveLineView
                waveLineView.e()
            }

            KIND_LOADING_DIALOG -> {
                val dialog = target as LoadingDialog
                val zero = LoadingDialog.ZERO
                // This uses the same added-and-visible guard as the auto-dismiss dialog.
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
                // Exceptions from the wrapped Runnable are printed and swallowed, so the thread
                // that ran the post keeps going. Errors are not caught.
                try {
                    runnable.run()
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }

        }
    }

    /**
     * These are the kind codes callers pass in. Codes 8, 9 and 12 have no branch in run, so
     * posting them does nothing.
     */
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

/*
 * Runs one of many small deferred UI actions, picked by type, on whatever object is passed as
 * target. Several fragment and dialog branches (0, 1, 2, 4, 15) check lifecycle or visibility
 * first, because the task can run after its host is gone. Branches 3, 5, 8, 9, 12, 13 and 14 run
 * with no such check. Some branches write results back into the target: 0 clears wasPlaying, 5
 * stores its animator, and 13 empties the stroke list.
 */
package app.chat

import android.animation.ObjectAnimator
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import com.tools.pay.utils.ToastUtils
import com.lanvovio.chat.speechscript.ui.ChatSearchView
import com.lanvovio.ime.ui.widget.calculator.KeyboardCalculatorView
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView
import com.lanvovio.ime.ui.widget.intimacy.IntimacyPrologueInputLayout
import com.lanvovio.ime.ui.widget.keyboard.HandwritingPad
import jaygoo.widget.wlv.WaveLineView
import app.ads2.MemberSettingsFragment
import app.dialog.AutoDismissDialogFragment
import app.course.dialog.AutoDismissDialog
import app.imagechat.ui.ImagePreviewFragment
import app.imagechat.ui.ImageChatFragment
import app.ime.ui.VoiceWavePopup
import androidx.constraintlayout.widget.ConstraintLayout
import app.subscribe.ui.BaseSubscribeFragment
import app.subscribe.ui.payBtnEffect
import app.subscribe.ui.payBtnLayout

/**
 * One Runnable serves many deferred tasks. type picks the branch, and target must be of the class
 * that branch casts to, or a ClassCastException is thrown. An unlisted type does nothing.
 */
class DispatchRunnable(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val f = target as app.chat.ui.VideoFragment
                // The task may run after the fragment was removed or hidden. In that case the seek
                // is skipped and wasPlaying stays set.
                if (f.isResuming && f.isAdded && f.isVisible) {
                    // player is nullable. With no player both calls are skipped, but wasPlaying is
                    // still cleared, because the visibility check alone decides that.
                    f.player?.setPlayWhenReady(true)
                    // Seeks within the current media item rather than to item 0, so only the saved
                    // offset inside that item is restored.
                    f.player?.let { it.seekTo(it.currentMediaItemIndex, f.savedPosition) }
                    f.wasPlaying = false
                }
            }

            1 -> {
                val f = target as ImageChatFragment
                if (f.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // binding is read only after the RESUMED check. FOCUS_DOWN scrolls the
                    // ScrollView to its bottom edge.
                    f.binding!!.scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }

            2 -> {
                val f = target as ImagePreviewFragment
                if (f.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // Makes the RecyclerView ask every decoration for its offsets again and lay
                    // out again, for example after a size change.
                    f.binding!!.recyclerView.invalidateItemDecorations()
                }
            }

            3 -> {
                val f = target as MemberSettingsFragment
                // Runs whatever the fragment's lifecycle state is.
                f.updateVipCard()
            }

            4 -> {
                val f = target as AutoDismissDialog
                if (f.isAdded && f.isVisible) {
                    f.dismiss()
                }
            }

            5 -> {
                val preview = target as BaseSubscribeFragment<*>
                val payBtnEffect = preview.subCommonBinding.payBtnEffect
                payBtnEffect.visibility = View.VISIBLE
                // The width is read when the task runs, not when it is posted. Example: with a 600
                // px layout, the effect moves 600 px in 1500 ms, which is 0.4 px per ms. If the
                // layout has not been measured yet, the width is 0 and the effect does not move.
                val animator = ObjectAnimator.ofFloat(
                    preview.subCommonBinding.payBtnEffect,
                    "translationX",
                    0f,
                    (preview.subCommonBinding.payBtnLayout as ConstraintLayout).width.toFloat()
                )
                animator.duration = 1500
                animator.repeatCount = ObjectAnimator.INFINITE
                animator.repeatMode = ObjectAnimator.RESTART
                animator.interpolator = LinearInterpolator()
                animator.start()
                // The animator repeats without end, so it keeps running until something cancels
                // this stored reference.
                preview.animator = animator
            }

            // Kinds 6, 7, 10, 17, 18 and the fallback: DispatchRunnableLibraryCopies.kt, out of the build.
            8 -> {
                // target must be a CharSequence here, such as a String, or the cast throws.
                ToastUtils.showToastNow(target as CharSequence)
            }

            9 -> {
                val searchView = target as ChatSearchView
                searchView.submitSearch()
            }

            11 -> {
                val inputView = target as IntimacyInputView
                // Nothing is refreshed while the differ's current list is empty.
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
                // toList copies the strokes before the clear, so the callback gets the removed
                // strokes and not the emptied live list.
                val removedStrokes = clearRunnable.strokes.toList()
                clearRunnable.strokes.clear()
                clearRunnable.onStrokesChanged?.invoke(removedStrokes)
                clearRunnable.onDrawingStateChanged?.invoke(false)
                clearRunnable.path.reset()
                // Resetting the path and invalidating makes the pad draw itself empty on the next
                // frame.
                clearRunnable.invalidate()
            }

            14 -> {
                // binding.waveView is cast to WaveLineView before the call. Any other view type
                // throws ClassCastException.
                val c = target as VoiceWavePopup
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
                try {
                    // Any Exception from the wrapped task is caught and printed instead of
                    // reaching the thread's looper. An Error is not caught.
                    runnable.run()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }
}

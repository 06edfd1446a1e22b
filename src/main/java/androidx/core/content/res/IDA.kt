/*
 * A Runnable that delivers one int, b, to the object c, with a choosing how c is cast and used.
 * Kind 3 maps an audio focus change code onto a focus manager, and kind 5 moves a banner adapter's
 * selection. Kinds 6, 8 and any other value dispatch b to a BitmapPoolWrapper, or store a
 * DeferredTask holding b in its pending field while BitmapPoolWrapper.isReady is false. Kinds 0, 4
 * and 7 pass b straight on. An a that does not match the type of c fails with ClassCastException
 * when run.
 */
package androidx.core.content.res

import android.support.v4.media.z
import audio.ChatViewHolderBase
import bitmap.BitmapPoolWrapper
import com.google.android.material.sidesheet.SideSheetBehavior
import sdk.report.AppLogLoader
import report.ReportTask
import report.ValueCallback
import app.subscribe.view.BannerAdapter2
import brarilia.MultiTask
import ui.DeferredTask

// Hands the int value b to the target c; a selects the kind of target.
class IDA(
    @JvmField val b: Int,
    @JvmField val a: Int,
    @JvmField val c: Any,
) : Runnable {

    override fun run() {
        when (a) {
            0 -> {
                ResourcesCompat.FontCallback.b(c as ResourcesCompat.FontCallback, b)
            }
            3 -> {
                val audioFocusManager = (c as ChatViewHolderBase).focusManager
                // For -1, command -1 runs and then focus is abandoned. For 1, state 1 is set
                // before command 1 runs. Any other code only logs a warning.
                when (b) {
                    -1 -> { audioFocusManager.executeCommand(-1); audioFocusManager.abandonFocus() }
                    -2, -3 -> {
                        // Only -2 and -3 reach here, so this test singles out -3. For -3, a null
                        // attributes or a type other than 1 sets state 3 and returns with no
                        // command. Otherwise both codes pause with command 0 and state 2.
                        if (b != -2) {
                            val d = audioFocusManager.attributes
                            val isPlaying = d?.type == 1
                            if (!isPlaying) { audioFocusManager.setFocusState(3); return }
                        }
                        audioFocusManager.executeCommand(0)
                        audioFocusManager.setFocusState(2)
                    }
                    1 -> { audioFocusManager.setFocusState(1); audioFocusManager.executeCommand(1) }
                    else -> z("Unknown focus change type: ", b, "AudioFocusManager")
                }
            }
            4 -> SideSheetBehavior.b(c as SideSheetBehavior<*>, b)
            5 -> {
                val adapter = c as BannerAdapter2
                // An in-range b that differs from the current selection selects it and redraws all
                // rows, and an equal b does nothing. An out-of-range b, such as -1 or the item
                // count, clears the selection and redraws only the previously selected row, unless
                // nothing was selected.
                if (b >= 0 && b < adapter.getItemCount()) {
                    if (b != adapter.selectedPosition) {
                        adapter.selectedPosition = b
                        adapter.notifyDataSetChanged()
                    }
                } else if (adapter.selectedPosition != -1) {
                    val previous = adapter.selectedPosition
                    adapter.selectedPosition = -1
                    adapter.notifyItemChanged(previous)
                }
            }
            6 -> {
                val loader: BitmapPoolWrapper = c as AppLogLoader
                // Each branch tags its DeferredTask differently: 3 here, 4 for ReportTask, 5 for
                // other wrappers. A new deferral overwrites any earlier pending one.
                if (BitmapPoolWrapper.isReady) {
                    loader.dispatch(b)
                } else {
                    // Not ready yet: keep the call for later.
                    loader.pending = DeferredTask(b, 3, loader)
                }
            }
            // The MultiTask's second member must be a ValueCallback.
            7 -> ((c as MultiTask).second as ValueCallback).onValue(b)
            8 -> {
                val reportTask: BitmapPoolWrapper = c as ReportTask
                if (BitmapPoolWrapper.isReady) {
                    reportTask.dispatch(b)
                } else {
                    reportTask.pending = DeferredTask(b, 4, reportTask)
                }
            }
            else -> {
                val wrapper = c as BitmapPoolWrapper
                if (BitmapPoolWrapper.isReady) {
                    wrapper.dispatch(b)
                } else {
                    wrapper.pending = DeferredTask(b, 5, wrapper)
                }
            }
        }
    }
}

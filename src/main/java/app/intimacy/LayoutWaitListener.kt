package app.intimacy

import android.view.View
import norvaren.CharacterViewHolder2
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Waits for the next layout of the character list, then resumes the continuation
 * with the clipboard/paste views, the first character items' views and the clipboard text view.
 */
class LayoutWaitListener(
    val inputView: IntimacyInputView,
    val continuation: CancellableContinuation<List<List<View>>>,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        // Removing itself first makes this a one-shot listener, so the continuation is resumed
        // only once; a second resume would throw.
        v.removeOnLayoutChangeListener(this)

        val binding = inputView.binding
        val buttons = mutableListOf<View>()
        buttons.add(binding.clipboardText)
        buttons.add(binding.pasteLayout)

        val characters = mutableListOf<View>()
        // Only holders already bound at adapter positions 0 to 2 are collected; others are
        // skipped, so this list may hold fewer than three views.
        for (i in 0 until 3) {
            val holder = binding.recyclerView.findViewHolderForAdapterPosition(i)
            if (holder is CharacterViewHolder2) {
                characters.add(holder.selectionOverlay)
            }
        }

        continuation.resume(listOf(buttons, characters, listOf(binding.clipboardText)))
    }
}

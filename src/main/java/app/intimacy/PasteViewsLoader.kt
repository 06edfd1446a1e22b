package app.intimacy

import android.view.View
import androidx.core.view.ViewCompat
import norvaren.CharacterViewHolder2
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Returns the clipboard/paste views, the first character items' views and the clipboard text view,
 * waiting for the character list to be laid out if it is not yet.
 */
suspend fun IntimacyInputView.loadPasteViews(): List<List<View>> =
    suspendCancellableCoroutine { continuation ->
        val binding = this@loadPasteViews.binding
        val characterList = binding.recyclerView
        // Holders are read at once only when the list is laid out and no layout is pending;
        // otherwise they may be missing or stale, so collection waits for the next layout pass.
        if (ViewCompat.isLaidOut(characterList) && !characterList.isLayoutRequested) {
            val buttons = mutableListOf<View>()
            buttons.add(binding.clipboardText)
            buttons.add(binding.pasteLayout)
            val characters = mutableListOf<View>()
            for (i in 0 until 3) {
                val holder = characterList.findViewHolderForAdapterPosition(i)
                if (holder is CharacterViewHolder2) {
                    characters.add(holder.selectionOverlay)
                }
            }
            continuation.resume(listOf(buttons, characters, listOf(binding.clipboardText)))
        } else {
            // The listener builds the same three groups in the same order as above, so both paths
            // must be changed together.
            characterList.addOnLayoutChangeListener(LayoutWaitListener(this@loadPasteViews, continuation))
        }
    }

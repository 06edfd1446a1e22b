package listener

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import lorvenia.PhraseDetailAdapter
import lorvenia.PhraseDetailViewHolder
import lorvenia.SpeechEventPoster
import speech.SpeechManager

/**
 * Kind 8: the speak button of a phrase row reads the phrase aloud; the row shows the speaking
 * animation until the reading ends.
 */
class ViewClickDispatcher(
    private val kind: Int,
    private val holder: PhraseDetailViewHolder,
    private val adapter: PhraseDetailAdapter,
    private val button: View,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val item = adapter.getItemAt(position) ?: return
        SpeechManager.speak(item.content, SpeechEventPoster(button as ImageView, adapter, position))
    }
}

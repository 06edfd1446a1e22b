/*
 * Shows paged phrase details and plays a speaking animation on the row whose item id equals
 * speakingPosition. A full bind derives the button and animation state from speakingPosition. The
 * payload overload switches them directly on start_speak_animation or stop_speak_animation, which
 * SpeakAnimationRunnable sends. PhraseDetailDiffCallback decides which paged items count as the
 * same and as unchanged.
 */
package lorvenia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvovio.chat.R
import com.lanvovio.chat.commonphrases.model.PhrasesDetail

/**
 * 常用句子、话题详情适配器
 */
class PhraseDetailAdapter(
    val onItemClickListener: ((String) -> Unit)?
) : PagingDataAdapter<PhrasesDetail, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * A single callback instance held in the companion object, shared by every adapter.
         */
        val DIFF_CALLBACK = PhraseDetailDiffCallback()
    }

    /**
     * 正在发音的条目 id
     */
    var speakingPosition = -1

    /**
     * 对外提供 getItem
     */
    fun getItemAt(position: Int): PhrasesDetail? = getItem(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as PhraseDetailViewHolder
        // getItem returns null for a placeholder that paging hasn't loaded yet, and then the row's
        // views are left as they were.
        getItem(position)?.let { item ->
            vh.contentText.text = item.content
            // Compared with the item's id, not its position; e.g. speakingPosition 42 matches only
            // the item whose id is 42, wherever it sits in the list.
            val isSpeak = speakingPosition == item.id
            val speakAnimation = vh.speakAnimation
            val speakButton = vh.speakButton
            if (isSpeak) {
                speakButton.visibility = View.INVISIBLE
                // Checking visibility first keeps a row that is already playing from restarting
                // its animation on rebind.
                if (speakAnimation.visibility != View.VISIBLE) {
                    speakAnimation.visibility = View.VISIBLE
                    speakAnimation.playAnimation()
                }
            } else {
                speakButton.visibility = View.VISIBLE
                // Cancels and hides only when the animation was shown, so idle rows skip the call.
                if (speakAnimation.visibility == View.VISIBLE) {
                    speakAnimation.cancelAnimation()
                    speakAnimation.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PhraseDetailViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.item_phrases_detail, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val vh = holder as PhraseDetailViewHolder
        // With payloads only the speaking views change and the text stays as bound. With none,
        // super falls through to the full bind above.
        if (payloads.isNotEmpty()) {
            // Payloads are handled in order, and any string other than the two below is ignored,
            // so when both arrive the later one decides.
            payloads.forEach { payloadStr ->
                when (payloadStr) {
                    "start_speak_animation" -> {
                        val speakAnimation = vh.speakAnimation
                        val speakButton = vh.speakButton
                        speakButton.visibility = View.INVISIBLE
                        if (speakAnimation.visibility != View.VISIBLE) {
                            speakAnimation.visibility = View.VISIBLE
                            speakAnimation.playAnimation()
                        }
                    }

                    "stop_speak_animation" -> {
                        val speakAnimation = vh.speakAnimation
                        val speakButton = vh.speakButton
                        speakButton.visibility = View.VISIBLE
                        if (speakAnimation.visibility == View.VISIBLE) {
                            speakAnimation.cancelAnimation()
                            speakAnimation.visibility = View.GONE
                        }
                    }
                }
            }
        } else {
            super.onBindViewHolder(vh, position, payloads)
        }
    }
}

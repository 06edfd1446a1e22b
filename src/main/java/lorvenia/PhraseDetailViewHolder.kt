/*
 * Looks up a phrase row's text, speak button and Lottie animation once, and each !! fails at
 * creation if its view is missing. It then wires one click listener on the text and one on the
 * button.
 */
package lorvenia

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.base.subscribe.helper.ClickDispatcher
import com.lanvovio.chat.R
import listener.ViewClickDispatcher

class PhraseDetailViewHolder(adapter: PhraseDetailAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    companion object {
        const val ITEM_TYPE = 0
    }

    val contentText: TextView = itemView.findViewById<TextView>(R.id.contentText)!!
    val speakButton: ImageView = itemView.findViewById<ImageView>(R.id.speakButton)!!
    val speakAnimation: LottieAnimationView = itemView.findViewById<LottieAnimationView>(R.id.speakAnimation)!!

    init {
        // Here the adapter comes before the holder; the other dispatchers take the holder first.
        contentText.setOnClickListener(ClickDispatcher(26, adapter, this))

        // Also receives the speak button itself, along with code 8, this holder and the adapter.
        speakButton.setOnClickListener(ViewClickDispatcher(8, this, adapter, speakButton))
    }
}

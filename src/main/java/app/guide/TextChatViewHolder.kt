/*
 * Holds a text chat row; the message view is looked up once at construction and is required to
 * exist.
 */
package app.guide

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrovan.input.R

class TextChatViewHolder(view: ConstraintLayout) : GuideViewHolder(view) {
    val messageView: TextView = view.findViewById<TextView>(R.id.message)!!
    override fun bind(chatContent: ChatItem2) {
        // Other item types leave the previous text in place.
        if (chatContent is CommonChatContent) {
            messageView.text = chatContent.text
        }
    }
}

package listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.input.character.chat.CharacterChatActivity

/**
 * Kind 2: when the chat list gets shorter (the soft keyboard opened), the newest message is
 * scrolled back into view.
 */
class LayoutChangeListener(private val target: Any, private val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        val activity = target as CharacterChatActivity
        val count = activity.chatListAdapter.itemCount
        if (bottom < oldBottom && count > 0) {
            (view as RecyclerView).scrollToPosition(count - 1)
        }
    }
}

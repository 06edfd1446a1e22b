/*
 * Handles editor actions for two targets chosen by kind. Kind 0 sends the chat guide's typed text:
 * in chat mode, on IME done or an Enter key-down, non-blank text is appended to the message
 * LiveData as a user message, a reply job is launched and the field is cleared. Any other kind
 * treats the target as a ChatSearchView and posts a delayed action on the event bus for go or
 * search actions.
 */
package app.guide

import app.course.DelayedAction
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import lorderen.CoroutineLauncher
import com.talrovan.input.guide.KeyboardChatGuideFragment
import com.lanvovio.chat.speechscript.ui.ChatSearchView
import app.event.EventBus
import app.databinding.ChatGuideBinding

class EditorActionHandler(val target: Any, val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                val fragment = target as KeyboardChatGuideFragment
                var handled = false
                // Only Enter's ACTION_DOWN counts, so one press is not handled twice by its up
                // event.
                if (fragment.hoverBallViewModel.stateLiveData.value == ChatGuideState.STATE_CHAT_GUIDE &&
                    (actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
                ) {
                    val text = (fragment.binding!! as ChatGuideBinding).inputEdit.text.toString()
                    // Blank text is neither sent nor cleared, and false is returned.
                    if (!text.isBlank()) {
                        val viewModel = fragment.contactViewModel.value
                        val item = CommonChatContent(text, false)
                        val chatList = viewModel.messages
                        // A new list is assigned so observers receive a changed value, with null
                        // read as empty; e.g. [a] becomes [a, item].
                        chatList.value = (chatList.value ?: emptyList()) + item
                        // Launched after the user message is appended, so the reply job sees it in
                        // the list.
                        CoroutineLauncher.launch(viewModel.viewModelScope, null, null, ChatReplyJob(viewModel, null), 3)
                        (fragment.binding!! as ChatGuideBinding).inputEdit.text.clear()
                        handled = true
                    }
                }
                return handled
            }

            else -> {
                val searchView = target as ChatSearchView
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    EventBus.post(DelayedAction(searchView, 11))
                }
                // False is always returned, so the default handling of the action still runs.
                return false
            }
        }
    }
}

/*
 * Reacts to observed values for the chat guide fragment, with kind choosing how t is read. Kind 0
 * takes a new chat list, diffs it against the shared items list, replaces that list in place,
 * notifies the adapter and scrolls to the last message. Kind 1 attaches a player to the video
 * view. Any other kind switches the screen between keyboard-switch mode and chat mode according to
 * a ChatGuideState.
 */
package app.guide

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import com.google.android.exoplayer2.Player
import com.talrovan.input.R
import app.floating.overlay.FloatingBallView
import lorderen.CoroutineLauncher
import com.talrovan.input.guide.KeyboardChatGuideFragment
import com.talrovan.input.guide.KeyboardGuideActivity
import app.databinding.ChatGuideBinding

class ChatGuideStateObserver(val fragment: KeyboardChatGuideFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST") val newChats = t as List<ChatItem2>
                val guideView = KeyboardChatGuideFragment.requireBinding(fragment).chatGuideView
                val callback = ChatDiffCallback(guideView, newChats)
                // The diff is calculated before the list is cleared, because ChatDiffCallback
                // reads guideView.items as the old list.
                val result = DiffUtil.calculateDiff(callback)
                val oldChats = guideView.items
                // The list is mutated in place because the adapter reads this same list object.
                oldChats.clear()
                oldChats.addAll(newChats)
                // Dispatched after the replacement so that the adapter's item count already
                // matches the new positions.
                result.dispatchUpdatesTo(guideView.chatAdapter)
                // An empty list is skipped because size - 1 would be -1.
                if (oldChats.isNotEmpty()) {
                    guideView.smoothScrollToPosition(oldChats.size - 1)
                }
            }

            1 -> {
                // A null player is passed through unchanged.
                val navigator = t as Player?
                KeyboardChatGuideFragment.requireBinding(fragment).videoView.setPlayer(navigator)
            }

            else -> {
                // A null state or any unlisted state changes nothing.
                when (t as ChatGuideState?) {
                    ChatGuideState.STATE_SWITCH_KEYBOARD_BY_HOVER_BALL -> {

                        // Switching by the hover ball stops the floating ball from hiding; the chat guide
                        // allows it.
                        FloatingBallView.instance?.enableHide = false

                        // The input row is shown and the chat list hidden, and the hint is
                        // replaced before the keyboard is shown.
                        KeyboardChatGuideFragment.requireBinding(fragment).inputGroup.isVisible = true
                        (fragment.binding!! as ChatGuideBinding).chatGuideView.isVisible = false
                        (fragment.binding!! as ChatGuideBinding).inputEdit.text.clear()
                        (fragment.binding!! as ChatGuideBinding).inputEdit.hint =
                            fragment.getString(R.string.chatGuide_switch_to_kb_chat_guide)
                        (fragment.activity as KeyboardGuideActivity).rootView
                            .setBackgroundResource(R.drawable.switch_keyboard_root_bg)
                        KeyboardChatGuideFragment.showKeyboard(fragment)
                    }

                    ChatGuideState.STATE_CHAT_GUIDE -> {

                        // In chat mode the floating ball may hide again.
                        FloatingBallView.instance?.enableHide = true

                        // The reverse of the hover-ball branch: the input row is hidden and the
                        // chat list shown.
                        KeyboardChatGuideFragment.requireBinding(fragment).inputGroup.isVisible = false
                        (fragment.binding!! as ChatGuideBinding).chatGuideView.isVisible = true
                        (fragment.binding!! as ChatGuideBinding).inputEdit.text.clear()
                        (fragment.binding!! as ChatGuideBinding).inputEdit.hint =
                            fragment.getString(R.string.chatGuide_switch_to_kb_step_guide)
                        (fragment.activity as KeyboardGuideActivity).setRootBackgroundColor(2131100096)

                        // The job runs in the fragment's lifecycleScope, so it is cancelled when
                        // that lifecycle is destroyed.
                        CoroutineLauncher.launch(
                            fragment.lifecycleScope, null, null, StepGuideStartJob(fragment, null), 3
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}

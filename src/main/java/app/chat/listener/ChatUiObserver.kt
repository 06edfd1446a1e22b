/*
 * Reacts to values emitted for the chat screen by updating the activity's views, showing toasts,
 * opening dialogs and starting navigation. Each instance takes one argument. Its caseIndex, fixed
 * at construction, decides how that argument is cast and handled, so an instance must only receive
 * values of the type its case expects. Every dialog is shown under one shared fragment tag, which
 * lets the closing branch find and dismiss whichever dialog is open.
 */
package app.chat.listener

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import app.chat.adapter.ChatDiffCallback
import com.talrovan.input.R
import com.talrovan.input.character.chat.CharacterChatActivity
import com.talrovan.input.member.activity.HomeMemberActivity
import app.character.ui.CharacterDetailFragment
import app.character.ui.CharacterListFragment
import app.character.ui.ConfirmDialogFragment
import app.character.ui.IntimacySettingFragment
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.chat.model.ChatListItem
import garmeren.ChatError

/**
 * caseIndex values 0 to 5 select fixed handlers; any other index goes to the chat-mode code
 * handler at the end.
 */
class ChatUiObserver(
    private val activity: CharacterChatActivity,
    private val caseIndex: Int,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                // A null pair or a null first element means no prompt is selected, so the
                // character icon is shown with the default title; otherwise the pair's text
                // becomes the title.
                val prompt = p1 as Pair<Int, String>?
                val showSwitchEntryButton = prompt?.first == null
                activity.binding.characterIcon.isVisible = showSwitchEntryButton
                if (showSwitchEntryButton) {
                    activity.binding.promptTitle.setText(R.string.chat_title_prompt_default)
                } else {
                    activity.binding.promptTitle.text = prompt?.second
                }
            }

            1 -> {
                // Only the two named errors raise a toast; any other value, null included, shows
                // nothing.
                when (p1 as ChatError?) {
                    ChatError.NETWORK_ERROR -> {
                        Toast.makeText(activity, R.string.toast_network_abnormal, Toast.LENGTH_SHORT)
                            .show()
                    }

                    ChatError.UNKNOWN_ERROR -> {
                        Toast.makeText(activity, R.string.toast_error_occurred, Toast.LENGTH_SHORT)
                            .show()
                    }

                    else -> {}
                }
                // A handled value is reset to null; a null arriving here shows no toast and writes
                // nothing, so the reset cannot repeat itself.
                if (p1 != null) {
                    activity.chatViewModel.messageLive.value = null
                }
            }

            2 -> {
                // Progress arrives as a fraction and is truncated to a whole percent, e.g. 0.456f
                // becomes 45.6 and then 45.
                val progress = ((p1 as Float) * 100).toInt()
                activity.binding.progressText.text =
                    activity.getString(R.string.chat_memory_generating, progress)
            }

            // Mode 3 hides the top settings and uses its own title; every other mode, null
            // included, shows them, and mode 1 also switches the hint and the style icon.
            3 -> {
                val mode = p1 as Int?
                if (mode != null && mode == 3) {
                    activity.binding.titleText.setText(R.string.chat_ai_mentor_title)
                    activity.binding.topSettingGroup.visibility = View.GONE
                } else {
                    activity.binding.titleText.setText(R.string.chat_input_title)
                    activity.binding.topSettingGroup.visibility = View.VISIBLE
                    // Same rule as case 0, recomputed from the current selected prompt so the icon
                    // matches it whenever the settings are shown again.
                    activity.binding.characterIcon.isVisible =
                        activity.chatViewModel.selectedPromptLive.value?.first == null
                    activity.binding.inputHint.setText(
                        if (mode != null && mode == 1) {
                            R.string.chat_send_hint_ai_reply
                        } else {
                            R.string.chat_send_hint
                        }
                    )
                    (activity.binding.styleIcon as ImageView).setImageResource(
                        if (mode != null && mode == 1) {
                            R.drawable.ic_ai_reply_none
                        } else {
                            R.drawable.ic_default_style
                        }
                    )
                }
            }

            4 -> {
                val messages = p1 as List<ChatListItem>
                val adapter = activity.chatListAdapter
                // ChatDiffCallback receives the adapter before its items are replaced, so the old
                // contents are still there to compare against the new list.
                val diffResult =
                    DiffUtil.calculateDiff(ChatDiffCallback(adapter, messages))
                adapter.items.clear()
                adapter.items.addAll(messages)
                // Updates are dispatched only after the items are swapped, so the adapter already
                // holds the new list when it is notified.
                diffResult.dispatchUpdatesTo(adapter)
                // Scrolls to the last index, e.g. 5 messages give position 4; an empty list is
                // skipped because it would give -1.
                if (messages.isNotEmpty()) {
                    activity.binding.chatList.scrollToPosition(messages.size - 1)
                }
            }

            5 -> {
                // Every shown dialog uses the same tag; DETAIL and CHAT_MODE both open the detail
                // fragment, and CONFIRM and CLEAR both open the confirm fragment.
                when (p1 as DialogState?) {
                    DialogState.CHARACTER -> {
                        CharacterListFragment()
                            .show(activity.supportFragmentManager, "showing_dialog_tag")
                    }
                    DialogState.INTIMACY -> {
                        IntimacySettingFragment()
                            .show(activity.supportFragmentManager, "showing_dialog_tag")
                    }
                    DialogState.DETAIL, DialogState.CHAT_MODE -> {
                        CharacterDetailFragment()
                            .show(activity.supportFragmentManager, "showing_dialog_tag")
                    }
                    DialogState.CONFIRM, DialogState.CLEAR -> {
                        ConfirmDialogFragment()
                            .show(activity.supportFragmentManager, "showing_dialog_tag")
                    }
                    else -> {
                        // Any other state, null included, closes the dialog found under the shared
                        // tag; if none is found, nothing happens.
                        val df = activity.supportFragmentManager
                            .findFragmentByTag("showing_dialog_tag") as? DialogFragment
                        df?.dismiss()
                    }
                }
            }

            else -> {
                // 1: membership required, 2: open character selection, otherwise an error
                val chatMode = (p1 as Number).toInt()
                // Runs on the main thread in the activity's lifecycle scope, so the work is
                // cancelled if the activity is destroyed first.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    when (chatMode) {
                        1 -> {
                            Toast.makeText(
                                activity,
                                R.string.chat_reply_paywall_hint,
                                Toast.LENGTH_SHORT
                            ).show()
                            activity.startActivity(
                                Intent(activity, HomeMemberActivity::class.java).apply {
                                    // The source extra is ai_mentor when the current chat mode is
                                    // 3 and ai_reply for any other mode.
                                    putExtra("source",
                                        if (activity.chatViewModel.getChatMode() == 3) "ai_mentor"
                                        else "ai_reply",
                                    )
                                }
                            )
                        }

                        2 -> {
                            // Makes the same view model request as the character tab handler.
                            activity.chatViewModel.setDialog(DialogState.CHARACTER)
                        }

                        else -> {
                            Toast.makeText(activity, R.string.toast_error_occurred, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
            }
        }
    }
}

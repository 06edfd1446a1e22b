/*
 * Routes keyboard image-chat events to KeyboardImageChatView, with one handler instance per event
 * kind chosen by type. The payload arrives untyped and is cast per type, so a payload of the wrong
 * kind throws ClassCastException. Type 0 and the fallback select a character, 1 applies a screen
 * state, 2 commits a picked reply, 3 moves the horizontal selection by id, 4 shows the image, 5
 * reacts to a request result and 6 loads the character list.
 */
package app.imagechat2

import com.talrovan.input.R
import android.content.Intent
import android.net.Uri
import android.view.View
import app.context.AppContext
import app.keyboard.registry.VoiceInputManager
import com.talrovan.input.member.activity.HomeMemberActivity
import tracking.ToastHelper
import ui.UiError
import ui.UiResult
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.ime.ui.widget.imagechat.ImageChatCharacterReply
import com.lanvovio.ime.ui.widget.imagechat.KeyboardImageChatView

class ImageChatEventHandler(
    private val view: KeyboardImageChatView,
    private val type: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any = when (type) {
        // 选择角色
        0 -> {
            KeyboardImageChatView.onCharacterSelected(view, p1 as CharacterDetail)
            // Unlike every other branch, this one returns false rather than Unit; the value goes
            // back to whoever invokes the handler.
            false
        }
        // 状态变更
        1 -> {
            val state = p1 as ImageChatState?
            // 状态变更时更新提示信息
            view.binding.hintTextView.setText(
                when (state) {
                    ImageChatState.STATE_CHOOSE_STYLE -> R.string.image_chat_hint_choose_style
                    ImageChatState.STATE_UPLOAD_FILE -> R.string.image_chat_hint_uploading
                    ImageChatState.STATE_WAITING_REPLY -> R.string.image_chat_hint_waiting_reply
                    ImageChatState.STATE_CHOOSE_REPLY -> R.string.image_chat_hint_choose_reply
                    // A null state throws instead of leaving the hint unchanged.
                    null -> throw NoWhenBranchMatchedException()
                }
            )
            // Each view below is shown for exactly one state and gone otherwise: STATE_UPLOAD_FILE
            // shows the image and scan animation, STATE_CHOOSE_STYLE the character list, and
            // STATE_CHOOSE_REPLY the refresh control, reply list, chooseCharacter and reply
            // character list.
            view.binding.image.visibility = if (state == ImageChatState.STATE_UPLOAD_FILE) {
                View.VISIBLE
            } else {
                View.GONE
            }
            view.binding.imageScanAnimation.visibility = if (state == ImageChatState.STATE_UPLOAD_FILE) {
                View.VISIBLE
            } else {
                View.GONE
            }
            view.binding.characterList.visibility = if (state == ImageChatState.STATE_CHOOSE_STYLE) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // 生成角色回复时的等待动画
            view.binding.waitReplyAnimation.visibility = if (state == ImageChatState.STATE_WAITING_REPLY) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // 角色回复列表
            view.binding.replyRefresh.visibility = if (state == ImageChatState.STATE_CHOOSE_REPLY) {
                View.VISIBLE
            } else {
                View.GONE
            }
            view.binding.replyList.visibility = if (state == ImageChatState.STATE_CHOOSE_REPLY) {
                View.VISIBLE
            } else {
                View.GONE
            }
            view.binding.chooseCharacter.visibility = if (state == ImageChatState.STATE_CHOOSE_REPLY) {
                View.VISIBLE
            } else {
                View.GONE
            }

            view.binding.replyCharacterList.visibility = if (state == ImageChatState.STATE_CHOOSE_REPLY) {
                View.VISIBLE
            } else {
                View.GONE
            }
            Unit
        }
        // 选择的角色回复
        2 -> {
            val characterReply = p1 as ImageChatCharacterReply
            VoiceInputManager.commitSpeech(characterReply.reply)
            // Hides the whole panel once the reply text is committed.
            view.visibility = View.GONE
            Unit
        }
        // 按角色 id 更新选中的角色
        3 -> {
            val characterId = p1 as Int
            val adapter = view.horizontalAdapter
            val oldPosition = adapter.selectedPosition
            // indexOfFirst yields -1 when no character has the id, which clears the selection.
            adapter.selectedPosition = adapter.characters.indexOfFirst { it.id == characterId }
            // Only the affected rows are redrawn, and only when the selection moved; for example,
            // going from 2 to -1 refreshes row 2 alone.
            if (adapter.selectedPosition != oldPosition) {
                if (oldPosition != -1) {
                    adapter.notifyItemChanged(oldPosition)
                }
                val newPosition = adapter.selectedPosition
                if (newPosition != -1) {
                    adapter.notifyItemChanged(newPosition)
                }
            }
            Unit
        }
        4 -> {
            view.binding.image.setImageURI(p1 as Uri?)
            Unit
        }
        5 -> {
            val state = p1 as UiResult<*>?
            if (state is UiError) {
                // Error code -4 opens HomeMemberActivity as a new task tagged with source
                // keyboard_image_chat, and it still falls through to the toast below.
                if (state.code == -4) {
                    view.context.startActivity(Intent(view.context, HomeMemberActivity::class.java)
                        .putExtra("source", "keyboard_image_chat").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                // Every error except -8 shows a failure toast and hides the panel.
                if (state.code != -8) {
                    ToastHelper.show(view, AppContext.getString(R.string.image_chat_generate_failed))
                    view.visibility = View.GONE
                }
            }
            // Runs for any result, so a non-error result restores contentGroup and hides
            // limitLayout, while -8 does the reverse.
            val isLimit = state is UiError && state.code == -8
            if (isLimit) {
                view.binding.contentGroup.visibility = View.GONE
            } else {
                view.binding.contentGroup.visibility = View.VISIBLE
            }
            view.binding.limitLayout.root.run {
                visibility = if (isLimit) View.VISIBLE else View.GONE
            }
            Unit
        }
        // 角色列表
        6 -> {
            @Suppress("UNCHECKED_CAST")
            view.setCharacters(p1 as List<CharacterDetail>)
            Unit
        }
        // 选择角色
        else -> {
            KeyboardImageChatView.onCharacterSelected(view, p1 as CharacterDetail)
            Unit
        }
    }
}

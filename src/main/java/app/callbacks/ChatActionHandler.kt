/*
 * Routes one two-argument callback to five behaviours chosen by position: chat list item clicks
 * (send or copy), toggling a character in a selection list, refreshing changed theme rows,
 * forwarding key actions, and reacting to a search field's focus. Each branch casts the untyped
 * p1, p2 and view, so the caller must pair each position with the matching target and argument
 * types, or the cast throws ClassCastException. The handler keeps no state of its own. It writes
 * into the target's fields and into shared holders such as ClipboardHelper and VoiceInputManager.
 */
package app.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import com.talrovan.input.character.chat.CharacterChatActivity
import com.lanvovio.ime.ui.widget.chat.KeyboardChatSearchView
import app.chat.model.AskPromptItem
import app.chat.model.ChatListItem
import app.chat.model.ReplyItem
import app.chat.model.SendItem
import app.keyboard.registry.KeyAction
import app.keyboard.registry.KeyAction2
import app.keyboard.registry.VoiceInputManager
import miberel.KeyboardController
import app.util.KeyboardLayoutUtils
import app.profile.setup.KeyboardFlavorFragment
import app.chat.ui.HomeThemeFragment
import clipboard.ClipboardHelper

/**
 * 多个 `(Any?, Any?) -> Unit` 回调的合并实现，按 [position] 选择分支。
 *
 * @property view 回调所操作的对象
 * @property position 分支类型
 */
class ChatActionHandler(
    private val view: Any?,
    private val position: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (position) {
            // 聊天列表条目回调：
            // - AskPromptItem -> 直接用 prompt 内容发送消息
            // - ReplyItem / SendItem -> 复制到剪贴板
            1 -> {
               // A ChatListItem that is neither AskPromptItem, ReplyItem nor SendItem fails both
               // checks below, and nothing happens.
               val chatListItem = p1 as ChatListItem
                val content = p2 as String
                if (chatListItem is AskPromptItem) {
                    // 点击快捷提问（AskPromptItem）时，直接把它的文本作为新消息发出去
                    val ac = view as CharacterChatActivity
                    ac.sendMessage(content)
                } else if (chatListItem is ReplyItem || chatListItem is SendItem) {
                    // 回复 / 发送条目：复制到剪贴板
                    val context = view as Context
                    // The clipboard manager is fetched once and cached in ClipboardHelper, and
                    // later copies reuse it.
                    if (ClipboardHelper.clipboardManager == null) {
                        ClipboardHelper.clipboardManager =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    }
                    ClipboardHelper.clipboardManager?.setPrimaryClip(
                        ClipData.newPlainText("", content)
                    )
                    Toast.makeText(context, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show()
                }
            }

            // 角色选中状态变化：
            // - isSelected：当前角色是否被选中
            // - characterId：该角色 id
            2 -> {
                // isSelected is the state before the click, so the branch below toggles it. With
                // dataList holding [3] and a click on the selected id 3, the list becomes empty
                // and the generate button is disabled.
                val isSelected = p1 as Boolean
                val characterId = p2 as Int
                val viewFrag = view as KeyboardFlavorFragment
                // 被点击角色：若之前已选中，则从选中列表移除（取消选择）；否则加入选中列表。
                if (isSelected) {
                    viewFrag.dataList.remove(characterId)
                } else {
                    viewFrag.dataList.add(characterId)
                }
                // 按钮可用态：只要 dataList 非空就可点击。
                viewFrag.binding.generateButton.isEnabled = viewFrag.dataList.isNotEmpty()
                // 同步 ViewModel 中的选中列表。
                viewFrag.viewModel.selectedCharacters = viewFrag.dataList
                // 同步 Adapter 持有的 selectedIds 并刷新列表。
                viewFrag.adapter.selectedIds = viewFrag.dataList
                viewFrag.adapter.notifyDataSetChanged()
            }
            // 主题选中项切换：刷新旧/新位置
            3 -> {
                 // Either position may be null. A null side skips its notifyItemChanged, and the
                 // other side is still refreshed.
                 val fromPosition = p1 as Int?
                 val toPosition = p2 as Int?

                if (fromPosition != null) {
                    (view as HomeThemeFragment).themeAdapter?.notifyItemChanged(fromPosition)
                }
                if (toPosition != null) {
                    (view as HomeThemeFragment).themeAdapter?.notifyItemChanged(toPosition)
                }
                val themeFragment = view as HomeThemeFragment
                // Runs only when themeRepository is set, through the KeyboardLayoutUtils extension
                // dismissDialogSafely with the fragment's parentFragmentManager.
                themeFragment.themeRepository?.let {
                    with(KeyboardLayoutUtils) { it.dismissDialogSafely(themeFragment.parentFragmentManager) }
                }
            }

            // 转发按键事件
            4 -> {
                // The two actions are passed on in the same order, and if inputCallback is null
                // the event is dropped.
                val keyAction2 = p1 as KeyAction2
                val keyAction = p2 as KeyAction
                (view as KeyboardController).inputCallback?.invoke(keyAction2,keyAction)
            }

            // 输入框焦点变化：p1 = 输入框, p2 = 是否获得焦点
            else -> {
                // Reached for every position other than 1 to 4. The top view is hidden while the
                // field has focus and shown again when it loses focus.
                val ui = p1 as View
                val focusInput = p2 as Boolean
                (view as KeyboardChatSearchView).binding.topView.visibility =
                    if (focusInput) View.INVISIBLE else View.VISIBLE
                if (focusInput) {
                    // 获得焦点：用该输入框的 InputConnection 替换当前连接
                    val editText =
                        (ui as EditText).onCreateInputConnection(EditorInfo())
                    val inputConnectionAction = editText
                    // The tracked connection is replaced only when it differs from the new one, so
                    // an equal connection leaves both it and the voice connection alone.
                    if (VoiceInputManager.currentConnection != inputConnectionAction) {
                        VoiceInputManager.currentConnection = inputConnectionAction
                        // closeConnection is only called on API 24 (N) and above. Older devices
                        // just swap the reference.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            VoiceInputManager.connection?.closeConnection()

                        }
                    }
                } else {
                    // 失去焦点：清空当前连接
                    if (VoiceInputManager.currentConnection != null) {
                        VoiceInputManager.currentConnection = null
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            VoiceInputManager.connection?.closeConnection()

                        }
                    }
                }
            }
        }
    }
}

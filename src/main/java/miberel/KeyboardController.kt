/*
 * Builds the keyboard panel and connects its events to nullable callbacks held on this controller,
 * plus shared handlers for voice, clipboard and show or back. createKeyboardView must run before
 * openMemberActivity can do anything, since that method needs the stored view. Callbacks are read
 * when an event fires, so they can be assigned before or after the view exists. openHomeActivity
 * either hands off to chatHandler or starts a home activity directly.
 */
package miberel

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.context.AppContext
import app.ime.ui.KeyboardPanelView
import keyboard.chat.KeyboardTypeChangeCallback
import app.keyboard.registry.ActiveHolder

class KeyboardController : ActiveHolder {
    var keyboardView: KeyboardPanelView? = null

    var inputCallback: ((Any?, Any?) -> Any?)? = null

    var candidateListListener: ((Any?) -> Unit)? = null

    var candidateClickListener: ((Any?) -> Unit)? = null

    var syllableClickListener: ((Any?) -> Unit)? = null

    var handwritingEnabled: Boolean = false

    var keyboardType: Int = 0

    var chatHandler: ((Any?) -> Unit)? = null

    public fun createKeyboardView(context: Context): KeyboardPanelView {
        val keyboardPanelView = KeyboardPanelView(context)
        this.keyboardView = keyboardPanelView
        // keyboardType is copied only here; changing it later does not reach an existing panel.
        keyboardPanelView.keyboardType = keyboardType

        // 设置键盘视图的回调事件
        keyboardPanelView.onKeyCodeInputListener = { keyCode, keyAction -> inputCallback?.invoke(keyCode, keyAction) }
        // Handwriting results arrive as a list and are forwarded to candidateListListener.
        keyboardPanelView.onHandwritingInputListener = ListenerForwarder(this, 0)
        keyboardPanelView.onCandidateViewClickListener = ListenerForwarder(this, 1)
        keyboardPanelView.onSyllableItemClickListener = ListenerForwarder(this, 2)

        keyboardPanelView.onVoiceRecognitionEventListener = KeyboardCallback.VOICE_TOGGLE
        keyboardPanelView.onVoiceAccentSelectedCallback = KeyboardCallback.VOICE_ACCENT
        keyboardPanelView.onClipboardContentClickCallback = KeyboardCallback.CLIPBOARD

        keyboardPanelView.onKeyboardTypeChangedListener = KeyboardTypeChangeCallback(this, context)
        // Showing the panel calls VoiceInputManager.hideInput and going back calls resetSession,
        // per ZeroArgAction's kinds.
        keyboardPanelView.onShowCallback = ZeroArgAction.ALT_ACTION
        keyboardPanelView.onBackCallback = ZeroArgAction.DEFAULT_ACTION

        return keyboardPanelView
    }

    public fun setSharedFlag(enabled: Boolean) {
        // Writes a field on the KeyboardPanelView class, so it applies to every panel, not just
        // keyboardView.
        KeyboardPanelView.handwritingFlag = enabled
    }

    public fun openHomeActivity(context: Context) {
        val localChatHandler = chatHandler
        if (localChatHandler == null) {
            val intent = Intent()
            intent.setComponent(
                ComponentName(
                    "com.talrovan.input",
                    "com.talrovan.input.home.HomeActivity"
                )
            )
            // Needed because context may not be an Activity, and starting an activity from any
            // other context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("need_jump_to_member", false)
            intent.putExtra("need_login", true)
            intent.putExtra("source", "keyboard_character_chat")
            // 如果前台进程名称与当前应用包名不同，则添加 action_fragment 标记
            if (AppContext.getForegroundProcessName(context) != context.packageName) {
                intent.putExtra("action_fragment", 0)
            }
            context.startActivity(intent)
        } else {
            localChatHandler.invoke("keyboard_character_chat")
        }
    }

    public fun openMemberActivity() {
        // Does nothing until createKeyboardView has stored a view.
        keyboardView?.let { targetView ->
            val memberIntent = Intent().setClassName(targetView.context, "com.lanvovio.ime.ui.widget.member.KeyboardMemberActivity")
            memberIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            memberIntent.putExtra(
                "source",
                "keyboard_character_chat"
            )
            targetView.context.startActivity(memberIntent)
        }
    }
}

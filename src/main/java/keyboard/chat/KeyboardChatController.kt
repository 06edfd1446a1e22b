/*
 * Holds the chat keyboard's listener fields and its current layout type, builds a KeyboardLayout
 * whose callbacks route back into those fields, and opens quota, membership and character-chat
 * screens. The handwriting, candidate and syllable callbacks reach listListener,
 * candidateClickListener and syllableClickListener through ChatEventCallback. Voice, accent,
 * clipboard, dismiss and close events go to shared lambda instances instead. For non-VIP users,
 * showImageChatQuota depends on keyboardView, so it does nothing until createKeyboardView has run.
 */
package keyboard.chat

import app.session.UserSession
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import app.callbacks.ChatActionHandler
import app.keyboard.callbacks.KeyboardLayout
import com.lanvovio.ime.ui.widget.intimacy.quota.CharacterChatQuotaChargeActivity
import com.lanvovio.ime.ui.widget.member.KeyboardMemberActivity
import jalralia.Candidate
import engine.KeyboardPlugin
import app.context.AppContext as StringResolver

class KeyboardChatController : KeyboardPlugin {

    // 回调 ...
    var candidateClickListener: ((Candidate) -> Unit)? = null
    var syllableClickListener: ((Candidate) -> Unit)? = null
    var listListener: ((List<*>) -> Unit)? = null
    var typeChangeListener: ((old:Int,new:Int) -> Unit)? = null

    // 键盘视图 ...
    var flagEnabled: Boolean = false
    /**
     * Read only inside createKeyboardView, so a later change does not reach a view that already
     * exists.
     */
    var keyboardType: Int = 0  // 当前键盘布局类型
    var keyboardView: KeyboardLayout? = null
    var customLauncher: ((Any?) -> Unit)? = null

    /**
     * 创建并配置键盘视图实例。
     */
    fun createKeyboardView(context: Context): KeyboardLayout {
        // Each call replaces keyboardView with a new layout, and the previous one is no longer
        // held here.
        keyboardView = KeyboardLayout(context)
        keyboardView!!.apply{
            this.keyboardType = this@KeyboardChatController.keyboardType
            onKeyCodeInputListener = ChatActionHandler(this@KeyboardChatController, 4)
            onHandwritingInputListener = ChatEventCallback(this@KeyboardChatController, 0)
            onCandidateViewClickListener = ChatEventCallback(this@KeyboardChatController, 1)  // 候选项点击
            onSyllableItemClickListener = ChatEventCallback(this@KeyboardChatController, 2)   // 音节项点击
            onVoiceRecognitionEventListener = KeyboardCallbackLambda.instance2
            onVoiceAccentSelectedCallback = KeyboardCallbackLambda.instance3  // 口音选择回调
            onClipboardContentClickCallback = KeyboardCallbackLambda.instance4
            // This callback keeps the given context and uses it when switching voice-input
            // matchers after a layout type change.
            onKeyboardTypeChangedListener = KeyboardTypeChangeCallback(this@KeyboardChatController, context)
            onDismissCallback = UnitActionLambda.instance2
            onCloseCallback = UnitActionLambda.instance1
        }
        return keyboardView!!
    }

    // 图片聊天 ...
    fun showImageChatQuota(source: String) {
        if (UserSession.isVipUser()) {
            Intent(StringResolver.getAppContext(), CharacterChatQuotaChargeActivity::class.java).apply {
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("source", source)
                this.putExtra("toast", "今日次数已用完")
                StringResolver.getAppContext().startActivity(this)
            }
        } else {
            // For non-VIP users nothing is shown unless keyboardView exists, and the member screen
            // is started from that view's context.
            val inputView: View = keyboardView ?: return
            Intent(inputView.context, KeyboardMemberActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("source", "keyboard_image_chat")
                putExtra("toast", "免费次数已用完")
                inputView.context.startActivity(this)
            }
        }
    }

    // 启动角色聊天 Activity ...
    fun openCharacterChat(context: Context) {
        val launcher = customLauncher
        // A customLauncher set by the host replaces the default launch and receives only the
        // source string.
        if (launcher == null) {
            Intent().apply {
                component = ComponentName("com.talrovan.input", "com.talrovan.input.home.HomeActivity")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("need_jump_to_member", false)
                putExtra("need_login", true)
                putExtra("source", "keyboard_character_chat")
                // action_fragment is added only when the foreground process name differs from this
                // app's package name.
                if (StringResolver.getForegroundProcessName(context) != context.packageName) {
                    putExtra("action_fragment", 0)
                }
                context.startActivity(this)
            }
        } else {
            launcher.invoke("keyboard_character_chat")
        }
    }
}

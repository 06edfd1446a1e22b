/*
 * A zero-argument function object whose result depends on the mode fixed at construction. Modes 0
 * to 2 start an activity in the com.talrovan.input package and return Unit. Mode 3 returns a new
 * KeyboardCallbacks, mode 4 a SpeechChatView, and any other mode a DialogueItemView, each built
 * with the stored context.
 */
package elvilio

import jalralia.ServiceScopeHolder
import app.session.UserSession
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import callbacks.KeyboardCallbacks
import app.context.AppContext as StringResolver
import itemview.DialogueItemView
import speechchat.SpeechChatView

class ActivityLauncher(
    val context: Context,
    val mode: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            // launchActivity returns Unit, so invoke yields Unit for modes 0, 1 and 2.
            0 -> launchActivity()
            1 -> launchActivity()
            2 -> launchActivity()
            3 -> KeyboardCallbacks(context)
            4 -> when (mode) {
                // For mode 4 this inner branch always matches, so the DialogueItemView below it is
                // not reached.
                4 -> SpeechChatView(context, null, 0)
                else -> DialogueItemView(context, null, 0)
            }
            else -> when (mode) {
                // Reached for mode 5 or a negative mode such as -1; the inner check fails there,
                // so the result is a DialogueItemView.
                4 -> SpeechChatView(context, null, 0)
                else -> DialogueItemView(context, null, 0)
            }
        }
    }

    /**
     * Mode 0 opens HomeActivity, and mode 1 opens it with a member jump and a source tag. Any
     * other mode, including 3 or more when called directly, chooses its target from
     * UserSession.hasThirdPartyUserId.
     */
    fun launchActivity() {
        when (mode) {
            0 -> {
                val intent = Intent()
                intent.setComponent(ComponentName("com.talrovan.input", "com.talrovan.input.home.HomeActivity"))
                // FLAG_ACTIVITY_NEW_TASK lets the launch succeed when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("show_incentive_ad", true)
                intent.putExtra("need_jump_to_member", false)
                // action_fragment=0 is added only when the name from getForegroundProcessName
                // differs from this app's package name.
                if (StringResolver.getForegroundProcessName(context) != context.packageName) {
                    intent.putExtra("action_fragment", 0)
                }
                context.startActivity(intent)
                // ServiceScopeHolder.onHomeOpened follows the launch in modes 0 and 1 only; the
                // else branch does not call it.
                ServiceScopeHolder.onHomeOpened()
            }
            1 -> {
                val intent = Intent()
                intent.setComponent(ComponentName("com.talrovan.input", "com.talrovan.input.home.HomeActivity"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("need_jump_to_member", true)
                if (StringResolver.getForegroundProcessName(context) != context.packageName) {
                    intent.putExtra("action_fragment", 0)
                }
                intent.putExtra("source", "keyboard_speech_script")
                context.startActivity(intent)
                ServiceScopeHolder.onHomeOpened()
            }
            else -> {
                // With a third-party user id, CharacterMarketActivity opens with no extras;
                // without one, HomeActivity opens with need_login set to true.
                if (UserSession.hasThirdPartyUserId()) {
                    val intent = Intent()
                    intent.setComponent(ComponentName("com.talrovan.input", "com.talrovan.input.character.market.ui.CharacterMarketActivity"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } else {
                    val intent = Intent()
                    intent.setComponent(ComponentName("com.talrovan.input", "com.talrovan.input.home.HomeActivity"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("need_jump_to_member", false)
                    intent.putExtra("need_login", true)
                    if (StringResolver.getForegroundProcessName(context) != context.packageName) {
                        intent.putExtra("action_fragment", 0)
                    }
                    context.startActivity(intent)
                }
            }
        }
    }
}

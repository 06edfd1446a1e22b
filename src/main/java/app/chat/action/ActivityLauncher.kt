/*
 * Turns a fixed integer mode into one action each time the instance is invoked as a no-argument
 * function. Modes 0 to 2 build an explicit intent naming an activity in another package and start
 * it from the stored context. The other modes only construct a view on that same context and
 * return it. The mode is set once in the constructor, so a given instance takes the same branch on
 * every call.
 */
package app.chat.action

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.context.AppContext
import app.keyboard.registry.VoiceInputManager
import app.ime.ui.VoiceWavePopup
import app.session.UserSession
import com.lanvovio.ime.ui.widget.chat.KeyboardChatSearchView
import itemview.DialogueItemView

/**
 * Modes 0 to 2 start an activity and return Unit. Mode 3 returns a VoiceWavePopup, mode 4 a
 * KeyboardChatSearchView, and any other mode a DialogueItemView.
 */
class ActivityLauncher(private val context: Context, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0, 1, 2 -> {
                var intent: Intent
                when (mode) {
                    0 -> {
                        intent = Intent()
                        intent.setComponent(
                            ComponentName(
                                "com.talrovan.input",
                                "com.talrovan.input.home.HomeActivity"
                            )
                        )
                        // Android requires this flag when startActivity is called from a context
                        // that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // Mode 0 differs from mode 1 in its extras: it asks for the incentive ad,
                        // sets no member jump and adds no source.
                        intent.putExtra("show_incentive_ad", true)
                        intent.putExtra("need_jump_to_member", false)
                        // The action_fragment extra is added only when the foreground process name
                        // from AppContext differs from this context's package name; mode 2's login
                        // path makes the same check.
                        if (AppContext.getForegroundProcessName(context) != context.packageName) {
                            intent.putExtra("action_fragment", 0)
                        }
                        context.startActivity(intent)
                        // Input is hidden after the activity starts in modes 0 and 1, but not in
                        // mode 2.
                        VoiceInputManager.hideInput()
                    }

                    1 -> {
                        intent = Intent()
                        intent.setComponent(
                            ComponentName(
                                "com.talrovan.input",
                                "com.talrovan.input.home.HomeActivity"
                            )
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("need_jump_to_member", true)
                        if (AppContext.getForegroundProcessName(context) != context.packageName) {
                            intent.putExtra("action_fragment", 0)
                        }
                        // Only mode 1 adds a source extra.
                        intent.putExtra("source", "keyboard_speech_script")
                        context.startActivity(intent)
                        VoiceInputManager.hideInput()
                    }

                    else -> {
                        // Mode 2 picks its target by session state: with a third-party user id it
                        // opens the character market with no extras, otherwise the home activity
                        // with need_login set to true.
                        if (UserSession.hasThirdPartyUserId()) {
                            intent = Intent()
                            intent.setComponent(
                                ComponentName(
                                    "com.talrovan.input",
                                    "com.talrovan.input.character.market.ui.CharacterMarketActivity"
                                )
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        } else {
                            intent = Intent()
                            intent.setComponent(
                                ComponentName(
                                    "com.talrovan.input",
                                    "com.talrovan.input.home.HomeActivity"
                                )
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("need_jump_to_member", false)
                            intent.putExtra("need_login", true)
                            if (AppContext.getForegroundProcessName(context) != context.packageName) {
                                intent.putExtra("action_fragment", 0)
                            }
                            context.startActivity(intent)
                        }
                    }
                }

                // The launching modes return Unit, never null.
                return Unit
            }

            else -> {
                // Every mode outside 0 to 2, negative values included, ends up here and only
                // constructs a view: nothing is started and input is not hidden.
                return when (mode) {
                    3 -> {
                         VoiceWavePopup(this.context)
                    }
                    4 -> {
                        KeyboardChatSearchView(
                            context,
                            null
                        )
                    }
                    else -> {
                        // This view is built with a null attribute set and a default style
                        // attribute of 0, as when a view is created in code rather than inflated.
                        DialogueItemView(
                            context,
                            null,
                            0
                        )
                    }
                }


            }
        }


    }
}

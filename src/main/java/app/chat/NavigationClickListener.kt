/*
 * Opens the screen that matches a home-page tap, chosen by action. Actions 1, 2 and 4 need a
 * third-party user id and ask for login without one. Action 3 depends on whether keyboard setup is
 * finished. Action 5 and every other action not listed open the character chat in different modes.
 * fragment supplies the context, the activity, login requests and activity launches.
 */
package app.chat

import com.talrovan.input.R
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import app.session.UserSession
import com.talrovan.input.character.chat.CharacterChatActivity
import com.talrovan.input.guide.KeyboardGuideActivity
import com.talrovan.input.member.activity.HomeMemberActivity
import com.talrovan.input.setting.SettingActivity
import app.keyboard.media.KeyboardState
import tracking.ToastHelper

class NavigationClickListener(val fragment: MemberBannerViewModel, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // requireContext throws if the fragment is detached, and this branch has no attach
                // check.
                val intent = Intent(fragment.requireContext(), HomeMemberActivity::class.java)
                intent.putExtra("source", "home_member_banner")
                fragment.startActivity(intent)
            }

            1, 2 -> {
                // With no third-party id, requestLogin is called with a source tag and nothing
                // else happens.
                if (!UserSession.hasThirdPartyUserId()) {
                    fragment.requestLogin("intimacy_setting")
                } else if (fragment.isAdded) {
                    val intent = Intent(fragment.requireContext(), SettingActivity::class.java)
                    intent.putExtra("setting_page_name", "intimacy")
                    fragment.startActivity(intent)
                }
            }

            3 -> {
                // 键盘未设置完成时进入引导页，否则打开微信
                if (KeyboardState.checkKeyboardState() != KeyboardState.STATE_KEYBOARD_SETTING_FINISHED) {
                    val context = fragment.requireContext()
                    val intent = Intent(context, KeyboardGuideActivity::class.java)
                    intent.putExtra("launch_source", "home")
                    // Started from the context rather than through the fragment.
                    context.startActivity(intent)
                } else {
                    val context = fragment.requireContext()
                    try {
                        // An explicit component targets another app's launcher activity. It opens
                        // in its own task, clears activities above it and is not kept in history.
                        val intent = Intent()
                        intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // If that app is not installed, a toast replaces the crash. Other
                        // exceptions still propagate.
                        ToastHelper.showToast(R.string.no_app_to_open_toast, fragment.requireContext())
                    }
                }
            }

            4 -> {
                if (!UserSession.hasThirdPartyUserId()) {
                    fragment.requestLogin("character_setting")
                } else {
                    val intent = Intent(fragment.requireContext(), SettingActivity::class.java)
                    intent.putExtra("setting_page_name", "characters")
                    fragment.startActivity(intent)
                }
            }

            5 -> {
                // With no host activity, the tap is ignored instead of throwing.
                val activity = fragment.activity
                if (activity != null) {
                    val intent = Intent(activity, CharacterChatActivity::class.java)
                    intent.putExtra("chat_mode_key", 1)
                    fragment.startActivity(intent)
                }
            }

            else -> {
                val activity = fragment.activity
                if (activity != null) {
                    val intent = Intent(activity, CharacterChatActivity::class.java)
                    // Every action outside 0 to 5, such as 6 or -1, lands here and opens chat mode
                    // 3.
                    intent.putExtra("chat_mode_key", 3)
                    fragment.startActivity(intent)
                }
            }
        }
    }
}

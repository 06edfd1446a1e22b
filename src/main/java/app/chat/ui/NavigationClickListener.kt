/*
 * Turns taps on the host fragment into navigation, chosen by the action code. The targets are the
 * member page, settings pages, the keyboard guide, or the character chat screen in one of two
 * modes. The settings actions first check UserSession. Without a third-party user id, the
 * fragment's openHome is called with a page key instead of starting SettingActivity. Code 6 and
 * any other unmatched code open chat in mode 3.
 */
package app.chat.ui

import android.content.Intent
import android.view.View
import com.talrovan.input.character.chat.CharacterChatActivity
import com.talrovan.input.guide.KeyboardGuideActivity
import com.talrovan.input.member.activity.HomeMemberActivity
import com.talrovan.input.setting.SettingActivity
import app.session.UserSession

/**
 * 首页常用点击监听：按 [action] 分派到 [fragment] 上的对应跳转。
 */
class NavigationClickListener(
    val fragment: IntimacyFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.startActivity(
                    Intent(fragment.requireContext(), HomeMemberActivity::class.java).apply {
                        // The source extra marks this launch as coming from the member banner.
                        putExtra("source", "home_member_banner")
                    })
            }

            1 -> {
                // Without a third-party user id, the user is sent through openHome with the
                // intimacy_setting key instead of SettingActivity.
                if (!UserSession.hasThirdPartyUserId()) {
                    fragment.openHome("intimacy_setting")
                } else if (fragment.isAdded) {
                    fragment.startActivity(
                        Intent(fragment.requireContext(), SettingActivity::class.java).apply {
                            putExtra("setting_page_name", "intimacy")
                        })
                }
            }

            2 -> {
                // This is the same handling as action 1 and opens the intimacy settings page.
                if (!UserSession.hasThirdPartyUserId()) {
                    fragment.openHome("intimacy_setting")
                } else if (fragment.isAdded) {
                    fragment.startActivity(
                        Intent(fragment.requireContext(), SettingActivity::class.java).apply {
                            putExtra("setting_page_name", "intimacy")
                        })
                }
            }

            3 -> {
                fragment.startActivity(
                    Intent(fragment.requireContext(), KeyboardGuideActivity::class.java).apply {
                        // launch_source tells the guide activity that it was opened from home.
                        putExtra("launch_source", "home")
                    })
            }

            4 -> {
                // The key here is character_setting, and the signed-in branch opens the characters
                // settings page.
                if (!UserSession.hasThirdPartyUserId()) {
                    fragment.openHome("character_setting")
                } else {
                    fragment.startActivity(
                        Intent(fragment.requireContext(), SettingActivity::class.java).apply {
                            putExtra(
                                "setting_page_name",
                                "characters"
                            )
                        })
                }
            }

            5 -> {
                // activity?.let makes the click a no-op when the fragment has no activity, and the
                // activity itself serves as the intent's context.
                fragment.activity?.let { activity ->
                    fragment.startActivity(
                        Intent(activity, CharacterChatActivity::class.java).apply {
                            // Chat opens in mode 1 here; the else branch uses mode 3.
                            putExtra(
                                "chat_mode_key", 1
                            )
                        })
                }
            }

            else -> {
                // This catches action 6 and every code not listed, with the same launch as action
                // 5 but with chat_mode_key 3.
                fragment.activity?.let { activity ->
                    fragment.startActivity(
                        Intent(activity, CharacterChatActivity::class.java).apply {
                            putExtra(
                                "chat_mode_key", 3
                            )
                        })
                }
            }
        }
    }
}

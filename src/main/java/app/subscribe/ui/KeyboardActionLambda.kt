/*
 * Routes callbacks from several keyboard, login and subscription screens through one Function1,
 * where kind picks the action and target is cast to the type that action needs. invoke sends kinds
 * 0, 3, 5 and 6 to navigateTo and kinds 9 and 10 to handleItemClick. It handles login-token
 * storage (1), quota refreshes (4, 7) and one-key login failure (11) itself. navigateTo splits
 * again on kind: 0 pages a banner, 5 dismisses a dialog, and any other kind treats the position as
 * a menu index that starts an activity. A target of the wrong type for its kind throws
 * ClassCastException at the cast.
 */
package app.subscribe.ui

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import analytics.AnalyticsEvent
import app.context.AppContext
import app.course.DelayedAction
import app.intimacy.CharacterDetailDialog
import app.keyboard.registry.Candidate
import app.sytarex.SytaRexConfig
import garmeren.UserChatInfoManager
import com.base.subscribe.bean.UserInfo
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.lanvovio.chat.user.model.UserLoginToken
import com.lanvovio.ime.ui.widget.calculator.KeyboardCalculatorView
import com.lanvovio.ime.ui.widget.intimacy.CharacterChatQuotaDetailView
import com.lanvovio.ime.ui.widget.intimacy.setting.IntimacyCharacterSettingLayout
import com.lanvovio.ime.ui.widget.keyboard.KeyView
import com.lanvovio.ime.ui.widget.keyboard.KeyboardInputView
import com.lanvovio.ime.ui.widget.setting.KeyboardSettingListView
import com.lanvovio.ime.ui.widget.setting.systemcfg.KeyboardSystemConfigView
import app.json.MoshiProvider
import kotlin.jvm.internal.Lambda
import lorderen.Logger2
import tracking.Analytics
import app.session.UserSession

/**
 * One-argument callback shared by several screens: [kind] selects the behaviour and
 * [target] is the object that behaviour acts on.
 */
class KeyboardActionLambda(val target: Any?, val kind: Int) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * The target must be a KeyboardSystemConfigView (kind 9, the setting list's onItemClick, is in
     * KeyboardActionLambdaLibraryCopies). Positions 0–6 open a page, 5 shows the calculator
     * in place, other positions do nothing, and the result is false.
     */
    fun handleItemClick(position: Int): Boolean {
        // The when has only an else branch, so the same position table applies whatever the kind.
        when (kind) {
            else -> {
                when (position) {
                    0 -> KeyboardSystemConfigView.openSettingPage(target as KeyboardSystemConfigView, "course")
                    1 -> KeyboardSystemConfigView.openSettingPage(target as KeyboardSystemConfigView, "theme")
                    2 -> KeyboardSystemConfigView.openSettingPage(target as KeyboardSystemConfigView, "voice")
                    3 -> KeyboardSystemConfigView.openSettingPage(target as KeyboardSystemConfigView, "keyboard")
                    4 -> KeyboardSystemConfigView.openSettingPage(target as KeyboardSystemConfigView, "handwriting")
                    5 -> {
                        val view = target as KeyboardSystemConfigView
                        // hideAndReset runs before the view is made visible, so position 5 opens
                        // the calculator on the config view itself instead of starting a page.
                        view.binding.calculator.hideAndReset()
                        view.binding.calculator.visibility = View.VISIBLE
                        Analytics.track(AnalyticsEvent.KEYBOARD_CALCULATOR_ICON_CLICK)
                    }
                    6 -> KeyboardSystemConfigView.openSettingPage(target as KeyboardSystemConfigView, "fast_switch")
                }
                // This false is what invoke returns for kinds 9 and 10.
                return false
            }
        }
    }

    fun navigateTo(position: Int) {
        when (kind) {
            // A position of -1 is ignored. Otherwise the banner advances only when its ViewPager2
            // scroll state is 0 (idle), so a page the user is dragging is not interrupted.
            0 -> if (position != -1) {
                // 自动翻到下一页
                val fragment = target as MemberPayFragment
                if (fragment.viewBinding.banner.viewPager2.scrollState == 0) {
                    // Wraps past the last page: currentItem 2 with itemCount 3 gives (2 + 1) % 3 =
                    // 0, the first page.
                    val nextItem =
                        (fragment.viewBinding.banner.currentItem + 1) % fragment.viewBinding.banner.itemCount
                    fragment.viewBinding.banner.setCurrentItem(nextItem)
                }
            }

            // The keyboard's character dialog (CharacterDetailDialog) closes when the orientation changes.
            5 -> (target as Dialog).dismiss()

            else -> when (position) {
                0 -> {
                    val componentName =
                        ComponentName("com.talrovan.input",
                            "com.talrovan.input.character.market.ui.CharacterMarketActivity")
                    val intent = Intent()
                    intent.putExtra("source", "keyboard_character_setting")
                    intent.component = componentName
                    // FLAG_ACTIVITY_NEW_TASK is set on each intent here because the target is used
                    // as a plain Context, which may not be an Activity, and startActivity from a
                    // non-Activity context needs that flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    (target as Context).startActivity(intent)
                }
                1 -> {
                    // Positions 1 and 4 share this shape. With a third-party user id, the settings
                    // activity opens at a named page (characters or intimacy). Without one, the
                    // home activity opens with need_login true and need_jump_to_member false.
                    if (UserSession.hasThirdPartyUserId()) {
                        // 有用户id
                        val intent = Intent()
                        intent.component = ComponentName(
                            "com.talrovan.input",
                            "com.talrovan.input.setting.SettingActivity"
                        )
                        intent.putExtra("setting_page_name", "characters")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        (target as Context).startActivity(intent)
                    } else {
                        // 没用户id
                        val intent = Intent()
                        intent.component = ComponentName(
                            "com.talrovan.input",
                            "com.talrovan.input.home.HomeActivity"
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("need_jump_to_member", false)
                        intent.putExtra("need_login", true)
                        val context = target as Context
                        // action_fragment is set to 0 only when the foreground process name
                        // differs from this context's package name.
                        if (AppContext.getForegroundProcessName(
                                context
                            ) != context.packageName
                        ) {
                            intent.putExtra(
                                "action_fragment",
                                0
                            )
                        }
                        context.startActivity(intent)
                    }
                }
                2 -> {
                    // 分身
                    val componentName =
                        ComponentName("com.talrovan.input",
                            "com.talrovan.input.character.customize.CharacterCustomizeHomeActivity")
                    val intent = Intent()
                    intent.putExtra("source", "keyboard")
                    intent.component = componentName
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    (target as Context).startActivity(intent)
                }
                3 -> {
                    // 会员
                    val componentName =
                        ComponentName("com.talrovan.input",
                            "com.talrovan.input.member.activity.HomeMemberActivity")
                    val intent = Intent()
                    intent.component = componentName
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("source", "keyboard_character_setting")
                    (target as Context).startActivity(intent)
                }
                4 -> {
                    // 亲密度
                    Analytics.track(AnalyticsEvent.CHARACTER_KEYBOARD_INTIMACY_CLICK)
                    if (UserSession.hasThirdPartyUserId()) {
                        // 有用户id
                        val intent = Intent()
                        intent.component = ComponentName(
                            "com.talrovan.input",
                            "com.talrovan.input.setting.SettingActivity"
                        )
                        intent.putExtra("setting_page_name", "intimacy")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        (target as Context).startActivity(intent)
                    } else {
                        // 没用户id
                        val intent = Intent()
                        intent.component = ComponentName(
                            "com.talrovan.input",
                            "com.talrovan.input.home.HomeActivity"
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("need_jump_to_member", false)
                        intent.putExtra("need_login", true)
                        val context = target as Context
                        if (AppContext.getForegroundProcessName(
                                context
                            ) != context.packageName
                        ) {
                            intent.putExtra(
                                "action_fragment",
                                0
                            )
                        }
                        context.startActivity(intent)
                    }
                }
            }
        }
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kinds 0, 3, 5 and 6 all expect a Number and pass its Int value to navigateTo, which
            // decides by kind what the position means.
            0 -> navigateTo((p1 as Number).toInt())

            1 -> {
                val token = p1 as UserLoginToken?
                if (UserChatInfoManager.loginToken != token) {
                    Log.d("UserChatInfoManager", "getAllUserInfoFromRemote: update userLoginToken")
                    UserChatInfoManager.setLoginToken(token)
                    val editor = UserChatInfoManager.preferences.edit()
                    val adapter = MoshiProvider.get().adapter(UserLoginToken::class.java)
                    var json: String? = null
                    try {
                        // If Moshi fails to serialize, the error is printed and json stays null.
                        // putString with null then removes the user_login_token key, and apply()
                        // writes asynchronously.
                        json = adapter.toJson(token)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    editor.putString("user_login_token", json).apply()
                }
            }

            3 -> navigateTo((p1 as Number).toInt())

            4 -> {
                // The UserInfo argument is only cast and otherwise unused; the refresh takes no
                // data from it.
                p1 as UserInfo?
                (target as CharacterChatQuotaDetailView).refreshQuotaText()
            }

            5 -> navigateTo((p1 as Number).toInt())

            6 -> navigateTo((p1 as Number).toInt())

            7 -> {
                // As with kind 4, the argument is only cast. The quota detail is updated before
                // the character item.
                p1 as UserInfo?
                val layout = target as IntimacyCharacterSettingLayout
                layout.binding.quotaDetail.updateQuota()
                layout.updateCharacterItem()
            }

            9 -> {
                // Kinds 9 and 10 are the only cases that return something other than Unit:
                // handleItemClick's false.
                return handleItemClick((p1 as Number).toInt())
            }

            10 -> {
                return handleItemClick((p1 as Number).toInt())
            }

            11 -> {
                // Kind 11 expects the failure's Throwable. It reports a net_err failure to the
                // phone-login callback if one is registered, then logs the message. It then opens
                // PlNoteLoginActivity with 4 over the target Activity, and quits the login page
                // when authHelper is set.
                p1 as Throwable
                val callback = PhoneLoginHelper.mPlCallback
                if (callback != null) {
                    callback.onLoginFailed("one_key_login", "-1", "-1", "net_err")
                }
                Logger2.log("失败 = " + p1.message + " ")
                PlNoteLoginActivity.start(target as Activity, 4)
                SytaRexConfig.authHelper?.quitLoginPage()
            }

        }
        // Kinds not handled above, such as 2 or 8, do nothing and return Unit.
        return Unit
    }
}

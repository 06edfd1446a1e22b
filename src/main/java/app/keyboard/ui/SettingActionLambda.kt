/*
 * Runs one of many small callbacks in a single class: the integer kind picks which branch of
 * invoke runs, and target is cast to whatever object that branch needs, such as a splash screen, a
 * view, a dialog, a coroutine continuation or a context. Several kinds share two helpers:
 * handleSettingClick turns a setting index into a page open or a view action, and
 * openSettingsTarget either moves a banner, resets a panel, closes a dialog or starts an activity.
 * The argument p1 must match the type the chosen branch casts to, otherwise a ClassCastException
 * is thrown.
 */
package app.keyboard.ui

import com.talrovan.input.R
import analytics.AnalyticsEvent as AdReportEvent
import analytics.AnalyticsEvent
import tracking.Analytics as AnalyticsReporter
import analytics.report.DateFormats
import analytics.report.IncentiveAdManager
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.ZAJ
import app.account.AccountFacade
import app.chat.DispatchRunnable
import app.ad.prefs.AdPrefs
import app.course.dialog.RetainPopupDialog
import app.service.PrivacyGatedStartTask
import app.ui.binding.ListItemBinding
import usercfg.FeatureFlags
import banner.BannerPage
import callback.LoginResultCallback
import com.base.subscribe.bean.UserInfo
import com.talrovan.input.InputApp
import com.talrovan.input.ad.model.AdConfig
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.splash.SplashActivity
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
import incentive.IncentiveAdFragment
import jalralia.Candidate
import app.json.MoshiProvider
import kotlin.coroutines.Continuation
import login.LoginLogger
import login.NoteLoginStarter
import mapping.ConstantResult
import onekey.OneKeyLoginManager
import panel.SelectionPanel
import kotlinx.coroutines.GlobalScope
import runtime.StartupTasks
import kotlinx.coroutines.Dispatchers
import lorderen.CoroutineLauncher as TaskLauncher
import sdk.SdkInitializerImpl
import sdk.SdkServices
import serial.GeneratedDescriptor
import task.CompletionListener
import garmeren.UserChatInfoManager
import app.context.AppContext as StringResolver
import views.BannerBinding

/** Callback whose behaviour is chosen by [kind]; [target] is the object it acts on. */
class SettingActionLambda(
    val target: Any,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Each branch returns Unit except 10, which returns true; 11 and 12, which return the Boolean
     * from handleSettingClick; 16, which returns a String; and the fallback, which returns the
     * target itself.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // A null config falls back to a default AdConfig, so the splash flow still goes on when no
        // ad settings were loaded.
        0 -> {
            val config = p1 as AdConfig? ?: AdConfig()

            // The first_boot flag is read and then cleared in the same step, so only the very
            // first call uses the first-boot ad rule and every later call uses the regular one.
            val showScreenAd =
                if (FeatureFlags.prefs().getBoolean("first_boot", true)) {
                    FeatureFlags.prefs().edit().putBoolean("first_boot", false)
                        .apply()
                    config.shouldFirstBootShowScreenAd()
                } else {
                    config.shouldShowScreenAd()
                }
            val waitTime = config.screenAd.waitTime
            // A waitTime of 0 gives a 5000 ms default; otherwise seconds become milliseconds, so a
            // waitTime of 3 gives 3000 ms.
            val duration = if (waitTime == 0) 5000L else (waitTime * 1000).toLong()

            // When the ad is refused, the message passed on is chosen by screenAd.isOpen, which
            // tells a disabled switch apart from a show still inside its interval.
            if (!showScreenAd) {
                val event = AdReportEvent.AD_OPENSCREEN_DENY_LOSED
                ZAJ.v(
                    "message",
                    if (!config.screenAd.isOpen) "开关为关" else "在设定的时间间隔内不展示",
                    event,
                    event,
                )
            }
            // user_agree is stored before the chat, SDK and startup initialisation below runs.
            FeatureFlags.prefs().edit().putBoolean("user_agree", true)
                .apply()
            UserChatInfoManager.init()
            InputApp.instance!!.onUserAgreed()
            (SdkServices.initializer.value as SdkInitializerImpl).install(InputApp.instance!!)
            StartupTasks.run(InputApp.instance!!)
            // The gated start task runs on the IO dispatcher in GlobalScope, so it is not tied to
            // the splash activity's lifetime.
            TaskLauncher.launch(GlobalScope, Dispatchers.IO, null, { PrivacyGatedStartTask().run() }, 2)
            // The splash ad task gets the ad decision and the duration worked out above, and
            // InputApp runs it once it is ready.
            InputApp.instance!!.runWhenReady(
                SplashAdTask(
                    showScreenAd,
                    target as SplashActivity,
                    duration,
                ),
            )
            Unit
        }

        1 -> {
            val it = p1 as Boolean
            // false means no reward was granted, and the fragment shows the plain gift-pack title
            // and text.
            if (!it) {
                val fragment = target as IncentiveAdFragment
                (fragment.binding.customGiftPackageRewardTitle as TextView).text =
                    StringResolver.string(R.string.custom_gift_reward_title)
                (fragment.binding.customGiftPackageRewardContent as TextView).text =
                    StringResolver.string(R.string.custom_gift_reward_content)
            } else {
                // The reward is recorded before the texts are built, so hasRewardLeft and
                // rewardCount below already include it.
                IncentiveAdManager.recordReward()
                val fragment = target as IncentiveAdFragment
                (fragment.binding.customGiftPackageRewardTitle as TextView).text =
                    StringResolver.string(R.string.custom_gift_reward_success_title)
                val contentView = fragment.binding.customGiftPackageRewardContent as TextView
                // With no reward left, the text gives the next possible time as last show time
                // plus interval; otherwise it gives the current reward count.
                contentView.text = if (!IncentiveAdManager.hasRewardLeft()) {
                    StringResolver.format(
                        R.string.custom_gift_reward_next_time,
                        DateFormats.format(AdPrefs.lastShowTime() + AdPrefs.interval()),
                    )
                } else {
                    StringResolver.format(R.string.custom_gift_reward_count, IncentiveAdManager.rewardCount())
                }
                // The limit text is shown as well once the remaining count reaches zero or below.
                if (AdPrefs.remainingCount() <= 0) {
                    fragment.showAdLimitText()
                }
                Toast.makeText(
                    fragment.requireContext(),
                    StringResolver.format(R.string.custom_gift_reward_toast, IncentiveAdManager.rewardCount()),
                    Toast.LENGTH_SHORT,
                ).show()
            }
            Unit
        }

        2 -> {
            openSettingsTarget((p1 as Number).toInt())
            Unit
        }

        3 -> {
            val it = p1 as UserLoginToken
            // The token is only stored and persisted when it differs from the one already held, so
            // repeat deliveries of the same token write nothing.
            if (UserChatInfoManager.loginToken != it) {
                Log.d(
                    "UserChatInfoManager",
                    "getAllUserInfoFromRemote: update userLoginToken",
                )
                UserChatInfoManager.setLoginToken(it)
                val editor = UserChatInfoManager.preferences.edit()
                val adapter = MoshiProvider.get().adapter(UserLoginToken::class.java)
                var json: String? = null
                // If Moshi fails to serialise, the error is printed and json stays null, and that
                // null is what gets written under user_login_token.
                try {
                    json = adapter.toJson(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                editor.putString("user_login_token", json).apply()
            }
            Unit
        }

        4 -> {
            val it = p1 as String
            val calculatorView = target as KeyboardCalculatorView
            val tv = calculatorView.binding.resultText
            // An empty result leaves the text and colour already shown unchanged.
            if (it.isNotEmpty()) {
                tv.setTextColor(calculatorView.textColor)
                tv.text = it
            }
            // The runnable is posted to the content view, so it runs on the UI thread after the
            // current work there.
            calculatorView.binding.contentView.post(DispatchRunnable(calculatorView, 10))
            Unit
        }

        5 -> {
            openSettingsTarget((p1 as Number).toInt())
            Unit
        }

        7 -> {
            openSettingsTarget((p1 as Number).toInt())
            Unit
        }

        8 -> {
            openSettingsTarget((p1 as Number).toInt())
            Unit
        }

        9 -> {
            val it = p1 as UserInfo
            val layout = target as IntimacyCharacterSettingLayout
            layout.binding.quotaView.refresh()
            layout.refresh()
            Unit
        }

        10 -> {
            val candidate = p1 as Candidate
            // The shared key view is reset before the list is swapped to the keys mapped to the
            // candidate's key.
            KeyView.shared.reset()
            (target as ListItemBinding).keyList.submit(KeyboardInputView.keyListMap[candidate.key] as List<*>)
            true
        }

        11 -> {
            handleSettingClick((p1 as Number).toInt())
        }

        12 -> {
            handleSettingClick((p1 as Number).toInt())
        }

        13 -> {
            // A one-key login failure is reported to the phone-login callback, if one is set, as a
            // network error with -1 codes, and then the flow falls back to the note login page.
            val it = p1 as Throwable
            (PhoneLoginHelper.mPlCallback as LoginResultCallback?)?.onResult(
                "one_key_login",
                "-1",
                "-1",
                "net_err",
            )
            LoginLogger.log("失败 = " + it.message + " ")
            NoteLoginStarter.start(
                PlNoteLoginActivity.Companion,
                target as Activity,
                4,
            )
            // The one-key auth page is closed last, after the fallback page has been started.
            OneKeyLoginManager.mPhoneNumberAuthHelper?.quitLoginPage()
            Unit
        }

        14 -> {
            (target as Continuation<Unit>).resumeWith(Result.success(Unit))
            Unit
        }

        15 -> {
            (target as CompletionListener).onComplete()
            Unit
        }

        6 -> {
            val it = p1 as UserInfo
            (target as CharacterChatQuotaDetailView).refresh()
            Unit
        }

        16 -> {
            val index = (p1 as Number).toInt()
            val descriptor = target as GeneratedDescriptor
            // Builds a label from the element name and its serial name at the given index, for
            // example index 1 with names[1] = "age" gives "age: " plus the serial name of element
            // 1.
            descriptor.names[index] + ": " + descriptor.elementDescriptor(index).serialName()
        }

        else -> {
            // The fallback only checks that p1 is a List and then hands back target as a
            // ConstantResult; any other type throws.
            p1 as List<*>
            target as ConstantResult
        }
    }

    /**
     * For kind 11 the result comes from the list view's click action, or false when none is set;
     * for every other kind the system-config branch runs and always returns false.
     */
    fun handleSettingClick(action: Int): Boolean = when (kind) {
        11 -> {
            val callback = (target as KeyboardSettingListView).itemClickAction
            // The action's result is cast to Boolean, so the registered action must return one.
            if (callback != null) callback.invoke(action) as Boolean else false
        }
        else -> {
            val settingView = target as KeyboardSystemConfigView
            // Indexes 7 to 10 are forwarded to doOnSettingClick unchanged, 5 opens the calculator,
            // the rest open a named settings page, and unknown indexes do nothing.
            when (action) {
                10 -> {
                    settingView.doOnSettingClick?.invoke(10)
                }

                9 -> {
                    settingView.doOnSettingClick?.invoke(9)
                }

                8 -> {
                    settingView.doOnSettingClick?.invoke(8)
                }

                7 -> {
                    settingView.doOnSettingClick?.invoke(7)
                }

                6 -> {
                    KeyboardSystemConfigView.openSettingPage(
                        settingView,
                        "fast_switch",
                    )
                }

                5 -> { // Calculator
                    // The calculator is reset before it is made visible, so it never shows a
                    // previous result.
                    settingView.binding.calculatorView.reset()
                    settingView.binding.calculatorView.visibility = View.VISIBLE
                    AnalyticsReporter.report(AnalyticsEvent.KEYBOARD_CALCULATOR_ICON_CLICK)
                }

                4 -> {
                    KeyboardSystemConfigView.openSettingPage(
                        settingView,
                        "handwriting",
                    )
                }

                3 -> {
                    KeyboardSystemConfigView.openSettingPage(
                        settingView,
                        "keyboard",
                    )
                }

                2 -> {
                    KeyboardSystemConfigView.openSettingPage(
                        settingView,
                        "voice",
                    )
                }

                1 -> {
                    KeyboardSystemConfigView.openSettingPage(
                        settingView,
                        "theme",
                    )
                }

                0 -> {
                    KeyboardSystemConfigView.openSettingPage(
                        settingView,
                        "course",
                    )
                }

                else -> {}
            }
            false
        }
    }

    /**
     * Kind 2 moves the banner, 5 refreshes the selection panel, 7 closes the dialog, and every
     * other kind, such as 8, treats target as a Context and opens a page by position.
     */
    fun openSettingsTarget(position: Int) {
        when (kind) {
            // A position of -1 leaves the banner untouched.
            2 -> if (position != -1) {
                val page = target as BannerPage
                // The banner only advances while the pager is idle, so a user swipe in progress is
                // not interrupted.
                if ((page.requireBinding() as BannerBinding).banner.viewPager2.scrollState == 0) {
                    // The index wraps around, so with currentItem 4 and itemCount 5 it becomes (4
                    // + 1) % 5 = 0, the first page.
                    val currentItem = ((page.requireBinding() as BannerBinding).banner.currentItem + 1) %
                        (page.requireBinding() as BannerBinding).banner.itemCount
                    (page.requireBinding() as BannerBinding).banner.currentItem = currentItem
                }
            }

            5 -> {
                val panel = target as SelectionPanel
                panel.reset()
                panel.refresh()
            }

            7 -> (target as RetainPopupDialog).dismiss()

            else -> when (position) {
                0 -> {
                    val intent = Intent()
                    intent.component = ComponentName(
                        "com.talrovan.input",
                        "com.talrovan.input.character.market.ui.CharacterMarketActivity",
                    )
                    intent.putExtra("source", "keyboard_character_setting")
                    // FLAG_ACTIVITY_NEW_TASK is needed because target may be a non-Activity
                    // Context, from which Android refuses to start an activity without a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    (target as Context).startActivity(intent)
                }

                1 -> {
                    // Users with a third-party user id go straight to the characters settings
                    // page; others are sent to the home page with need_login set.
                    if (AccountFacade.hasThirdPartyUserId()) {
                        val intent = Intent()
                        intent.component = ComponentName(
                            "com.talrovan.input",
                            "com.talrovan.input.setting.SettingActivity",
                        )
                        intent.putExtra("setting_page_name", "characters")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        (target as Context).startActivity(intent)
                    } else {
                        val intent = Intent()
                        intent.component = ComponentName(
                            "com.talrovan.input",
                            HomeActivity::class.java.name,
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("need_jump_to_member", false)
                        intent.putExtra("need_login", true)
                        val context = target as Context
                        // action_fragment 0 is only added when the foreground process is not this
                        // app's own package.
                        if (StringResolver.getForegroundProcessName(context) != context.packageName) {
                            intent.putExtra("action_fragment", 0)
                        }
                        context.startActivity(intent)
                    }
                }

                2 -> {
                    val intent = Intent()
                    intent.component = ComponentName(
                        "com.talrovan.input",
                        "com.talrovan.input.character.customize.CharacterCustomizeHomeActivity",
                    )
                    intent.putExtra("source", "keyboard")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    (target as Context).startActivity(intent)
                }

                3 -> {
                    val intent = Intent()
                    intent.component = ComponentName(
                        "com.talrovan.input",
                        "com.talrovan.input.member.activity.HomeMemberActivity",
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("source", "keyboard_character_setting")
                    (target as Context).startActivity(intent)
                }

                4 -> {
                    // The intimacy click is reported before the login check, so it is counted for
                    // both paths.
                    AnalyticsReporter.report(AnalyticsEvent.CHARACTER_KEYBOARD_INTIMACY_CLICK)
                    // Follows the same logged-in or login-required split as position 1, but opens
                    // the intimacy settings page.
                    if (AccountFacade.hasThirdPartyUserId()) {
                        val intent = Intent()
                        intent.component = ComponentName(
                            "com.talrovan.input",
                            "com.talrovan.input.setting.SettingActivity",
                        )
                        intent.putExtra("setting_page_name", "intimacy")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        (target as Context).startActivity(intent)
                    } else {
                        val intent = Intent()
                        intent.component = ComponentName(
                            "com.talrovan.input",
                            HomeActivity::class.java.name,
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("need_jump_to_member", false)
                        intent.putExtra("need_login", true)
                        val context = target as Context
                        if (StringResolver.getForegroundProcessName(context) != context.packageName) {
                            intent.putExtra("action_fragment", 0)
                        }
                        context.startActivity(intent)
                    }
                }
            }
        }
    }
}

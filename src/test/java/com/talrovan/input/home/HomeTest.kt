package com.talrovan.input.home

import android.view.KeyEvent
import android.view.View
import app.prefs.PreferenceHelper
import com.talrovan.input.R
import com.talrovan.input.ime.core.service.KeyboardHost
import com.talrovan.input.member.activity.HomeMemberActivity
import com.talrovan.input.setting.SettingActivity
import com.talrovan.input.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Screen
import start.ServerTest

/**
 * The home screen: the member banner shows, the bottom tabs switch the page and name it (the fifth opens the member
 * page), back exits only when pressed twice, and a sentence of the chat tab's phrases is typed.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest : ServerTest() {

    /** Each test is a first start: the consent a test before gave (kept in a static) is gone. */
    @Before
    fun firstStart() {
        PreferenceHelper.prefs().edit().putBoolean("user_agree", false).commit()
    }

    @Test
    fun tabsSwitchPagesAndBackTwiceExits() {
        Screen.online()
        // Consent first, as the splash takes it: the SDKs that home reads start with it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Screen.settle(1)
        Screen.findText(splash.getString(R.string.privacy_agree))!!.performClick()
        Screen.settle(10) { shadowOf(splash.application).nextStartedActivity != null }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Screen.settle(2)
        assertEquals("HomeMainFragment", home.getVisibleFragment()?.tag)

        // A guest not in the check-in program: the member banner shows its words, and the fifth tab is named for
        // the member page it opens.
        assertTrue(Screen.settle(10) { Screen.findText(home.getString(R.string.member_banner_title)) != null })
        assertEquals("会员", home.binding.bottomNavigationView.menu.findItem(R.id.action_guide).title.toString())
        home.binding.bottomNavigationView.selectedItemId = R.id.action_guide
        assertEquals(HomeMemberActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)

        home.binding.bottomNavigationView.selectedItemId = R.id.action_im
        Screen.settle(2)
        assertEquals("HomeImageChatFragment", home.getVisibleFragment()?.tag)
        // Its word is the one the keyboard's image-chat entry shows.
        assertEquals(home.getString(R.string.keyboard_tool_image_chat), home.binding.bottomNavigationView.menu.findItem(R.id.action_im).title.toString())

        home.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertFalse(home.isFinishing)
        assertEquals(home.getString(R.string.string_pressed_back_exit), ShadowToast.getTextOfLatestToast())
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertTrue(home.isFinishing)
    }

    @Test
    fun aSentenceOfThePhrasesPageIsTyped() {
        val home = Screen.homeAfterConsent()
        // The keyboard is up in another app's text field.
        val host = KeyboardHost()
        home.binding.bottomNavigationView.selectedItemId = R.id.action_chat
        Screen.settle(2)
        home.requireViewById<View>(R.id.home_content_expressions).performClick()
        // The server's categories, each with its sub-categories; one opens its sentences.
        assertTrue(Screen.settle(10) { Screen.findText("问候") != null && Screen.findText("节日") != null })
        Screen.findText("早安")!!.performClick()
        Robolectric.buildActivity(SettingActivity::class.java, Screen.nextStarted()).setup()
        val sentence = "早安，今天也要元气满满！"
        assertTrue(Screen.settle(10) { Screen.findText(sentence) != null })
        Screen.findText(sentence)!!.performClick()
        assertEquals(sentence, host.awaitText(sentence))
    }

    @Test
    fun aGuestWithRepliesLeftIsNotSentToMembership() {
        val home = Screen.homeAfterConsent()
        home.binding.bottomNavigationView.selectedItemId = R.id.action_chat
        // The phrases page reads the guest's AI replies left for the day (3) from the server as it shows.
        Screen.settle(3)
        home.requireViewById<View>(R.id.speech_ai_reply_button).performClick()
        Screen.settle(1)
        assertNotEquals(View.VISIBLE, home.requireViewById<View>(R.id.speech_ai_reply_hint).visibility)
    }
}

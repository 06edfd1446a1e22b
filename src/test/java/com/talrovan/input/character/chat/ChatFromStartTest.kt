package com.talrovan.input.character.chat

import android.view.View
import android.widget.EditText
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.talrovan.input.R
import com.talrovan.input.member.activity.HomeMemberActivity
import garmeren.UserChatInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Screen
import start.SmsLogin
import start.ServerTest

/** The AI chat from home: the reply entry opens the chat, which asks a logged-out user to log in, then replies, and the history stays; the mentor answers while the quota the app reads is left. */
@RunWith(RobolectricTestRunner::class)
class ChatFromStartTest : ServerTest() {


    @Test
    fun replyEntryGetsAReplyKeptInHistory() {
        val home = Screen.homeAfterConsent()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        home.findViewById<View>(R.id.intimacy_ai_reply)!!.performClick()
        val intent = Screen.nextStarted()!!
        assertEquals(1, intent.getIntExtra(CharacterChatActivity.CHAT_MODE_KEY, 0))
        val controller = Robolectric.buildActivity(CharacterChatActivity::class.java, intent).setup()
        val chat = controller.get()
        Screen.settle(3)

        (chat.binding.messageInput as EditText).setText("今晚一起吃饭吗")
        chat.binding.voiceButton.performClick()
        val login = Screen.nextStarted()!!
        assertEquals(PlNoteLoginActivity::class.java.name, login.component?.className)
        assertTrue(SmsLogin.run(login, "13800138001"))
        // The session hands the pay user on to the chat's own login, which then syncs the user.
        assertTrue(Screen.settle(10) { UserChatInfoManager.loginToken != null && UserChatInfoManager.remoteLoginJob?.isCompleted == true })

        // No character is chosen yet, so the chat shows the character list, loaded; the user picks one.
        assertTrue(Screen.settle(5) { Screen.findText("幽默段子手") != null })
        assertEquals(emptyList<String>(), Screen.panelTexts())
        (Screen.findText("幽默段子手")!!.parent as View).performClick()
        assertTrue(Screen.settle(10) { UserChatInfoManager.userInfo.selectedStyleId != null })
        chat.binding.voiceButton.performClick()
        val reply = "哈哈，这个问题我认真想了想，「今晚一起吃饭吗」的答案嘛，先听听你的想法，笑死我了"
        assertTrue(Screen.settle(10) { Screen.findText(reply) != null })
        assertEquals("", chat.binding.messageInput.text.toString())

        // Closed and opened again, the chat reads the same history back from chat_db.
        controller.pause().stop().destroy()
        Robolectric.buildActivity(CharacterChatActivity::class.java, intent).setup()
        assertTrue(Screen.settle(5) { Screen.findText(reply) != null })

        // The mentor from home: its answers count against the quota the app reads for it, shared with the replies
        // (one used above); once that is used up, the app itself asks for membership.
        app.clearNextStartedActivities()
        home.findViewById<View>(R.id.intimacy_ai_mentor)!!.performClick()
        val mentorIntent = Screen.nextStarted()!!
        assertEquals(3, mentorIntent.getIntExtra(CharacterChatActivity.CHAT_MODE_KEY, 0))
        val mentor = Robolectric.buildActivity(CharacterChatActivity::class.java, mentorIntent).setup().get()
        Screen.settle(3)
        fun ask(text: String) {
            (mentor.binding.messageInput as EditText).setText(text)
            mentor.binding.voiceButton.performClick()
        }
        for (text in listOf("在吗", "吃了吗")) {
            ask(text)
            assertTrue(Screen.settle(10) { Screen.findText("对方说「$text」，是在向你提问，等着你的回应。") != null })
        }
        app.clearNextStartedActivities()
        ask("睡了吗")
        assertEquals(HomeMemberActivity::class.java.name, Screen.nextStarted()?.component?.className)
        assertEquals(mentor.getString(R.string.chat_reply_paywall_hint), ShadowToast.getTextOfLatestToast())
    }
}

package app.character.customize

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.UserInfo
import com.talrovan.input.R
import com.talrovan.input.character.customize.CharacterCustomizeHomeActivity
import com.talrovan.input.character.customize.CharacterCustomizeSettingActivity
import com.talrovan.input.character.customize.history.CharacterCustomizeHistoryActivity
import garmeren.UserChatInfoManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Screen
import start.ServerTest
import start.SmsLogin

/** A custom character made on the seven pages from home, saved once by the server and listed once in the history. */
@RunWith(RobolectricTestRunner::class)
class CustomFromStartTest : ServerTest() {

    private fun tap(text: String) {
        val view = Screen.findText(text)!!
        (if (view.hasOnClickListeners()) view else view.parent as View).performClick()
        Screen.settle(2)
    }

    private fun type(id: Int, text: String) {
        Screen.windows().last().findViewById<EditText>(id)!!.setText(text)
        Screen.settle(1)
    }

    @Test
    fun customCharacterIsSavedAndListed() {
        // A user whose profile an earlier launch saved on this device.
        runBlocking {
            UserChatInfoManager.userInfoLoadJob?.join()
            UserChatInfoManager.saveUserInfo(UserInfo(1, "2000-01-01", 0.5f))
            UserChatInfoManager.saveUserCharacters(listOf(CharacterDetail(1, "温柔", false, false, "", "", "", "", true, 0, 0, 0)))
        }
        val home = Screen.homeAfterConsent()
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        home.findViewById<View>(R.id.intimacy_customize)!!.performClick()
        val customizeHome = Robolectric.buildActivity(CharacterCustomizeHomeActivity::class.java, Screen.nextStarted()).setup().get()
        Screen.settle(2)
        // Its carousels scroll until the page is destroyed; under Robolectric, whose frames move the clock, they would keep the looper busy.
        customizeHome.handler.removeCallbacksAndMessages(null)
        // The history asks a logged-out user to log in first.
        val history = customizeHome.characterCustomizeActivityBinding.hintView
        history.performClick()
        assertTrue(SmsLogin.run(Screen.nextStarted()!!, "13800138005"))
        assertTrue(Screen.settle(10) { UserChatInfoManager.loginToken != null && UserChatInfoManager.remoteLoginJob?.isCompleted == true })

        tap("开始定制")
        val setting = Screen.nextStarted()!!
        assertEquals(CharacterCustomizeSettingActivity::class.java.name, setting.component?.className)
        Robolectric.buildActivity(CharacterCustomizeSettingActivity::class.java, setting).setup()
        Screen.settle(3)

        type(R.id.input_edit, "小雨")
        tap("下一步")
        tap("设计师"); tap("确定")
        tap("旅行"); tap("摄影"); tap("下一步")
        tap("温柔"); tap("体贴"); tap("下一步")
        type(R.id.character_name, "雨")
        Screen.windows().last().findViewById<View>(R.id.back_button)!!.performClick()
        // The name page saves the character; the summary page shows it and, left alone, it stays a draft to generate.
        assertTrue(Screen.settle(10) { Screen.findText("旅行，摄影") != null })
        Screen.settle(5)
        assertNotNull(Screen.findText("生成角色"))
        assertNull(Screen.findText("添加到键盘"))
        assertEquals(emptyList<String>(), Screen.panelTexts())

        history.performClick()
        val list = Screen.nextStarted()!!
        assertEquals(CharacterCustomizeHistoryActivity::class.java.name, list.component?.className)
        val rows = Robolectric.buildActivity(CharacterCustomizeHistoryActivity::class.java, list).setup().get().historyAdapter
        assertTrue(Screen.settle(10) { Screen.windows().last().findViewById<TextView>(R.id.customized_title)?.text == "雨" })
        assertEquals(1, rows.itemCount)
        assertNotNull(Screen.findText(RuntimeEnvironment.getApplication().getString(R.string.label_character_create_done)))
        assertEquals(emptyList<String>(), Screen.panelTexts())
    }
}

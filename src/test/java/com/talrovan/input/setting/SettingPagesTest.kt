package com.talrovan.input.setting

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ad.prefs.AdPrefs
import app.chat.ui.HomeThemeFragment
import app.chat.ui.VideoFragment
import app.course.HomeCourseFragment
import app.theme.ThemeEnableManager
import app.tts.settings.HandwritingSettingsFragment
import app.tts.settings.RoleSelectFragment
import app.tts.settings.SoundSettingFragment
import app.tts.settings.TtsSettingsFragment
import app.tts.settings.VoiceRoleFragment
import app.profile.setup.BirthdayPickerFragment
import app.profile.setup.GenderSelectFragment
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.UserInfo
import com.talrovan.input.character.setting.CharacterSettingActivity
import com.talrovan.input.setting.user.KeyboardBasicSettingActivity
import com.talrovan.input.R
import expressions.SolvoNorFragment
import garmeren.UserChatInfoManager
import imagechat.Jobs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import quareno.IntimacySettingFragment
import start.Screen
import start.ServerTest
import store.SkinItemTouchHelperCallback
import java.time.Duration

/** Each settings page opens by its setting_page_name, and what is set on it is there when it opens again; the basic settings from the Mine tab. */
@RunWith(RobolectricTestRunner::class)
class SettingPagesTest : ServerTest() {

    /** SettingActivity as the keyboard's settings panel starts it, and the page it shows. */
    private inline fun <reified T : Fragment> page(name: String, extras: Intent.() -> Unit = {}): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java)
            .putExtra("setting_page_name", name).putExtra("source", "keyboard_setting").apply(extras)
        val activity = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        Screen.settle(1)
        return activity.supportFragmentManager.findFragmentById(R.id.setting_container) as T
    }

    @Test
    fun eachPageOpensAndKeepsItsSetting() {
        // A woman born on 2000-01-01 whose profile and characters an earlier launch saved on this device.
        runBlocking {
            UserChatInfoManager.userInfoLoadJob?.join()
            UserChatInfoManager.saveUserInfo(UserInfo(2, "2000-01-01", 0.5f))
            UserChatInfoManager.saveUserCharacters(listOf("温柔学姐", "阳光学长", "幽默段子手").mapIndexed { i, name ->
                CharacterDetail(i + 1, name, true, false, "", "", "", "", true, 0, 0, 0)
            })
        }
        val home = Screen.homeAfterConsent()
        // The read-aloud switch is for members; a watched reward ad makes one for an hour.
        AdPrefs.setIncentiveStartTime(System.currentTimeMillis())
        AdPrefs.setIncentiveExpirationTime(3_600_000L)

        page<TtsSettingsFragment>("fast_switch").binding!!.ttsSwitch.performClick()
        assertTrue(page<TtsSettingsFragment>("fast_switch").binding!!.ttsSwitch.isChecked)

        page<VoiceRoleFragment>("voice").binding!!.roleOption2.performClick()
        assertTrue(page<VoiceRoleFragment>("voice").binding!!.roleOption2.isSelected)

        page<HandwritingSettingsFragment>("handwriting").binding!!.strokeSeekbar.apply { progress = 0; onStopTrackingTouch(this) }
        // Its labels: each setting and the ends of its scale.
        listOf("笔迹粗细", "细", "粗", "候选字大小", "小", "大", "识别速度", "慢", "快").forEach { assertTrue(it, it in Screen.texts()) }
        assertEquals(0, page<HandwritingSettingsFragment>("handwriting").binding!!.strokeSeekbar.getCurrentIndex())

        page<SoundSettingFragment>("sound").requireView().findViewById<CompoundButton>(R.id.key_sound_switch)!!.performClick()
        assertFalse(page<SoundSettingFragment>("keyboard").requireView().findViewById<CompoundButton>(R.id.key_sound_switch)!!.isChecked)

        // Characters: the first dragged onto the second, as the grid's ItemTouchHelper moves it, then saved.
        val roles = page<RoleSelectFragment>("characters")
        val grid = roles.binding!!.recyclerView
        assertTrue(Screen.settle(10) { grid.findViewHolderForAdapterPosition(1)?.itemViewType == 0 })
        val ids = roles.adapter.differ.currentList.dropLast(1).map { it.id }
        SkinItemTouchHelperCallback().onMove(grid, grid.findViewHolderForAdapterPosition(0)!!, grid.findViewHolderForAdapterPosition(1)!!)
        Screen.settle(1)
        roles.binding!!.spaceWorks.performClick()
        assertTrue(Screen.settle(10) { roles.requireActivity().isFinishing })
        val moved = listOf(ids[1], ids[0]) + ids.drop(2)
        assertEquals(moved, UserChatInfoManager.userCharacters.map { it.id })
        val again = page<RoleSelectFragment>("characters")
        assertTrue(Screen.settle(5) { again.adapter.differ.currentList.dropLast(1).map { it.id } == moved })

        // Theme: the built-in skin tapped is the one saved and shown chosen.
        page<HomeThemeFragment>("theme").homeThemeFragmentBinding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // It stays on "applying" for 200 ms of the main clock, which Robolectric moves only when told.
        assertTrue(Screen.settle(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); ThemeEnableManager.themePrefs.getString("current_theme", null) == "经典" })
        assertTrue(page<HomeThemeFragment>("theme").homeThemeFragmentBinding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.isSelected)

        // Intimacy: the ruler scrolled to 60, then the value tapped to set it.
        val setting = page<IntimacySettingFragment>("intimacy").binding.intimacySettingView
        val ruler = setting.binding.secondPanel
        ruler.scrollBy((60 - ruler.getCurrentValue()) * ruler.tickSpacing)
        setting.binding.thirdPanel.performClick()
        assertTrue(Screen.settle(10) { UserChatInfoManager.userInfo.intimacy == 0.6f })
        val reopened = page<IntimacySettingFragment>("intimacy").binding.intimacySettingView.binding.secondPanel
        assertTrue(Screen.settle(2) { reopened.getAlignValue() == 60 })

        assertTrue(page<HomeCourseFragment>("course").isResumed)
        assertTrue(page<VideoFragment>("read").isResumed)
        // A phrase category as its click opens it: name and id.
        val catalog = page<SolvoNorFragment>("expression_detail_catalog") {
            putExtra("expression_detail_catalog_name", "问候").putExtra("expression_detail_catalog_parent_id", 1).putExtra("expression_detail_catalog_sub_id", 1)
        }
        assertTrue(Screen.settle(10) { catalog.requireView().findViewById<TextView>(R.id.contentText)?.text == "早安，今天也要元气满满！" })

        // The basic settings from the Mine tab: the sex and the birthday, each changed on its profile page.
        home.binding.bottomNavigationView.selectedItemId = R.id.action_mine
        Screen.settle(2)
        val started = shadowOf(RuntimeEnvironment.getApplication()).apply { clearNextStartedActivities() }
        Screen.findText(home.getString(R.string.basic_setting_title))!!.performClick()
        val basicIntent = started.nextStartedActivity
        assertEquals(KeyboardBasicSettingActivity::class.java.name, basicIntent?.component?.className)
        val basic = Robolectric.buildActivity(KeyboardBasicSettingActivity::class.java, basicIntent).setup().get()
        val rows = basic.keyboardBasicSettingActivityBinding
        assertTrue(Screen.settle(5) { rows.sexText.text == "女" })
        for (label in listOf(R.string.basic_setting_title, R.string.basic_setting_sex, R.string.basic_setting_birthday)) {
            assertNotNull(Screen.findText(basic.getString(label)))
        }

        // A row opens the profile page of its index in edit mode.
        fun <T : Fragment> edit(row: View, index: Int): T {
            row.performClick()
            val next = started.nextStartedActivity
            assertEquals(CharacterSettingActivity::class.java.name, next?.component?.className)
            val setting = Robolectric.buildActivity(CharacterSettingActivity::class.java, next).setup().get()
            assertTrue(Screen.settle(5) { setting.supportFragmentManager.findFragmentByTag("f$index")?.view != null })
            @Suppress("UNCHECKED_CAST")
            return setting.supportFragmentManager.findFragmentByTag("f$index") as T
        }

        val gender = edit<GenderSelectFragment>(rows.headerView, 0)
        gender.binding.maleImage.performClick()
        gender.binding.nextButton.performClick()
        assertTrue(Screen.settle(5) { rows.sexText.text == "男" })
        assertEquals(1, UserChatInfoManager.userInfo.sex)

        // The year wheel dragged down by one row: the year before.
        val birthday = edit<BirthdayPickerFragment>(rows.dialogueGroup, 1)
        val wheel = birthday.binding.yearPicker
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to wheel.normalTextSize * 1.7f, MotionEvent.ACTION_UP to 0f)) {
            wheel.onTouchEvent(MotionEvent.obtain(0, 0, action, 0f, y, 0))
        }
        assertTrue(Screen.settle(5) { birthday.year == 1999 })
        birthday.binding.nextButton.performClick()
        assertTrue(Screen.settle(5) { rows.birthdayText.text == KeyboardBasicSettingActivity.formatBirthday(basic, 1999, 1, 1) })
        assertEquals("1999-01-01", UserChatInfoManager.userInfo.birthday)
    }
}

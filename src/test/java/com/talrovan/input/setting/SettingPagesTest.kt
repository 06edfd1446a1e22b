package com.talrovan.input.setting

import android.content.Intent
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ad.prefs.AdPrefs
import app.chat.ui.HomeThemeFragment
import app.chat.ui.VideoFragment
import app.course.HomeCourseFragment
import app.tts.settings.HandwritingSettingsFragment
import app.tts.settings.RoleSelectFragment
import app.tts.settings.SoundSettingFragment
import app.tts.settings.TtsSettingsFragment
import app.tts.settings.VoiceRoleFragment
import com.talrovan.input.R
import expressions.SolvoNorFragment
import imagechat.Jobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import quareno.IntimacySettingFragment
import start.Screen
import start.ServerTest

/** Job 6: each settings page opens by its setting_page_name, and what is set on it is there when it opens again. */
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
        Screen.homeAfterConsent()
        // The read-aloud switch is for members; a watched reward ad makes one for an hour.
        AdPrefs.setIncentiveStartTime(System.currentTimeMillis())
        AdPrefs.setIncentiveExpirationTime(3_600_000L)

        page<TtsSettingsFragment>("fast_switch").binding!!.ttsSwitch.performClick()
        assertTrue(page<TtsSettingsFragment>("fast_switch").binding!!.ttsSwitch.isChecked)

        page<VoiceRoleFragment>("voice").binding!!.roleOption2.performClick()
        assertTrue(page<VoiceRoleFragment>("voice").binding!!.roleOption2.isSelected)

        page<HandwritingSettingsFragment>("handwriting").binding!!.strokeSeekbar.apply { progress = 0; onStopTrackingTouch(this) }
        assertEquals(0, page<HandwritingSettingsFragment>("handwriting").binding!!.strokeSeekbar.getCurrentIndex())

        page<SoundSettingFragment>("sound").requireView().findViewById<CompoundButton>(R.id.key_sound_switch)!!.performClick()
        assertFalse(page<SoundSettingFragment>("keyboard").requireView().findViewById<CompoundButton>(R.id.key_sound_switch)!!.isChecked)

        assertTrue(page<RoleSelectFragment>("characters").isResumed)
        assertTrue(page<HomeThemeFragment>("theme").isResumed)
        assertTrue(page<HomeCourseFragment>("course").isResumed)
        assertTrue(page<VideoFragment>("read").isResumed)
        assertTrue(page<IntimacySettingFragment>("intimacy").isResumed)
        // A phrase category as its click opens it: name and id.
        val catalog = page<SolvoNorFragment>("expression_detail_catalog") {
            putExtra("expression_detail_catalog_name", "问候").putExtra("expression_detail_catalog_parent_id", 1).putExtra("expression_detail_catalog_sub_id", 1)
        }
        assertTrue(Screen.settle(10) { catalog.requireView().findViewById<TextView>(R.id.contentText)?.text == "早安，今天也要元气满满！" })
    }
}

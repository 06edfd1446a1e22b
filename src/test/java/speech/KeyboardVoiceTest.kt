/*
 * Drives the keyboard through KeyboardHost against the test server. Checks that a held voice key
 * types the recognised text, that a phrase is spoken, that members and non-members get different
 * voice and reading features, and that the click-to-read guide and service work. Membership comes
 * from a reward window written to AdPrefs by member(), and it must be set before the feature it
 * gates is used. appOpenedWithTheKeyboardOn saves a profile, registers this app's input method as
 * enabled and default, and passes the splash to the home screen. readingPage then reaches the
 * TtsSettingsFragment. Speech is checked through the Robolectric shadow of SpeechManager's system
 * TextToSpeech, and offers through the latest PromoDialog.
 */
package speech

import android.Manifest
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.ad.prefs.AdPrefs
import app.promo.PromoDialog
import app.tts.settings.TtsSettingsFragment
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.UserInfo
import com.lanvovio.ime.R
import com.talrovan.input.accessibility.IntelligentInputClickReadingService
import com.talrovan.input.guide.GuideOpenClickReadingActivity
import com.talrovan.input.ime.core.service.IntelligentInputMethodService
import com.talrovan.input.ime.core.service.KeyboardHost
import com.talrovan.input.setting.SettingActivity
import garmeren.UserChatInfoManager
import kotlinx.coroutines.runBlocking
import lordalin.ItemTypeConstraintLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import start.Screen
import start.ServerTest
import torvelix.AppSettings

/**
 * The keyboard's voice key types what was said (Mandarin through iFlytek); a phrase is read aloud;
 * a non-member is offered the membership; the click-to-read guide plays.
 */
@RunWith(RobolectricTestRunner::class)
class KeyboardVoiceTest : ServerTest() {

    /** The member's reward window: one hour from now, or none. */
    private fun member(yes: Boolean) {
        AdPrefs.setIncentiveStartTime(System.currentTimeMillis())
        // 3_600_000 ms is 60 × 60 × 1000, one hour; 0 leaves no window at all.
        AdPrefs.setIncentiveExpirationTime(if (yes) 3_600_000L else 0L)
    }

    /** The user enabled this keyboard and made it the default, then opened the app (profile set up), where its speech starts. */
    private fun appOpenedWithTheKeyboardOn() {
        runBlocking {
            // The saves wait for any pending user-info load, so they happen after it. With no job,
            // the ?. call skips the wait.
            UserChatInfoManager.userInfoLoadJob?.join()
            UserChatInfoManager.saveUserInfo(UserInfo(2, "2000-01-01", 0.5f))
            UserChatInfoManager.saveUserCharacters(listOf(CharacterDetail(1, "温柔学姐", true, false, "", "", "", "", true, 0, 0, 0)))
        }
        val app = RuntimeEnvironment.getApplication()
        // The id of this InputMethodInfo is what the default-input-method setting below is given.
        val ime = InputMethodInfo(app.packageName, IntelligentInputMethodService::class.java.name, "AI", null)
        shadowOf(app.getSystemService(InputMethodManager::class.java)).apply {
            // The method is listed as both installed and enabled.
            setInputMethodInfoList(listOf(ime))
            setEnabledInputMethodInfoList(listOf(ime))
        }
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, ime.id)
        // This runs the splash, its consent and the home screen; the profile saved above must
        // already exist.
        Screen.homeAfterConsent()
    }

    /** 快捷切换 of the keyboard's settings grid: the page of the read-aloud (朗读) and click-to-read (点读) switches. */
    private fun KeyboardHost.readingPage(): TtsSettingsFragment {
        panel.binding.toolIcon3.performClick()
        // The grid item is found by its itemType, after waiting up to 2 s for it to be laid out.
        Screen.settle(2) { find { it is ItemTypeConstraintLayout && it.itemType == 6 } != null }
        find { it is ItemTypeConstraintLayout && it.itemType == 6 }!!.performClick()
        // The click starts SettingActivity. It is built from that started intent, waited for up to
        // 10 s, so it receives the intent's extras.
        val setting = Robolectric.buildActivity(SettingActivity::class.java, Screen.nextStarted()).setup().get()
        Screen.settle(1)
        // If another fragment is in setting_container, the cast throws and the test fails.
        return setting.supportFragmentManager.findFragmentById(R.id.setting_container) as TtsSettingsFragment
    }

    @Test
    fun heldVoiceKeyTypesTheRecognisedText() {
        // This property holds the text that the voice key is expected to type after the hold.
        System.setProperty("speech.stub.text", "明天下午见")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Voice input is for members; a watched reward ad makes one for an hour.
        member(true)
        val host = KeyboardHost()
        host.panel.binding.keyboardTypeToggle.performClick()
        val key = host.key("按住说话")
        // Both events share the down time now; the up event is 800 ms later, which makes an 800 ms
        // hold.
        val now = SystemClock.uptimeMillis()
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        key.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertEquals("明天下午见", host.awaitText("明天下午见"))
    }

    @Test
    fun aPhraseOfThePhrasePanelIsReadAloud() {
        val host = KeyboardHost()
        host.panel.binding.toolIcon4.performClick()
        Screen.settle(10) { host.find { it.id == R.id.speakButton } != null }
        // The phrase is read before the click, so the spoken text is compared with exactly the
        // phrase on screen.
        val phrase = (host.find { it.id == R.id.contentText } as TextView).text.toString()
        host.find { it.id == R.id.speakButton }!!.performClick()
        Screen.settle(1)
        assertEquals(phrase, shadowOf(SpeechManager.systemTts.value.tts).lastSpokenText)
    }

    @Test
    fun aNonMemberIsOfferedTheMembershipByReadAloudClickToReadAndTheVoiceKey() {
        member(false)
        appOpenedWithTheKeyboardOn()
        val host = KeyboardHost()
        val page = host.readingPage()
        // For a non-member the click shows a PromoDialog labelled 播报 and leaves the switch
        // unchecked.
        page.binding!!.ttsSwitch.performClick()
        val read = ShadowDialog.getLatestDialog() as PromoDialog
        assertTrue(read.isShowing)
        assertEquals("播报", read.rightsFeatType.text.toString())
        assertFalse(page.binding!!.ttsSwitch.isChecked)
        read.dismiss()
        page.binding!!.clickReadingSwitch.performClick()
        val click = ShadowDialog.getLatestDialog() as PromoDialog
        assertTrue(click.isShowing)
        assertFalse(page.binding!!.clickReadingSwitch.isChecked)
        click.dismiss()
        // Both switches went back off, and so did their settings: once a member, the user hears nothing typed...
        assertFalse(AppSettings.prefs.getBoolean("isTtsEnabled", true))
        assertFalse(AppSettings.prefs.getBoolean("isClickReadingEnabled", true))
        member(true)
        // Pinyin n-i-h-a-o followed by the space key commits 你好.
        host.type("n", "i", "h", "a", "o", "空格")
        assertEquals("你好", host.awaitText("你好"))
        assertNotEquals("你好", shadowOf(SpeechManager.systemTts.value.tts).lastSpokenText)
        // ...until 朗读 is turned on.
        page.binding!!.ttsSwitch.performClick()
        host.type("m", "i", "n", "g", "t", "i", "a", "n", "空格")
        assertEquals("你好明天", host.awaitText("你好明天"))
        // Only the newly committed word 明天 is spoken, not the whole field 你好明天.
        assertTrue(Screen.settle(5) { shadowOf(SpeechManager.systemTts.value.tts).lastSpokenText == "明天" })

        // The voice key offers the membership to a non-member too.
        member(false)
        host.panel.binding.keyboardTypeToggle.performClick()
        val now = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is sent: for a non-member the offer appears on the press, labelled
        // 方言输入.
        host.key("按住说话").dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        val voice = ShadowDialog.getLatestDialog() as PromoDialog
        assertTrue(voice.isShowing)
        assertEquals("方言输入", voice.rightsFeatType.text.toString())
    }

    @Test
    fun theClickToReadGuidePlaysItsVideoAndTextIsReadOnceTurnedOn() {
        member(true)
        appOpenedWithTheKeyboardOn()
        // Click-to-read needs its accessibility service, which is off: the guide opens over the system's settings.
        val page = KeyboardHost().readingPage()
        page.binding!!.clickReadingSwitch.performClick()
        // The switch stays off while the accessibility service is not on, and the guide activity
        // is started instead.
        assertFalse(page.binding!!.clickReadingSwitch.isChecked)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Started intents are read until the guide appears. If none matches, the sequence ends at
        // null and first throws.
        val open = generateSequence { app.nextStartedActivity }.first { it.component?.className == GuideOpenClickReadingActivity::class.java.name }
        val guide = Robolectric.buildActivity(GuideOpenClickReadingActivity::class.java, open).setup().get()
        val player = guide.player!!
        assertTrue(Screen.settle(10) { player.currentMediaItem != null })
        // The guide's player must have loaded point_reading_2.mp4 and be set to play when ready.
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/point_reading_2.mp4"))
        assertTrue(player.playWhenReady)

        // The user turns the service on: a text tapped in another app is read only once 点读 is turned on.
        val service = Robolectric.buildService(IntelligentInputClickReadingService::class.java).create().get()
        // onServiceConnected is protected in AccessibilityService, so it is called by reflection.
        ReflectionHelpers.callInstanceMethod<Unit>(service, "onServiceConnected")
        // A click on a TextView in another package, carrying the text to read.
        val tapped = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED).apply {
            className = TextView::class.qualifiedName
            packageName = "com.example.notes"
            text.add("周末去爬山")
        }
        service.onAccessibilityEvent(tapped)
        // orEmpty covers a lastSpokenText of null when nothing has been spoken yet. With 点读 still
        // off, the tapped text is not read.
        assertFalse(shadowOf(SpeechManager.systemTts.value.tts).lastSpokenText.orEmpty().contains("周末去爬山"))
        page.binding!!.clickReadingSwitch.performClick()
        // With the service connected, the same click now leaves the switch checked.
        assertTrue(page.binding!!.clickReadingSwitch.isChecked)
        service.onAccessibilityEvent(tapped)
        assertTrue(Screen.settle(5) { shadowOf(SpeechManager.systemTts.value.tts).lastSpokenText.orEmpty().contains("周末去爬山") })
        // The service is unbound at the end of the test.
        service.onUnbind(null)
    }
}

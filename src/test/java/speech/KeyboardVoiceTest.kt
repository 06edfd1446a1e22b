package speech

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import app.ad.prefs.AdPrefs
import com.lanvovio.ime.R
import com.talrovan.input.ime.core.service.KeyboardHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Screen
import start.ServerTest

/** Job 3: the keyboard's voice key types what was said (Mandarin through iFlytek); a phrase is read aloud. */
@RunWith(RobolectricTestRunner::class)
class KeyboardVoiceTest : ServerTest() {

    @Test
    fun heldVoiceKeyTypesTheRecognisedText() {
        System.setProperty("speech.stub.text", "明天下午见")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Voice input is for members; a watched reward ad makes one for an hour.
        AdPrefs.setIncentiveStartTime(System.currentTimeMillis())
        AdPrefs.setIncentiveExpirationTime(3_600_000L)
        val host = KeyboardHost()
        host.panel.binding.keyboardTypeToggle.performClick()
        val key = host.key("按住说话")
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
        val phrase = (host.find { it.id == R.id.contentText } as TextView).text.toString()
        host.find { it.id == R.id.speakButton }!!.performClick()
        Screen.settle(1)
        assertEquals(phrase, shadowOf(SpeechManager.systemTts.value.tts).lastSpokenText)
    }
}

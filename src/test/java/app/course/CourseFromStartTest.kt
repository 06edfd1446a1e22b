/*
 * Two Robolectric flows against the server that ServerTest provides. The first opens the
 * keyboard's settings grid and follows its type-0 item into SettingActivity. There it checks that
 * HomeCourseFragment lists the server's four courses, then plays the second in
 * HomeCoursePlayActivity, where a pause saves the ExoPlayer position and a resume continues from
 * it. The second clears the stored consent so SplashActivity shows its compliance dialog, clicks
 * the privacy link span, and checks that WebViewActivity loads and serves the server's privacy
 * page.
 */
package app.course

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.prefs.PreferenceHelper
import com.google.android.exoplayer2.ui.PlayerView
import com.lanvovio.input.infra.activity.WebViewActivity
import com.talrovan.input.R
import com.talrovan.input.course.HomeCoursePlayActivity
import com.talrovan.input.ime.core.service.KeyboardHost
import com.talrovan.input.setting.SettingActivity
import com.talrovan.input.splash.SplashActivity
import lordalin.ItemTypeConstraintLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Screen
import java.net.URL
import java.time.Duration
import start.ServerTest

/** The course videos from the keyboard's settings grid, and the legal pages from the splash's consent dialog. */
@RunWith(RobolectricTestRunner::class)
class CourseFromStartTest : ServerTest() {

    /**
     * A getter, so each use reads the current application's shadow, whose nextStartedActivity
     * removes the intent it returns from the queue.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Test
    fun theCourseListShowsTheServersVideosAndOnePlaysResumingWhereItPaused() {
        val host = KeyboardHost()
        host.panel.binding.toolIcon3.performClick()
        // 使用教程: the first entry of the settings grid.
        Screen.settle(2) { host.find { it is ItemTypeConstraintLayout && it.itemType == 0 } != null }
        // settle only waits for the grid item to appear, so the item is looked up again here to
        // click it.
        host.find { it is ItemTypeConstraintLayout && it.itemType == 0 }!!.performClick()
        val setting = Robolectric.buildActivity(SettingActivity::class.java, app.nextStartedActivity).setup().get()
        val page = setting.supportFragmentManager.findFragmentById(R.id.setting_container) as HomeCourseFragment
        val list = page.homeCourseFragmentBinding.recyclerView
        // Waits for both the data and four laid-out children, because the courses can arrive
        // before the RecyclerView has bound rows and getChildAt needs them bound.
        assertTrue(Screen.settle(10) { page.courses.size == 4 && list.childCount == 4 })
        assertEquals(listOf("键盘基础用法", "AI 帮你回消息", "一键润色", "看图聊天"), page.courses.map { it.name })

        // Child 1 is the second course, so the title and the course_reply.mp4 address checked
        // below follow from this index.
        list.getChildAt(1).findViewById<View>(R.id.course_cover)!!.performClick()
        val intent = app.nextStartedActivity
        assertEquals(HomeCoursePlayActivity::class.java.name, intent.component!!.className)
        val play = Robolectric.buildActivity(HomeCoursePlayActivity::class.java, intent).setup()
        val player = play.get().findViewById<PlayerView>(R.id.video_view)!!.player!!
        assertTrue(Screen.findText("AI 帮你回消息") != null)
        // The expected address is built from the app.server.url system property, so the test
        // matches whichever server the run is given.
        assertEquals("${System.getProperty("app.server.url")}/api/handwriting/files/course_reply.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())

        // The user scrubs to 0:03 and leaves; back, the video goes on from there (100 ms after the page shows).
        player.seekTo(3000)
        // Pausing the activity is what makes the fragment record the 3000 ms position and stop
        // playback, which the next two asserts check.
        play.pause()
        val fragment = play.get().supportFragmentManager.findFragmentById(R.id.course_play_container) as CoursePlayFragment
        assertEquals(3000, fragment.savedPosition)
        assertFalse(player.playWhenReady)
        play.resume()
        // Playback resumes only after a 100 ms delay on the main looper, so the looper's clock is
        // moved on 100 ms before playWhenReady is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(player.playWhenReady)
        assertEquals(3000, player.currentPosition)
    }

    @Test
    fun thePrivacyLinkOfTheConsentDialogOpensTheServersPage() {
        Screen.online()
        // A first start: the consent a test before gave is gone.
        PreferenceHelper.prefs().edit().putBoolean("user_agree", false).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Screen.settle(1)
        val dialog = splash.supportFragmentManager.findFragmentByTag("UserComplianceDialog") as DialogFragment
        // The tap on 《隐私政策》 in the dialog's message.
        val message = dialog.requireView().findViewById<TextView>(R.id.privacy_message)!!
        val text = message.text as Spanned
        // Finds where the policy title starts in the message. The clickable span over its first
        // character is the link, and single fails if there are none or several.
        val at = text.indexOf(splash.getString(R.string.privacy_policy_title))
        text.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(message)
        val intent = app.nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val url = shadowOf(page.findViewById<WebView>(R.id.web_view)!!).lastLoadedUrl
        assertEquals("${System.getProperty("app.server.url")}/ime/privacy_policy.html", url)
        // readText fetches the page over the network from the server, so the check covers the
        // served content and not only the URL.
        assertTrue(URL(url).readText().contains("隐私政策"))
    }
}

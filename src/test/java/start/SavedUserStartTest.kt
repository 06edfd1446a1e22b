package start

import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.UserInfo
import com.talrovan.input.R
import com.talrovan.input.guide.KeyboardGuideActivity
import com.talrovan.input.splash.SplashActivity
import garmeren.UserChatInfoManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The splash's routing for a saved user whose keyboard is not enabled yet: the keyboard guide. A JVM of its own (the app's objects keep the consent). */
@RunWith(RobolectricTestRunner::class)
class SavedUserStartTest : ServerTest() {

    @Test
    fun savedUserWithoutTheKeyboardOpensTheGuide() {
        Screen.online()
        // A user saved on this device, as an earlier launch leaves it.
        runBlocking {
            UserChatInfoManager.userInfoLoadJob?.join()
            UserChatInfoManager.saveUserInfo(UserInfo(1, "2000-01-01", 0.5f))
            UserChatInfoManager.saveUserCharacters(listOf(CharacterDetail(1, "温柔", false, false, "", "", "", "", true, 0, 0, 0)))
        }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Screen.settle(1)
        Screen.findText(splash.getString(R.string.privacy_agree))!!.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next: android.content.Intent? = null
        Screen.settle(10) { next = app.nextStartedActivity; next != null }
        assertEquals(KeyboardGuideActivity::class.java.name, next?.component?.className)
    }
}

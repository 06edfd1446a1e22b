/*
 * Drives the character-setting view model through the first-run guide, against a backend that is
 * started fresh for each test and stopped after it. The test sets a sex, loads the offered
 * characters and checks that submitting with nothing picked returns false. It then picks the first
 * fifteen and submits them off the main thread while turning the main looper by hand. Finally it
 * checks what UserChatInfoManager holds, and that a fresh sync brings the birthday back.
 */
package character.guide

import chattest.ChatBackend
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.context.AppContext
import app.network.NetworkUtils
import app.session.LoginType
import com.base.subscribe.SubConfig
import com.base.subscribe.SubInitManager
import com.lanvovio.chat.user.model.UserInfo
import com.lanvovio.chat.user.model.UserLoginInfo
import com.tools.pay.Production
import garmeren.UserChatInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.BackendServer

/** The first-run guide loads characters for the chosen sex and saves sex, birthday and the picked characters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class ProfileGuideTest {

    @Before
    fun setUp() {
        // The prefix plus a nanosecond stamp gives each run a device login of its own.
        ChatBackend.start(UserChatInfoManager.defaultUserInfo, "guide-")
    }

    @After
    fun tearDown() {
        ChatBackend.stop()
    }

    @Test
    fun guideSavesProfileAndPickedCharacters() {
        val vm = CharacterSettingViewModel()
        vm.sex = 2
        runBlocking { vm.loadCharacters() }
        // Idling the main looper lets results posted to the main thread reach vm.characters before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val offered = vm.characters.value!!
        assertTrue(offered.isNotEmpty())
        // Nothing picked yet: nothing is saved.
        vm.userInfo = UserInfo(2, "1999-05-20", 0.3f)
        assertFalse(runBlocking { vm.submitSelections() })

        vm.pendingCharacters = offered.take(15).toMutableList()
        // The save ends on the main thread, so it runs off it while the main looper turns.
        val saved = GlobalScope.async(Dispatchers.IO) { vm.submitSelections() }
        // Polls for at most ten seconds, turning the looper every 20 ms. If the save never
        // completes, getCompleted below throws instead of the test hanging.
        val end = System.currentTimeMillis() + 10_000
        while (!saved.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(saved.getCompleted())
        assertEquals("1999-05-20", UserChatInfoManager.userInfo.birthday)
        assertEquals(2, UserChatInfoManager.userInfo.sex)
        // The saved ids must match the picked ones in the same order.
        assertEquals(offered.take(15).map { it.id }, UserChatInfoManager.userCharacters.map { it.id })
        // The backend has both: a fresh sync reads them back.
        UserChatInfoManager.setUserInfo(UserChatInfoManager.defaultUserInfo)
        runBlocking { assertTrue(UserChatInfoManager.syncAllUserInfo(true, true)) }
        assertEquals("1999-05-20", UserChatInfoManager.userInfo.birthday)
    }
}

/*
 * Drives CharacterMarketViewModel against a local chat backend: it loads the categories, then adds
 * the same character twice. loadStateLiveData is the only completion signal, so the test resets it
 * to INITIAL before each add and waits for SUCCESS. UserChatInfoManager holds the user's
 * characters and tells its listeners of changes. Adding a character the user already holds removes
 * it, as the last assertion checks.
 */
package app.character.market

import chattest.ChatBackend
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.context.AppContext
import app.context.LoadState2
import app.network.NetworkUtils
import app.session.LoginType
import com.base.subscribe.SubConfig
import com.base.subscribe.SubInitManager
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.UserInfo
import com.lanvovio.chat.user.model.UserLoginInfo
import com.tools.pay.Production
import garmeren.UserChatInfoManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The market lists categories and characters from the backend; adding one puts it in the keyboard's list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CharacterMarketTest {

    @Before
    fun setUp() {
        assertTrue(ChatBackend.start(UserInfo(1, "2000-01-01", 0.3f), "market-"))
    }

    @After
    fun tearDown() {
        ChatBackend.stop()
    }

    /**
     * Pumps the main looper every 20 ms and fails the test with "timed out" after 10 s, rather
     * than giving up quietly.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun categoriesThenAddAndRemoveACharacterForTheKeyboard() {
        val vm = CharacterMarketViewModel()
        vm.loadCategories()
        waitFor { vm.loadStateLiveData.value == LoadState2.SUCCESS }
        val categories = vm.resultLiveData.value!!
        assertEquals(listOf(vm.allCategory, vm.hotCategory, vm.newCategory), categories.take(3))
        assertTrue(categories.size > 3)
        // The ranking loads first.
        assertTrue(vm.isHotCategorySelected())
        // Takes the first non-VIP character the user does not already hold, so the add below is a
        // real addition; first throws if there is none.
        val character = vm.charactersLiveData.value!!.first { !it.isVip && UserChatInfoManager.userCharacters.none { c -> c.id == it.id } }

        var heard: List<CharacterDetail>? = null
        UserChatInfoManager.addStateListener { heard = it }
        // Without this reset, the wait could pass on the SUCCESS left over from the category load.
        vm.loadStateLiveData.value = LoadState2.INITIAL
        vm.addCharacter(character)
        waitFor { vm.loadStateLiveData.value == LoadState2.SUCCESS }
        // The added character goes to the front of the user's list, and the listener hears a list
        // with that same first entry.
        assertEquals(character.id, UserChatInfoManager.userCharacters.first().id)
        assertEquals(character.id, heard!!.first().id)
        // The backend keeps it: a fresh sync reads it back.
        runBlocking { assertTrue(UserChatInfoManager.syncAllUserInfo(false, true)) }
        assertTrue(UserChatInfoManager.userCharacters.any { it.id == character.id })

        vm.loadStateLiveData.value = LoadState2.INITIAL
        vm.addCharacter(character)
        waitFor { vm.loadStateLiveData.value == LoadState2.SUCCESS }
        assertTrue(UserChatInfoManager.userCharacters.none { it.id == character.id })
    }
}

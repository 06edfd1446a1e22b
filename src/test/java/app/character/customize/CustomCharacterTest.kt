package app.character.customize

import chattest.ChatBackend
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.paging.PagingSource
import app.context.AppContext
import app.network.NetworkUtils
import app.result.CustomizedCharacterPagingSource
import app.session.LoginType
import com.base.subscribe.SubConfig
import com.base.subscribe.SubInitManager
import com.lanvovio.chat.user.model.CustomizedCharacter
import com.lanvovio.chat.user.model.UserInfo
import com.lanvovio.chat.user.model.UserLoginInfo
import com.tools.pay.Production
import garmeren.UserChatInfoManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** Job 3: a custom character is saved to the backend and then listed in the history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomCharacterTest {

    @Before
    fun setUp() {
        ChatBackend.start(UserInfo(1, "2000-01-01", 0.3f), "custom-")
    }

    @After
    fun tearDown() {
        ChatBackend.stop()
    }

    @Test
    fun savedCharacterIsListedInHistory() {
        val vm = CharacterCustomizeViewModel()
        val character = CustomizedCharacter(null, "小雨", "雨", null, "设计师",
            listOf("摄影", "旅行"), listOf("温柔", "细心"), 1, "2000-01-01", 0.3f, 0, null)
        var saved: Boolean? = null
        runBlocking { SaveCharacter(character, vm) { saved = it }.save() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, saved)
        val stored = vm.characterData.value!!
        assertNotNull(stored.id)
        assertEquals("小雨", stored.title)

        val page = runBlocking {
            CustomizedCharacterPagingSource().load(PagingSource.LoadParams.Refresh(null, 10, false))
        } as PagingSource.LoadResult.Page
        assertTrue(page.data.any { it.id == stored.id && it.work == "设计师" })
    }
}

/*
 * Exercises ChatViewModel directly on Robolectric against a ChatBackend started for each test.
 * With no character chosen, a send in mode 2 reports failure code 2 and leaves no row of type 19
 * in the database. A startRequest repeated during a load still ends in a settled state. waitFor
 * drives the main looper until a condition holds, and rows reads chat_table straight through the
 * database's SQLite helper.
 */
package app.chat.listener

import chattest.ChatBackend
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.context.AppContext
import app.context.LoadState2
import app.network.NetworkUtils
import app.session.LoginType
import com.base.subscribe.SubConfig
import com.base.subscribe.SubInitManager
import com.tools.pay.Production
import com.lanvovio.chat.ai.db.ChatDatabase
import com.lanvovio.chat.user.model.UserLoginInfo
import garmeren.ChatError
import garmeren.UserChatInfoManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.BackendServer

/** The AI chat in reply mode without a chosen character asks for one and sends nothing (ChatFromStartTest runs the reply). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CharacterChatTest {

    @Before
    fun setUp() {
        // Drops any database instance an earlier test left in this JVM, so this test does not
        // start on it.
        ChatDatabase.INSTANCE = null
        // Fails the test at once if the backend cannot start, before any view model call depends
        // on it.
        assertTrue(ChatBackend.start(UserChatInfoManager.defaultUserInfo, "chat-"))
    }

    @After
    fun tearDown() {
        // Closing comes before clearing the field; cleared first, the open database could no
        // longer be reached to close it.
        ChatDatabase.INSTANCE?.close()
        ChatDatabase.INSTANCE = null
        ChatBackend.stop()
    }

    private fun waitFor(what: () -> Boolean) {
        // Sets a 10-second deadline. Each pass idles the main looper so posted callbacks and
        // LiveData updates run, then sleeps 20 ms for background work, and the assert fails once
        // time runs out.
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun rows(mode: Int): List<Pair<Int, String>> {
        val out = ArrayList<Pair<Int, String>>()
        // Rows come back in id order as (type, content) pairs for one mode, and use closes the
        // cursor even if reading throws.
        ChatDatabase.getInstance().openHelper.readableDatabase
            .query("SELECT type, content FROM chat_table WHERE mode = ? ORDER BY id", arrayOf<Any>(mode)).use {
                while (it.moveToNext()) out.add(it.getInt(0) to it.getString(1))
            }
        return out
    }

    @Test
    fun withoutACharacterTheReplyModeAsksForOne() {
        val vm = ChatViewModel()
        vm.init(2)
        // init completes asynchronously, so sending waits until both the mode and the chat list
        // are published.
        waitFor { vm.modeLive.value == 2 && vm.chatListLive.value != null }
        // -1 means the callback has not run yet; the wait below ends only when the callback stores
        // a code.
        var failure = -1
        vm.sendMessage("在吗") { failure = it }
        waitFor { failure != -1 }
        assertEquals(2, failure)
        assertTrue(rows(2).none { it.first == 19 })
    }

    @Test
    fun aRequestRestartedDuringALoadStillLoads() {
        val vm = ChatViewModel()
        vm.startRequest()
        // One idle lets the first request publish LOADING before the second request starts over
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoadState2.LOADING, vm.loadStateLive.value)
        vm.startRequest()
        // Waits for a state that is neither LOADING nor INITIAL, so a restart that stalled or fell
        // back to the start would time out.
        waitFor { vm.loadStateLive.value != LoadState2.LOADING && vm.loadStateLive.value != LoadState2.INITIAL }
    }
}

/*
 * Runs three flows against ChatBackend, which is started with a user in setUp and stopped in
 * tearDown. The first loads a character's reply to one message through LoadRepliesCoroutine into a
 * ChatStateHolder. The second searches chat scripts through SpeechScriptApi. The third loads the
 * opening-line styles into a PrologueState and then the replies for its first style. Each load
 * runs under runBlocking, and each test then checks the load state and the content that came back.
 */
package zalneno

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
import com.lanvovio.chat.characters.model.Reply
import com.lanvovio.chat.characters.model.RequestReplyParam
import com.lanvovio.chat.user.model.UserInfo
import com.lanvovio.chat.user.model.UserLoginInfo
import com.tools.pay.Production
import garmeren.UserChatInfoManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
import prologue.PrologueState
import prologue.ReplyLoadTask
import prologue.StyleLoadTask
import syvotec.SpeechScriptApi

/** The keyboard's character reply and the chat-script search against the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyboardCharacterReplyTest {

    @Before
    fun setUp() {
        // Starting and stopping the backend around every test gives each test its own run of it.
        ChatBackend.start(UserInfo(1, "2000-01-01", 0.3f), "kb-")
    }

    @After
    fun tearDown() {
        ChatBackend.stop()
    }

    @Test
    fun characterReplyComesInTheCharactersVoice() {
        val holder = ChatStateHolder()
        // Dispatchers.Main runs on Robolectric's main looper, so work posted there waits until the
        // looper is idled.
        holder.scope = CoroutineScope(Dispatchers.Main)
        var heard = 0
        holder.callback = { heard++ }
        runBlocking { LoadRepliesCoroutine(holder, RequestReplyParam(3, "明天见", 1, true, false)).invoke() }
        // Idling runs the posted callback and state updates, so the assertions below see the
        // finished load.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoadState2.SUCCESS, holder.state)
        // heard counts callback calls; 1 means the holder notified exactly once for the whole
        // load.
        assertEquals(1, heard)
        val reply = (holder.results.first() as Reply).reply
        // Passing the reply as the assertion message shows the text the backend gave when the
        // check fails.
        assertTrue(reply, reply.contains("哈哈"))
    }

    @Test
    fun chatScriptSearchFindsDialogues() {
        // One page of dialogues that open with the searched words.
        val found = SpeechScriptApi.searchSpeechScripts(1, 10, false, "晚安")!!
        // The !! turns a null result into a test failure before the size is read.
        assertEquals(10, found.size)
    }

    @Test
    fun openingLinesForAStyleTakeUpWhatTheUserWrote() {
        val state = PrologueState()
        state.scope = CoroutineScope(Dispatchers.Main)
        // The styles must be loaded first, because the reply load below takes the id of the first
        // loaded style.
        runBlocking { StyleLoadTask(state).load() }
        assertEquals(LoadState2.SUCCESS, state.loadState)
        val style = state.styles.first()
        runBlocking { ReplyLoadTask(state, style.id, "喜欢爬山").load() }
        assertEquals(LoadState2.SUCCESS, state.replyStatus)
        // isNotEmpty is needed because all() is true on an empty list, so without it no replies
        // would pass.
        assertTrue(state.replies.isNotEmpty() && state.replies.all { it.reply.contains("喜欢爬山") })
    }
}

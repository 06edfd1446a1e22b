/*
 * Calls RequestHelper.getListWithBody for the character-reply endpoint against a local
 * BackendServer and checks the three ways results come back. Replies arrive as a list in a
 * SuccessResult, the quota refusal as an ErrorResult carrying the ret code, and an unreachable
 * server as an ErrorResult with 100400. tearDown stops the server and clears the URL property
 * after each test.
 */
package com.lanvovio.input.infra.network

import android.app.Application
import app.json.MoshiProvider
import app.network.ErrorResult
import app.network.SuccessResult
import com.lanvovio.chat.characters.model.Reply
import com.lanvovio.chat.characters.model.RequestReplyParam
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.BackendServer
import server.ServerUrlProvider

/** The one client against the stand-in server: envelope, quota refusal and transport failure. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestHelperTest {

    @After
    fun tearDown() {
        BackendServer.stop()
        System.clearProperty("app.server.url")
    }

    /**
     * Builds the body with the shared Moshi adapter; only the keyword differs between calls.
     */
    private fun reply(keyword: String) = RequestHelper.getListWithBody(
        Reply::class.java, ServerUrlProvider.instance(), "/api/handwriting/chat/characters/reply",
        body = MoshiProvider.get().adapter(RequestReplyParam::class.java)
            .toJson(RequestReplyParam(1, keyword, 1, true, false)),
        headers = null,
    )

    @Test
    fun repliesComeFromTheRequestUntilTheQuotaIsUsedUp() {
        System.setProperty("app.server.url", "http://127.0.0.1:${BackendServer.start(0)}")
        val first = reply("明天一起去看电影吗") as SuccessResult
        @Suppress("UNCHECKED_CAST")
        val replies = first.data as List<Reply>
        assertTrue(replies.isNotEmpty())
        var last = first as Any
        // Sends up to ten more requests and stops after the first failure, so last holds that
        // first error, or the tenth success.
        repeat(10) { if (last is SuccessResult) last = reply("晚安") }
        // The server's envelope ret 9702 reaches the caller as the result's code.
        assertEquals(9702, (last as ErrorResult).code)
    }

    @Test
    fun noServerGivesTransportFailure100400() {
        // Starting and then stopping the server leaves a port with nothing listening, so the call
        // fails at the transport.
        val port = BackendServer.start(0)
        BackendServer.stop()
        System.setProperty("app.server.url", "http://127.0.0.1:$port")
        assertEquals(100400, (reply("在吗") as ErrorResult).code)
    }
}

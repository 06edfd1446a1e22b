/*
 * Logs a new user in by SMS from home's mine entry, then calls the pay SDK's push handler with
 * message id 1, as a notification click would. It expects MessageActivity to start showing that
 * message's title and content. It also expects a message list opened offline to load its items
 * once the network returns and the kind selector is tapped.
 */
package com.talrovan.input.message

import android.net.ConnectivityManager
import android.widget.TextView
import app.message.list.MessageListFragment
import com.talrovan.input.R
import com.tools.pay.PaySdk
import com.tools.pay.entity.PushMessage
import imagechat.Jobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import start.Screen
import start.SmsLogin
import start.ServerTest

/** A click on the push of a user's message opens that message in the message center. */
@RunWith(RobolectricTestRunner::class)
class MessageCenterTest : ServerTest() {

    @Test
    fun aClickedPushOpensItsMessage() {
        val home = Screen.homeAfterConsent()
        home.openMemberPage("mine")
        // The server welcomes a new user with message 1.
        assertTrue(SmsLogin.run(Jobs.waitFor { shadowOf(home).nextStartedActivity }, "13500135000"))
        PaySdk.getPushConfig()!!.handler!!.onNotificationClick(PushMessage(id = "1"))
        // The intent is read from the application's shadow rather than home's, so this expects the
        // handler to start the page from the application.
        val intent = shadowOf(home.application).nextStartedActivity
        assertEquals(MessageActivity::class.java.name, intent.component?.className)
        val messages = Robolectric.buildActivity(MessageActivity::class.java, intent).setup().get()
        assertTrue(Screen.settle(10) { messages.findViewById<TextView>(R.id.message_title)?.text == "欢迎" })
        assertTrue(messages.findViewById<TextView>(R.id.message_content)!!.text.contains("已注册并登录"))

        // The list opened offline shows the network panel; back online, its retry loads the messages.
        val network = home.getSystemService(ConnectivityManager::class.java)!!
        // Empty network capabilities make the active network look unconnected while the list first
        // loads.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val list = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
            .supportFragmentManager.fragments.single() as MessageListFragment
        Screen.settle(2)
        Screen.online()
        list.binding.categoryTitle.kindSelector.performClick()
        assertTrue(Screen.settle(10) { list.messageListAdapter.itemCount > 0 })
    }
}

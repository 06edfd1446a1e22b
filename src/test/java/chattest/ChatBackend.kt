/*
 * Brings up a local BackendServer and points the app at it, then prepares the app context, the pay
 * SDK, the network state and a chat user for the chat tests. start must run before a test and stop
 * after it. start returns whether the first full sync with the server succeeded.
 */
package chattest

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.context.AppContext
import app.network.NetworkUtils
import com.base.subscribe.SubConfig
import com.base.subscribe.SubInitManager
import com.tools.pay.Production
import garmeren.UserChatInfoManager
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import app.session.LoginType
import com.lanvovio.chat.user.model.UserInfo
import com.lanvovio.chat.user.model.UserLoginInfo
import server.BackendServer

/**
 * What the chat tests share: the stand-in server on a free port, the app context and pay SDK as InputApp
 * sets them up, a validated network, and a device user (with [user]'s profile) synced with the server.
 */
object ChatBackend {
    fun start(user: UserInfo, loginPrefix: String): Boolean {
        // Port 0 lets the server pick a free port, and the chosen port is published as the
        // app.server.url system property.
        System.setProperty("app.server.url", "http://127.0.0.1:" + BackendServer.start(0))
        val context = RuntimeEnvironment.getApplication()
        AppContext.appContext = context
        SubInitManager.init(context, SubConfig("tk", 291, Production, false, 0, "common", false, null), null)
        // The connectivity manager reference is nulled before the active network is given internet
        // and validated capabilities, so network checks see a working connection.
        NetworkUtils.connectivityManagerRef = null
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Token and remote source are dropped so that the sync below logs in afresh, with the
        // given user and a new device login.
        UserChatInfoManager.remoteDataSource = null
        UserChatInfoManager.setLoginToken(null)
        UserChatInfoManager.setUserInfo(user)
        UserChatInfoManager.currentUserLoginInfo = UserLoginInfo(LoginType.DEVICE.type, loginPrefix + System.nanoTime())
        return runBlocking { UserChatInfoManager.syncAllUserInfo(true, true) }
    }

    fun stop() {
        BackendServer.stop()
        System.clearProperty("app.server.url")
    }
}

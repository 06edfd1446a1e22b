/*
 * Tests user login and user-data sync against a BackendServer started for each test. setUp starts
 * the server on a free port and publishes its address in the app.server.url system property. It
 * also gives the Robolectric connectivity manager a validated internet network, so requests can go
 * out. Some tests drive a UserRequest directly; others go through the shared UserChatInfoManager
 * object, whose token and preferences persist across tests, so each such test resets them first.
 * tearDown stops the server and clears the property, so the next test starts with a new port.
 */
package garmeren

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import app.context.AppContext
import app.json.MoshiProvider
import app.network.NetworkUtils
import app.network.SuccessResult
import app.session.LoginType
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.UserInfo
import com.lanvovio.chat.user.model.UserLoginInfo
import com.lanvovio.chat.user.model.UserLoginToken
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.BackendServer

/** The user data and login token (garmeren) through RequestHelper against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserDataJobsTest {

    @Before
    fun setUp() {
        // Port 0 lets the server take any free port; the port it returns is the one built into the
        // URL below.
        val port = BackendServer.start(0)
        // This must be set before any request is made, because requests read their base address
        // from this property.
        System.setProperty("app.server.url", "http://127.0.0.1:$port")
        val context = RuntimeEnvironment.getApplication()
        AppContext.appContext = context
        NetworkUtils.connectivityManagerRef = null
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        // Both INTERNET and VALIDATED are added; the offline test below replaces them with empty
        // capabilities.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun tearDown() {
        BackendServer.stop()
        System.clearProperty("app.server.url")
    }

    @Test
    fun deviceLoginThenUserInfoAndServerChosenCharacters() {
        // Each test uses its own device id (device-a to device-d), so no test logs in as another
        // test's user.
        val request = UserRequest(UserLoginInfo(LoginType.DEVICE.type, "device-a"))
        val token = request.login(LoginType.DEVICE)
        assertNotNull(token)
        // login both returns the token and stores it on the request, so later calls on the same
        // request use it.
        assertEquals(token, request.loginToken)
        assertTrue(request.getUserInfo() is SuccessResult)
        // A new user asking for at least three characters gets three recommended ones from the server.
        val styles = request.getCharacterDetail(3) as SuccessResult
        // The cast is unchecked; an element of another type would fail only where the list is
        // read, in the all check.
        @Suppress("UNCHECKED_CAST")
        val list = styles.data as List<CharacterDetail>
        assertEquals(3, list.size)
        // Every returned character must be marked recommend and not isVip.
        assertTrue(list.all { it.recommend && !it.isVip })
    }

    @Test
    fun unknownTokenIsRefusedThenRelogsInOnceAndSaves() {
        val request = UserRequest(UserLoginInfo(LoginType.DEVICE.type, "device-b"))
        // The test presets a token value that the server did not issue.
        request.loginToken = UserLoginToken("not-a-token")
        var heard: UserLoginToken? = null
        // Records the token passed to the callback, so the test can check that a changed token was
        // reported.
        request.onTokenChanged = { heard = it }
        val info = UserInfo(1, "2000-01-01", 0.5f)
        // saveUserInfo only returns true here if the request logged in again after the server
        // refused the preset token.
        assertTrue(request.saveUserInfo(info))
        assertNotEquals("not-a-token", request.loginToken!!.loginToken)
        // The reported token must equal the one now held, so the callback received the new token.
        assertEquals(request.loginToken, heard)
        // Reading the info back with the new token returns exactly what was saved.
        assertEquals(info, (request.getUserInfo() as SuccessResult).data)
    }

    @Test
    fun syncLogsInAsDeviceAndKeepsTheToken() = runBlocking {
        // UserChatInfoManager keeps its state between tests, so the data source and token are
        // cleared first; sync then has to log in as device-c itself.
        UserChatInfoManager.remoteDataSource = null
        UserChatInfoManager.setLoginToken(null)
        UserChatInfoManager.currentUserLoginInfo = UserLoginInfo(LoginType.DEVICE.type, "device-c")
        assertTrue(UserChatInfoManager.syncAllUserInfo(true, true))
        val token = UserChatInfoManager.loginToken
        assertNotNull(token)
        // Checked with contains, not equality: the stored value is the serialized UserLoginToken,
        // not the bare token string.
        assertTrue(UserChatInfoManager.preferences.getString("user_login_token", "")!!.contains(token!!.loginToken))
    }

    @Test
    fun syncWithoutNetworkSendsNothing() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        // Empty capabilities have neither INTERNET nor VALIDATED, so the device counts as offline.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        UserChatInfoManager.remoteDataSource = null
        UserChatInfoManager.setLoginToken(null)
        UserChatInfoManager.currentUserLoginInfo = UserLoginInfo(LoginType.DEVICE.type, "device-d")
        assertFalse(UserChatInfoManager.syncAllUserInfo(true, true))
        // The token stays null, so no login happened while offline.
        assertEquals(null, UserChatInfoManager.loginToken)
    }

    @Test
    fun aCorruptStoredCharacterListStillLetsTheSavedTokenLoad() {
        // The token is serialized with the same Moshi adapter type, so it is stored in the form
        // the loader reads.
        val token = MoshiProvider.get().adapter(UserLoginToken::class.java).toJson(UserLoginToken("saved-token"))
        // "{" is not valid JSON. commit() writes synchronously, so both keys are stored before the
        // load runs.
        UserChatInfoManager.preferences.edit().putString("user_characters", "{").putString("user_login_token", token).commit()
        LoadLocalUserDataAction().run()
        assertEquals("saved-token", UserChatInfoManager.loginToken!!.loginToken)
    }
}

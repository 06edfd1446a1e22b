/*
 * Exercises the check-in cash-back flow against one local BackendServer, started once for the
 * whole class. Each member test logs a phone in over raw HTTP and, if asked, buys and confirms the
 * lifetime order. It then hands the token to PaySdk and the chat login to UserChatInfoManager, and
 * drives CheckInManager's refresh and CheckInInfoLoader's check-in. Work posted to the main looper
 * only runs when settle idles it, so every wait goes through settle. A third test recreates an
 * activity holding both prompt dialogs.
 */
package checkin

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import checkin.ui.ConfirmDialog
import checkin.ui.PeriodAmountDialog
import org.robolectric.RuntimeEnvironment
import app.checkin.CheckInEvent
import app.context.AppContext
import app.network.SuccessResult
import app.session.LoginType
import app.viewmodel.fetchCheckInDays
import com.base.subscribe.SubConfig
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.lanvovio.chat.user.model.UserLoginInfo
import com.talrovan.input.member.checkin.data.model.CheckInInfo
import com.tools.pay.PaySdk
import com.tools.pay.Production
import garmeren.UserChatInfoManager
import garmeren.UserRequest
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.BackendServer

/** The check-in cash-back program against the stand-in server: join, check in today, the calendar's days. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckInJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The server is shared by every test in the class and is not stopped here, so each
            // member test uses a different phone number.
            System.setProperty("app.server.url", "http://127.0.0.1:" + BackendServer.start(0))
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    private val http = OkHttpClient()

    /**
     * Posts JSON synchronously and returns the raw body; a token, when given, goes in the token
     * header.
     */
    private fun post(path: String, json: String, token: String? = null): String = http.newCall(
        Request.Builder().url(System.getProperty("app.server.url") + path)
            .apply { if (token != null) header("token", token) }
            .post(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().body!!.string()

    /**
     * Runs at most seconds × 20 rounds of idling the main looper and then sleeping 50 ms. The
     * default of 10 gives 200 rounds, about ten seconds. It returns true as soon as until holds.
     */
    private fun settle(seconds: Int = 10, until: () -> Boolean): Boolean {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Runs a check-in step on the main thread, as the page does, and waits for its result. */
    private fun checkIn(): CheckInEvent? {
        var result: CheckInEvent? = null
        // result stays null until the coroutine, dispatched to the main looper, finishes, and
        // settle is what turns that looper. If it does not finish in time, null is returned.
        MainScope().launch(Dispatchers.Main) { result = CheckInInfoLoader.execute() }
        settle { result != null }
        return result
    }

    /** Logs in to the pay server, buys the lifetime membership if asked (the payment notice only tests send) and logs in to the handwriting API. */
    private fun member(phone: String, lifetime: Boolean) {
        AppContext.appContext = app
        SubInitManager.init(app, SubConfig("tk", 291, Production, false, 0, "common", false, null), null)
        val out = ByteArrayOutputStream()
        val stdout = System.out
        // The server prints the SMS code to standard output, so stdout is swapped for a buffer
        // during the request and put back in finally, even if the post throws.
        System.setOut(PrintStream(out, true))
        try {
            post("/api/v1/user/send/login/sms", "{\"phoneNumber\":\"$phone\"}")
        } finally {
            System.setOut(stdout)
        }
        // Expects six digits after the phone in the printed line; if none is found, the !! fails
        // the test.
        val code = Regex("SMS code for $phone: (\\d{6})").find(out.toString())!!.groupValues[1]
        val login = post("/api/v1/user/login", "{\"phoneNumber\":\"$phone\",\"verifyCode\":\"$code\"}")
        val token = Regex("\"token\":\"(\\w+)\"").find(login)!!.groupValues[1]
        val userId = Regex("\"userId\":(\\d+)").find(login)!!.groupValues[1]
        if (lifetime) {
            val order = post("/api/v1/pay/order", "{\"skuId\":1011,\"payChannel\":1}", token)
            post("/api/v1/pay/notify", "{\"payOrderId\":\"" + Regex("\"payOrderId\":\"(\\w+)\"").find(order)!!.groupValues[1] + "\"}")
        }
        PaySdk.token = token
        var fetched = false
        // fetchUserInfo answers through its callback; the test waits until that callback delivers
        // a non-null user.
        UserManager.fetchUserInfo({ fetched = it != null })
        assertTrue(settle { fetched })
        // The chat side logs in with a message-type login whose id comes from the pay userId, e.g.
        // pay-42.
        UserChatInfoManager.remoteDataSource = UserRequest(UserLoginInfo(LoginType.MESSAGE.type, "pay-$userId"))
            .also { it.login(null) }
    }

    @Test
    fun lifetimeMemberJoinsChecksInTodayAndTheCalendarHasIt() {
        member("13900139000", lifetime = true)
        assertTrue(UserManager.isForeverVip())

        // The refresh every check-in page starts joins a lifetime member to the program.
        CheckInManager.launchCheckInRefresh()
        // Both must hold: status 3 after joining, and a loaded check-in state.
        assertTrue(settle { CheckInManager.currentInfo?.status == 3 && CheckInManager.checkInState != null })
        assertEquals(0, CheckInManager.currentInfo!!.continuousDays)
        assertTrue(CheckInManager.checkInState!!.canCheck())

        assertEquals(CheckInEvent.Joined, checkIn())
        assertEquals(1, CheckInManager.currentInfo!!.continuousDays)
        assertFalse(CheckInManager.checkInState!!.canCheck())

        val today = LocalDate.now().toString()
        // Asks for the range today to today, so only today's record may come back.
        val days = runBlocking { fetchCheckInDays(today, today) } as SuccessResult
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf(today), (days.data as List<CheckInInfo>).map { it.date })
    }

    @Test
    fun withoutTheLifetimeMembershipNothingIsJoined() {
        member("13900139001", lifetime = false)
        // The pages listen for the end of a refresh.
        var refreshed = false
        // The listener fires when a refresh ends, joined or not, which makes it the signal to wait
        // on here.
        CheckInManager.listeners.add { refreshed = true }
        CheckInManager.launchCheckInRefresh()
        assertTrue(settle { refreshed })
        // Not joined: no state is asked for, and checking in is refused by the server.
        assertEquals(0, CheckInManager.currentInfo!!.status)
        assertEquals(null, CheckInManager.checkInState)
        assertEquals(CheckInEvent.Error, checkIn())
    }

    @Test
    fun thePromptsOpenOverARotationCloseInsteadOfCrashing() {
        AppContext.appContext = app
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fm = screen.get().supportFragmentManager
        ConfirmDialog("补签", "", "去补签", {}, {}).show(fm, "RecheckPromptDialog")
        PeriodAmountDialog("1-5", "9.9", {}, {}).show(fm, "CheckInFinishedPromptDialog")
        shadowOf(Looper.getMainLooper()).idle()
        // Recreating rebuilds the activity, so any dialog that survived would be found in the
        // restored fragment manager.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val restored = screen.get().supportFragmentManager
        assertNull(restored.findFragmentByTag("RecheckPromptDialog"))
        assertNull(restored.findFragmentByTag("CheckInFinishedPromptDialog"))
    }
}

package checkin

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarDayAdapter
import app.session.UserSession
import checkin.ui.CheckInDetailFragment
import app.banner.model.CheckInState
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.talrovan.input.R
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.splash.SplashActivity
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import start.Screen
import start.SmsLogin
import start.ServerTest

/** The check-in tab from the start: a lifetime member logs in, is joined, checks in today and the calendar marks it. */
@RunWith(RobolectricTestRunner::class)
class CheckInFromStartTest : ServerTest() {

    private val phone = "13600136000"

    private fun post(path: String, json: String, token: String? = null): String = OkHttpClient().newCall(
        Request.Builder().url(System.getProperty("app.server.url") + path)
            .apply { if (token != null) header("token", token) }
            .post(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().body!!.string()

    /** The lifetime membership this phone's user bought earlier: the server's orders hold it paid. */
    private fun boughtLifetimeBefore() {
        val code = SmsLogin.code(phone) { post("/api/v1/user/send/login/sms", "{\"phoneNumber\":\"$phone\"}") }
        val token = Regex("\"token\":\"(\\w+)\"").find(post("/api/v1/user/login", "{\"phoneNumber\":\"$phone\",\"verifyCode\":\"$code\"}"))!!.groupValues[1]
        val order = post("/api/v1/pay/order", "{\"skuId\":1011,\"payChannel\":1}", token)
        post("/api/v1/pay/notify", "{\"payOrderId\":\"" + Regex("\"payOrderId\":\"(\\w+)\"").find(order)!!.groupValues[1] + "\"}")
    }

    @Test
    fun lifetimeMemberLogsInIsJoinedAndChecksInToday() {
        boughtLifetimeBefore()
        val home = Screen.homeAfterConsent()
        loginFromHome(home, phone)

        // Logged in, the lifetime member is joined: the check-in tab opens the calendar.
        assertTrue(Screen.settle(20) { home.homeViewModel.memberState.value == CheckInState.CHECK_IN_DETAIL })
        // The login may refresh more than once: a refresh that read status 0 before another joined joins too, and gets the running plan.
        assertEquals(3, runBlocking { CheckInManager.autoJoinCheckIn(CheckInManager.currentInfo!!.copy(status = 0)) }?.status)
        assertTrue(home.binding.bottomNavigationView.menu.findItem(R.id.action_guide).isVisible)
        home.binding.bottomNavigationView.selectedItemId = R.id.action_guide
        assertTrue(Screen.settle(5) { home.getVisibleFragment() is CheckInDetailFragment })
        val page = home.getVisibleFragment()!!.requireView()
        val today = LocalDate.now()
        fun todayState() = ((page.requireViewById<RecyclerView>(R.id.calendar_list).adapter as? CalendarDayAdapter)
            ?.days?.firstOrNull { it.date == today }?.state)
        assertTrue(Screen.settle(5) { todayState() != null })
        assertNotEquals(app.checkin.CheckInState.CHECKED_IN, todayState())
        val button = page.requireViewById<TextView>(R.id.check_in_btn)
        button.performClick()
        assertTrue(Screen.settle(10) { todayState() == app.checkin.CheckInState.CHECKED_IN })
        assertEquals(1, CheckInManager.currentInfo!!.continuousDays)
        assertEquals(home.getString(R.string.check_in_btn_complete), button.text.toString())
        // The cash-back goes back to the account the membership was paid from (Alipay).
        val tip = page.requireViewById<TextView>(R.id.tv_recheck_tip)
        Screen.settle(5) { tip.text.toString() == "返现将退回至支付宝账户" }
        assertEquals("返现将退回至支付宝账户", tip.text.toString())
        // Back a month and forward again: the month is loaded anew from the server's days.
        page.requireViewById<View>(R.id.check_in_month_prev).performClick()
        assertTrue(Screen.settle(5) { todayState() == null })
        page.requireViewById<View>(R.id.check_in_month_next).performClick()
        assertTrue(Screen.settle(5) { todayState() == app.checkin.CheckInState.CHECKED_IN })
    }
}

/** A guest logs in as the home page asks: its intimacy setting opens the SMS login, and the code is the one the server printed. */
fun loginFromHome(home: HomeActivity, phone: String) {
    home.getVisibleFragment()!!.requireView().requireViewById<View>(R.id.intimacy_setting).performClick()
    var next: Intent? = null
    assertTrue(Screen.settle(10) { shadowOf(home).nextStartedActivity?.also { next = it } != null })
    assertEquals(PlNoteLoginActivity::class.java.name, next!!.component?.className)
    assertTrue(SmsLogin.run(next!!, phone))
}

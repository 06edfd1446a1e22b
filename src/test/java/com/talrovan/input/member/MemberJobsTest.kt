/*
 * Tests the membership, payment and SMS login libraries directly under a plain Application, so
 * none of the app's own startup runs. The server is a BackendServer started once for the class on
 * a local port. Before each test both libraries are initialized. smsLogin walks the login pages as
 * a user would and reads the code from what the in-process server prints to standard output. The
 * other tests log in with it before querying products, paying, posting paid orders or refunding,
 * and settle pumps the main looper until the awaited background result appears.
 */
package com.talrovan.input.member

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import app.pay.PayUtil
import com.base.subscribe.SubConfig
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.manager.SkuDataHolder
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.tools.pay.PaySdk
import com.tools.pay.PayStore
import com.tools.pay.Production
import com.tools.pay.ui.SubRecordActivity
import com.tools.pay.utils.PayUtils
import com.talrovan.input.pay.LoginActivity
import com.callaren.phonelogin.login.HwLoginFrag
import lorderen.PrivacyDialog
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.runBlocking
import login.KeyParams
import login.PhoneLoginParams
import login.ProtocolParams
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import server.BackendServer

/** Membership jobs against the stand-in server, set up as InputApp.initSubscriptionAndLogin does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemberJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the server pick a free port. The port that start returns goes into the
            // app.server.url property, which post in recordsPageListsThePaidOrders also reads.
            System.setProperty("app.server.url", "http://127.0.0.1:" + BackendServer.start(0))
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun initPayAndLogin() {
        // The plain Application runs no startup of its own, so the context and both libraries are
        // set up here before every test. The login and payment calls below depend on this.
        AppContext.appContext = app
        SubInitManager.init(app, SubConfig("tk", 291, Production, false, 0, "common", false, null), null)
        PhoneLoginHelper.init(app, PhoneLoginParams(tk = "tk"), false, KeyParams(), ProtocolParams("u", "p"))
    }

    /**
     * Each round idles the main looper and then checks until, up to 200 rounds with 50 ms sleeps
     * between them, so roughly ten seconds in all. Results from other threads that are posted to
     * the main looper only run when it is idled. On timeout it returns false, so the caller's
     * assertTrue fails instead of hanging.
     */
    private fun settle(until: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** A page that opens the login; Robolectric's activities have no display of their own, a phone's have. */
    class Host : Activity() {
        override fun getDisplay(): Display = getSystemService(WindowManager::class.java)!!.defaultDisplay
    }

    /**
     * The shown login page is the primary navigation fragment among the host fragment's children.
     * It is null until both fragments are attached, so callers poll it with settle.
     */
    private fun page(activity: AppCompatActivity): Fragment? =
        activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    /**
     * Logs in as the pay pages do (PayUtil.startSytaRex): one-key login is unavailable here, so
     * the SMS pages open, and the code is the one the server printed.
     */
    private fun smsLogin(phone: String): Boolean {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        var loggedIn = false
        // The callback only sets loggedIn, and the last settle waits for that.
        PayUtil.startSytaRex(host, "test", false) { loggedIn = true }
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept the first time
        // one appears.
        assertTrue(settle { shadowOf(host).nextStartedActivity?.also { intent = it } != null })
        assertEquals(PlNoteLoginActivity::class.java.name, intent!!.component?.className)
        val login = Robolectric.buildActivity(PlNoteLoginActivity::class.java, intent).setup().get()
        assertTrue(settle { page(login) is PlPhoneInputFrag })
        val phonePage = page(login)!!.requireView()
        phonePage.requireViewById<EditText>(R.id.plPhoneInput).setText(phone)
        // The agreement is clicked only while it is not selected, so it ends up ticked either way.
        phonePage.requireViewById<View>(R.id.plIvAgreement).apply { if (!isSelected) performClick() }
        val out = ByteArrayOutputStream()
        val stdout = System.out
        // While the send-code click runs, standard output goes to an auto-flushing stream that
        // catches the line the server prints. The finally block restores it even if the page never
        // changes.
        System.setOut(PrintStream(out, true))
        try {
            phonePage.requireViewById<View>(R.id.plSendCode).performClick()
            assertTrue(settle { page(login) is PlVerifyInputFrag })
        } finally {
            System.setOut(stdout)
        }
        // Takes the six digits after this phone's line; for example, "SMS code for <phone>:
        // 123456" yields 123456.
        val code = Regex("SMS code for $phone: (\\d{6})").find(out.toString())!!.groupValues[1]
        val codePage = page(login)!!.requireView()
        codePage.requireViewById<EditText>(R.id.plVerifyCode).setText(code)
        codePage.requireViewById<View>(R.id.plVerifySubmit).performClick()
        // Returns true only if the callback fired and the login page is closing.
        return settle { loggedIn } && login.isFinishing
    }

    /** SMS login with the printed code logs the user in, and the pay side knows them. */
    @Test
    fun smsLoginLogsInTheUser() {
        assertFalse(UserManager.isLogin())
        assertTrue(smsLogin("13800138000"))
        assertTrue(PaySdk.isLogin())
        val user = UserManager.getLocalUserInfo()!!
        // The stored number is masked, keeping the first three and last four digits.
        assertEquals("138****8000", user.phoneNumber)
        assertFalse(user.isVip)
    }

    /** Jobs 1-3: the server's products, merged with the app's channels, and a payment that ends unpaid. */
    @Test
    fun productsAndPaymentEndUnpaid() {
        val skus = runBlocking { PaySdk.querySkus("page1", true) }
        // The server's products are joined with the channels in PayUtil.payChannelConfig. The list
        // of expected names also fixes their order.
        val products = SkuDataHolder.mergeSkuList("page1", skus, PayUtil.payChannelConfig)
        assertEquals(listOf("永久会员", "年度会员", "季度会员", "月度会员"), products.map { it.sku.name })
        // Every product that is kept offers channels 1 and 0, in that order.
        assertTrue(products.all { it.supportPayChannel() == listOf(1, 0) })
        // A product without any of the app's channels is dropped.
        assertTrue(SkuDataHolder.mergeSkuList("page1", skus, PayChanelConfig(listOf(5))).isEmpty())

        assertTrue(smsLogin("13900139000"))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var failure: Pair<Int, String>? = null
        // Pays for the first raw server product on channel 1, after logging in. The last test
        // shows that a logged-out payment stops with -3.
        PaySdk.pay(host, skus!!.first { it.payChannel == 1 }, emptyMap(), object : PayStore.PayCallback {
            override fun onSuccess() {}
            override fun onFail(code: Int, msg: String) {
                failure = code to msg
            }
        })
        assertTrue(settle { failure != null })
        // onFail must have been called with -1 and 支付未完成. Because onSuccess does nothing, a
        // success would make the settle above time out.
        assertEquals(-1 to "支付未完成", failure)
    }

    /** The records page lists the user's paid orders with their refund entry. */
    @Test
    fun recordsPageListsThePaidOrders() {
        assertTrue(smsLogin("13700137000"))
        // The payment platform's notice of a paid order, which only the tests send.
        val client = OkHttpClient()
        // Posts JSON with the logged-in user's token header and returns the body as text. It needs
        // PaySdk.token, so it runs after smsLogin.
        fun post(path: String, json: String): String = client.newCall(
            Request.Builder().url(System.getProperty("app.server.url") + path).header("token", PaySdk.token!!)
                .post(json.toRequestBody("application/json".toMediaType())).build()
        ).execute().body!!.string()
        // A year, then a month that starts when the year ends.
        for (sku in listOf(1021, 1041)) {
            // Creates an order for the sku on channel 1 and reads its payOrderId out of the raw
            // JSON. The notify call then marks that order paid.
            val order = post("/api/v1/pay/order", "{\"skuId\":$sku,\"payChannel\":1}")
            val id = Regex("\"payOrderId\":\"(\\w+)\"").find(order)!!.groupValues[1]
            post("/api/v1/pay/notify", "{\"payOrderId\":\"$id\"}")
        }

        val records = Robolectric.buildActivity(SubRecordActivity::class.java).setup().get()
        val list = records.requireViewById<RecyclerView>(com.tools.pay.R.id.recycler_view)
        // Waits for both orders to load and for a row to be laid out before reading row 0.
        assertTrue(settle { records.records.size == 2 && list.childCount > 0 })
        val row = list.getChildAt(0)
        assertEquals("月度会员", row.requireViewById<TextView>(com.tools.pay.R.id.sub_title).text.toString())
        val refund = row.requireViewById<TextView>(com.tools.pay.R.id.refund)
        assertEquals("申请退款", refund.text.toString())

        // Refunded before it starts, the month ends as it would start, not before.
        refund.performClick()
        // The positive button confirms the refund. The next dialog is recognised by its negative
        // button being shown, and that button then closes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(settle { ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE)?.isShown == true })
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // A refundOrderStatus of 1 on the first record is the state this test waits for.
        assertTrue(settle { records.records.firstOrNull()?.refundOrderStatus == 1 })
        val month = records.records.first()
        assertTrue(month.vipEndTimeStr!! >= month.vipStartTimeStr!!)
    }


    /** Huawei account: the login page asks for the agreement, then the stand-in sign-in fails and the page closes cancelled. */
    @Test
    fun huaweiLoginGoesThroughItsStandIn() {
        // The static sIsSupportHuaweiPay field of PayUtils is switched on by reflection for this
        // test only. The finally block resets it to null, so later tests in the same process do
        // not see it.
        val huawei = PayUtils::class.java.getDeclaredField("sIsSupportHuaweiPay").apply { isAccessible = true }
        huawei.set(null, true)
        try {
            val intent = Intent(app, LoginActivity::class.java).putExtra("login_type_key", "huawei")
            val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
            val page = login.supportFragmentManager.fragments.single { it is HwLoginFrag }.requireView()
            // The page's style gives its button, slogan and logo.
            assertEquals("华为帐号登录", page.requireViewById<TextView>(com.talrovan.input.R.id.hw_login_text).text.toString())
            assertEquals(app.getString(com.talrovan.input.R.string.app_name), page.requireViewById<TextView>(com.talrovan.input.R.id.hw_slogan).text.toString())
            assertNotNull(page.requireViewById<ImageView>(com.talrovan.input.R.id.hw_logo).drawable)
            page.requireViewById<View>(2131361797).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog is PrivacyDialog && dialog.isShowing)
            dialog.requireViewById<View>(com.talrovan.input.R.id.login_warn_second).performClick()
            assertTrue(settle { login.isFinishing })
            val result = shadowOf(login)
            // Even when cancelled, the result returns the login type the page was started with.
            assertEquals(Activity.RESULT_CANCELED, result.resultCode)
            assertEquals("huawei", result.resultIntent.getStringExtra("login_type_key"))
        } finally {
            huawei.set(null, null)
        }
    }

    /** Logged out, records and user are not asked for and a payment stops with "log in first". */
    @Test
    fun loggedOutPaymentAsksForLogin() {
        // While logged out, the records query gives null.
        assertEquals(null, runBlocking { PaySdk.querySubscribeRecord() })
        var failure: Int? = null
        val skus = runBlocking { PaySdk.querySkus("page1", true) }!!
        // PayStore.start is called directly rather than through PaySdk.pay, and it reports -3
        // through onFail.
        PayStore.start(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), skus[0], emptyMap(),
            object : PayStore.PayCallback {
                override fun onSuccess() {}
                override fun onFail(code: Int, msg: String) { failure = code }
            })
        assertTrue(settle { failure != null })
        assertEquals(-3, failure)
    }
}

package com.talrovan.input.member

import androidx.recyclerview.widget.RecyclerView
import app.session.UserSession
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.talrovan.input.R
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.member.activity.HomeMemberActivity
import com.talrovan.input.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Screen
import start.SmsLogin
import start.ServerTest

/** The member page as home opens it: the server's products, login when paying, and the payment ending unpaid. */
@RunWith(RobolectricTestRunner::class)
class MemberFromStartTest : ServerTest() {

    private val app = shadowOf(RuntimeEnvironment.getApplication())


    @Test
    fun memberPageSellsTheServersProductsAndLogsInToPay() {
        Screen.online()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Screen.settle(1)
        Screen.findText(splash.getString(R.string.privacy_agree))!!.performClick()
        Screen.nextStarted()!!
        // Home opens the member page on its first start for a user without membership.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        val memberIntent = Screen.nextStarted()!!
        assertEquals(HomeMemberActivity::class.java.name, memberIntent.component?.className)
        val member = Robolectric.buildActivity(HomeMemberActivity::class.java, memberIntent).setup().get()
        // The rows show each product's name, detail and price from the server.
        assertTrue(Screen.settle(10) { member.findViewById<RecyclerView>(R.id.sub_products_list)?.childCount == 4 })
        val list = member.requireViewById<RecyclerView>(R.id.sub_products_list)
        val texts = Screen.texts()
        listOf("永久会员", "一次购买，永久有效", "198", "年度会员", "12个月会员，到期自动续费", "98", "18").forEach { assertTrue(it, it in texts) }

        list.getChildAt(1).performClick()
        Screen.findText("立即开通")!!.performClick()
        // A renewing product asks to accept its renewal agreement first.
        assertTrue(Screen.settle(2) { Screen.findText(member.getString(R.string.ok)) != null })
        Screen.findText(member.getString(R.string.ok))!!.performClick()

        // Logged out, paying opens the SMS login; a number typed a digit short is refused as wrong, and with
        // the right one the code is the one the server printed.
        val loginIntent = Screen.nextStarted()!!
        assertEquals(PlNoteLoginActivity::class.java.name, loginIntent.component?.className)
        assertTrue(SmsLogin.run(loginIntent, "13800138000", typo = "1380013800"))
        assertTrue(ShadowToast.showedToast("手机号码有误，请重新输入"))

        // The payment goes on for the user now known, without a second login, and ends unpaid with the page's message.
        val failed = member.getString(R.string.str_vip_pay_error)
        assertTrue(Screen.settle(10) { ShadowToast.getTextOfLatestToast() == failed })
        assertEquals("138****8000", UserSession.currentUser?.phoneNumber)
        assertEquals(null, app.nextStartedActivity)
    }
}

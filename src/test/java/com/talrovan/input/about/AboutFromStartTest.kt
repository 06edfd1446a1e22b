package com.talrovan.input.about

import analytics.report.IncentiveAdManager
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import app.session.UserSession
import checkin.loginFromHome
import com.lanvovio.input.infra.activity.WebViewActivity
import com.talrovan.input.R
import com.talrovan.input.ime.core.service.IntelligentInputMethodService
import com.talrovan.input.ime.core.service.KeyboardHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Screen
import start.ServerTest

/** About from the Mine tab of a logged-in user: its row opens the about-us page, whose agreements and pages open, and the account logs out. */
@RunWith(RobolectricTestRunner::class)
class AboutFromStartTest : ServerTest() {

    /** Taps [view], then opens the activity it started, which must be [type]. */
    private fun <T : Activity> open(from: Activity, view: View, type: Class<T>): T {
        view.performClick()
        var next: Intent? = null
        Screen.settle(5) { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        assertEquals(type.name, next?.component?.className)
        return Robolectric.buildActivity(type, next).setup().get().also { Screen.settle(1) }
    }

    @Test
    fun aboutAndItsPagesOpenFromTheMineTabAndTheAccountLogsOut() {
        val home = Screen.homeAfterConsent()
        // Logged in, as the account row asks.
        loginFromHome(home, "13500135000")
        // The chat tab's dialogues and the keyboard's chat-script search, each listening for the user.
        home.binding.bottomNavigationView.selectedItemId = R.id.action_chat
        Screen.settle(3)
        val keyboard = KeyboardHost()
        keyboard.panel.binding.toolIconLeft.performClick()
        Screen.settle(3)
        keyboard.service.hideWindow()
        home.binding.bottomNavigationView.selectedItemId = R.id.action_mine
        Screen.settle(2)
        val about = open(home, home.requireViewById(R.id.mine_about), AboutActivity::class.java)
        val us = open(about, about.requireViewById(R.id.about_row_layout), AboutUsActivity::class.java)
        // It names the app as the system's keyboard list does.
        val service = ComponentName(us, IntelligentInputMethodService::class.java)
        assertEquals(us.packageManager.getServiceInfo(service, 0).loadLabel(us.packageManager).toString(), us.requireViewById<TextView>(R.id.app_name_text).text.toString())
        // Each row is the parent of its label.
        fun row(text: Int) = Screen.findText(us.getString(text))!!.parent as View
        for (text in listOf(R.string.about_user_agreement, R.string.about_privacy)) {
            val web = open(us, row(text), WebViewActivity::class.java)
            assertFalse(web.intent.getStringExtra("URL_KEY").isNullOrBlank())
        }
        open(us, row(R.string.about_algorithm), AlgorithmPublicityActivity::class.java)
        open(us, row(R.string.about_plan), UserExperiencePlanActivity::class.java)
        val logout = open(us, row(R.string.about_account), UserLogoutActivity::class.java)
        logout.requireViewById<CompoundButton>(R.id.logout_confirm_box).isChecked = true
        logout.requireViewById<View>(R.id.logout_action_text).performClick()
        assertTrue(Screen.settle(10) { logout.isFinishing })
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast())
        assertNull(UserSession.currentUser)
        // A reward window granted to the logged-out user hands the session's user on again.
        IncentiveAdManager.startIncentiveTimer()
        Screen.settle(1)
        // The app goes on: home's first tab opens.
        home.binding.bottomNavigationView.selectedItemId = R.id.action_home
        Screen.settle(2)
        assertFalse(home.isFinishing)
    }
}

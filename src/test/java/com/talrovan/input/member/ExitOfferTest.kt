/*
 * Reaches the member page the way a user does, from home's intimacy_member entry, and then presses
 * back on it. The test expects the back press to raise an offer window while the page stays open.
 * It checks that window's texts, the word on its pay button, and that no logout text is showing.
 */
package com.talrovan.input.member

import android.view.View
import android.widget.TextView
import com.talrovan.input.R
import com.talrovan.input.member.activity.HomeMemberActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Screen
import start.ServerTest

/** Leaving the member page that home's entry opens, a non-member is offered the forever product, with its rights. */
@RunWith(RobolectricTestRunner::class)
class ExitOfferTest : ServerTest() {

    @Test
    fun leavingTheMemberPageOffersTheExitProduct() {
        val home = Screen.homeAfterConsent()
        // Pages started during consent are dropped, so nextStarted returns the page this click
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        home.findViewById<View>(R.id.intimacy_member)!!.performClick()
        val intent = Screen.nextStarted()!!
        assertEquals(HomeMemberActivity::class.java.name, intent.component?.className)
        val member = Robolectric.buildActivity(HomeMemberActivity::class.java, intent).setup().get()
        // Back is pressed only after the forever product's line has appeared on the page.
        assertTrue(Screen.settle(10) { Screen.findText("一次购买，永久有效") != null })

        member.onBackPressedDispatcher.onBackPressed()
        assertTrue(Screen.settle(5) { Screen.findText("永久会员限时特惠，错过不再有") != null })
        // isFinishing stays false because the offer took the back press instead of the page
        // closing.
        assertFalse(member.isFinishing)
        listOf("定制专属人设", "解锁所有聊天人设").forEach { assertTrue(it, Screen.findText(it) != null) }
        // Its pay button has its word.
        assertEquals("立即开通", Screen.windows().last().requireViewById<TextView>(R.id.original_price).text.toString())
        assertNull(Screen.findText(member.getString(R.string.logout_desc)))
    }
}

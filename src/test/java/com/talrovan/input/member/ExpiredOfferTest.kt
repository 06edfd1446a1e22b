package com.talrovan.input.member

import android.app.ActivityManager
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import analytics.report.IncentiveAdManager
import app.ad.prefs.AdPrefs
import app.course.dialog.MembershipExpiredDialog
import com.talrovan.input.R
import com.talrovan.input.component.TransparentActivity
import com.talrovan.input.ime.core.service.KeyboardHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Screen
import start.ServerTest

/** Once a watched reward window has ended, the keyboard typing in another app offers membership in the expired popup. */
@RunWith(RobolectricTestRunner::class)
class ExpiredOfferTest : ServerTest() {

    @Test
    fun anEndedRewardWindowOpensTheExpiredOffer() {
        // A reward window granted two hours ago, for the minutes the ad config gives.
        IncentiveAdManager.startIncentiveTimer()
        AdPrefs.setIncentiveStartTime(System.currentTimeMillis() - 7_200_000L)
        // Another app is in front, its text field focused.
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(manager).setProcesses(listOf(ActivityManager.RunningAppProcessInfo("com.example.notes", 1, null)
            .apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND }))
        val host = KeyboardHost()
        // The user typed on the keys; the next time the keyboard opens, it opens on them.
        host.service.hideWindow()
        host.service.showWindow(true)

        // Past the pages the consent opened in the app, the keyboard's offer.
        val offer = generateSequence { Screen.nextStarted() }.first { it.component?.className == TransparentActivity::class.java.name }
        assertEquals("membership_expires_popups", offer.getStringExtra("source"))
        val activity = Robolectric.buildActivity(TransparentActivity::class.java, offer).setup().get()
        assertTrue(Screen.settle(10) { activity.supportFragmentManager.fragments.any { it is MembershipExpiredDialog && it.isResumed } })
        // Its subtitle, pay button and texts have their words, its close icon shows and closes it.
        val dialog = activity.supportFragmentManager.fragments.single { it is MembershipExpiredDialog }.requireView()
        assertEquals("立即开通", dialog.requireViewById<TextView>(R.id.tv_subscribe).text.toString())
        listOf(R.id.tv_subtitle, R.id.free_tips, R.id.tv_confirm).forEach { assertTrue(dialog.requireViewById<TextView>(it).text.isNotBlank()) }
        val close = dialog.requireViewById<ImageView>(R.id.iv_close)
        assertNotNull(close.drawable)
        close.performClick()
        assertTrue(activity.isFinishing)
    }
}

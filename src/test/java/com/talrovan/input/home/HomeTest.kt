package com.talrovan.input.home

import android.view.KeyEvent
import com.talrovan.input.R
import com.talrovan.input.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Screen
import start.ServerTest

/** The home screen: the bottom tabs switch the page, and back exits only when pressed twice. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : ServerTest() {

    @Test
    fun tabsSwitchPagesAndBackTwiceExits() {
        Screen.online()
        // Consent first, as the splash takes it: the SDKs that home reads start with it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Screen.settle(1)
        Screen.findText(splash.getString(R.string.privacy_agree))!!.performClick()
        Screen.settle(10) { shadowOf(splash.application).nextStartedActivity != null }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Screen.settle(2)
        assertEquals("HomeMainFragment", home.getVisibleFragment()?.tag)

        home.binding.bottomNavigationView.selectedItemId = R.id.action_im
        Screen.settle(2)
        assertEquals("HomeImageChatFragment", home.getVisibleFragment()?.tag)

        home.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertFalse(home.isFinishing)
        assertEquals(home.getString(R.string.string_pressed_back_exit), ShadowToast.getTextOfLatestToast())
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertTrue(home.isFinishing)
    }
}

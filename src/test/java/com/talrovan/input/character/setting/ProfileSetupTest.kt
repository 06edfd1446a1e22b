package com.talrovan.input.character.setting

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.character.ui2.FlavorViewHolder
import app.profile.setup.BirthdayPickerFragment
import app.profile.setup.CharacterGenerateFragment
import app.profile.setup.GenderSelectFragment
import app.profile.setup.KeyboardFlavorFragment
import com.talrovan.input.R
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.splash.SplashActivity
import garmeren.UserChatInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Screen
import java.time.Duration
import start.ServerTest

/** The profile guide from the start: consent, gender, birthday, flavors, then the profile is saved and home opens. */
@RunWith(RobolectricTestRunner::class)
class ProfileSetupTest : ServerTest() {

    private val app = shadowOf(RuntimeEnvironment.getApplication())

    private fun nextStarted(seconds: Int = 10): Intent? {
        var next: Intent? = null
        Screen.settle(seconds) { next = app.nextStartedActivity; next != null }
        return next
    }

    @Test
    fun guideSavesTheProfileAndLeadsHome() {
        Screen.online()
        val splashController = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = splashController.get()
        Screen.settle(1)
        Screen.findText(splash.getString(R.string.privacy_agree))!!.performClick()
        val setting = nextStarted()!!
        assertEquals(CharacterSettingActivity::class.java.name, setting.component?.className)
        assertTrue(splash.isFinishing)
        splashController.pause()
        val activity = Robolectric.buildActivity(CharacterSettingActivity::class.java, setting).setup().get()
        // the splash finished itself: Android stops and destroys it once the next screen shows
        splashController.stop().destroy()
        val pager = activity.characterSettingActivityBinding.subtitleView as ViewPager2
        fun <T> page(i: Int): T {
            Screen.settle(5) { pager.currentItem == i && activity.supportFragmentManager.findFragmentByTag("f$i")?.view != null }
            assertEquals(i, pager.currentItem)
            @Suppress("UNCHECKED_CAST")
            return activity.supportFragmentManager.findFragmentByTag("f$i") as T
        }

        // page 0: pick female, next
        val gender = page<GenderSelectFragment>(0)
        assertTrue(!gender.binding.nextButton.isEnabled)
        gender.binding.femaleImage.performClick()
        assertTrue(gender.binding.nextButton.isEnabled)
        gender.binding.nextButton.performClick()

        // page 1: the birthday pickers start 20 years back; next
        val birthday = page<BirthdayPickerFragment>(1)
        val year = birthday.year
        val month = birthday.month
        val day = birthday.day
        birthday.binding.nextButton.performClick()

        // page 2: the flavors offered for the sex; pick two, generate
        val flavor = page<KeyboardFlavorFragment>(2)
        val list = flavor.binding.recyclerView
        Screen.settle(10) { list.adapter!!.itemCount > 0 && list.childCount > 1 }
        assertTrue(flavor.items.isNotEmpty())
        // Each row's tag is one the adapter knows: HOT, NEW, or none.
        val tags = (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as FlavorViewHolder).label }
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
        assertTrue(tags.toString(), "HOT" in tags && tags.all { it == "HOT" || it == "NEW" })
        assertTrue(!flavor.binding.generateButton.isEnabled)
        list.getChildAt(0).performClick()
        list.getChildAt(1).performClick()
        val picked = ArrayList(flavor.dataList)
        assertEquals(2, picked.size)
        assertTrue(flavor.binding.generateButton.isEnabled)
        flavor.binding.generateButton.performClick()

        // page 3: the progress and the keyboard animation run on the clock while the save runs
        val end = System.currentTimeMillis() + 30_000
        var home: Intent? = null
        while (home == null && System.currentTimeMillis() < end) {
            // a device shows the window; Robolectric leaves it GONE, so the keyboard animation is made visible as the window would
            (activity.supportFragmentManager.findFragmentByTag("f3") as? CharacterGenerateFragment)?.binding?.keyboardAnim?.drawable?.let {
                if (!it.isVisible) it.setVisible(true, false)
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            home = app.nextStartedActivity
        }
        assertEquals(3, pager.currentItem)
        // the server took the profile and the characters: the progress completed
        assertTrue((activity.supportFragmentManager.findFragmentByTag("f3") as CharacterGenerateFragment).isReady)
        assertEquals(HomeActivity::class.java.name, home?.component?.className)
        assertTrue(activity.isFinishing)

        val expected = "%d-%02d-%02d".format(year, month, day)
        assertEquals(2, UserChatInfoManager.userInfo.sex)
        assertEquals(expected, UserChatInfoManager.userInfo.birthday)
        val saved = UserChatInfoManager.userCharacters.map { it.id }
        assertEquals(picked, saved.take(2))
        assertEquals(minOf(15, flavor.items.size), saved.size)
    }
}

/*
 * Drives the app's first launch under Robolectric while the backend that ServerTest starts is
 * running. The test checks that the application is InputApp and marks the device online through
 * Screen. It then starts the splash activity, finds the privacy dialog it shows and clicks the
 * agree text. It expects the character-setting activity to be the next one started and the privacy
 * agreement to be stored.
 */
package start

import androidx.fragment.app.DialogFragment
import app.prefs.PreferenceHelper
import com.talrovan.input.InputApp
import com.talrovan.input.R
import com.talrovan.input.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start as Android runs it: InputApp, the launcher's privacy dialog, then the screen the routing picks. */
@RunWith(RobolectricTestRunner::class)
class StartTest : ServerTest() {


    @Test
    fun consentOpensCharacterSettingForANewUser() {
        assertTrue(RuntimeEnvironment.getApplication() is InputApp)
        Screen.online()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Screen.settle(1)
        // The cast fails the test with an exception if no fragment carries this tag, before the
        // isAdded check is reached.
        val dialog = splash.supportFragmentManager.findFragmentByTag("UserComplianceDialog") as DialogFragment
        assertTrue(dialog.isAdded)
        val agree = Screen.findText(splash.getString(R.string.privacy_agree))
        assertNotNull(agree)
        agree!!.performClick()
        // Only the class name of the started intent's component is compared, so extras on that
        // intent don't affect the check.
        assertEquals("com.talrovan.input.character.setting.CharacterSettingActivity", Screen.nextStarted()?.component?.className)
        // Agreeing must also persist the consent, not only move on to the next screen.
        assertTrue(PreferenceHelper.isPrivacyAgreed())
    }
}

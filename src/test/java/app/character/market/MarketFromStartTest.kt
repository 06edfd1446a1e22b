/*
 * Drives the character market end to end with Robolectric, starting from the home screen after
 * consent. The market tile starts CharacterMarketActivity, and the test builds it from the
 * captured intent. A logged-out add starts the SMS login page. After login, the same button saves
 * the character to UserChatInfoManager.userCharacters. The offsite page adds a second character,
 * and a new KeyboardHost's chat entry then shows the first one. Each step relies on the login and
 * characters the steps before it left in shared app objects.
 */
package app.character.market

import android.view.View
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.lanvovio.input.R as ListR
import com.talrovan.input.R
import com.talrovan.input.character.market.ui.CharacterMarketActivity
import com.talrovan.input.character.market.ui.CharacterOffsiteActivity
import com.talrovan.input.ime.core.service.KeyboardHost
import garmeren.UserChatInfoManager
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
import start.SmsLogin
import start.ServerTest

/** The character market from home: a logged-out add asks for login; once logged in, the added characters, one from the offsite page, are in the keyboard's list. */
@RunWith(RobolectricTestRunner::class)
class MarketFromStartTest : ServerTest() {


    @Test
    fun marketAddsACharacterForTheKeyboard() {
        val home = Screen.homeAfterConsent()
        // Empties the queue of started activities, so the next one read is the activity this click
        // starts, not one left over from reaching home.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        home.findViewById<View>(R.id.intimacy_market)!!.performClick()
        val intent = Screen.nextStarted()!!
        assertEquals(CharacterMarketActivity::class.java.name, intent.component?.className)
        // Robolectric does not launch the intent itself, so the test builds the activity from it
        // and runs it through setup.
        Robolectric.buildActivity(CharacterMarketActivity::class.java, intent).setup()
        // The ranking loads first, with the server's categories above it.
        assertTrue(Screen.settle(10) { Screen.findText("知心姐姐") != null && Screen.findText("职场") != null })
        assertEquals(emptyList<String>(), Screen.panelTexts())

        // The name text's parent is the row, so the add button is found inside this character's
        // row and not the first row on the page.
        val row = Screen.findText("知心姐姐")!!.parent as View
        row.findViewById<View>(ListR.id.operation_icon)!!.performClick()
        val login = Screen.nextStarted()!!
        assertEquals(PlNoteLoginActivity::class.java.name, login.component?.className)
        assertTrue(SmsLogin.run(login, "13800138002"))
        // Waits for both a token and a finished remote login job, so the second tap runs as a
        // logged-in user instead of asking for login again.
        assertTrue(Screen.settle(10) { UserChatInfoManager.loginToken != null && UserChatInfoManager.remoteLoginJob?.isCompleted == true })
        row.findViewById<View>(ListR.id.operation_icon)!!.performClick()
        assertTrue(Screen.settle(10) { UserChatInfoManager.userCharacters.any { it.name == "知心姐姐" } })

        // The offsite entry opens the page of the "异地维系" characters; one of them is added too.
        Screen.findText(RuntimeEnvironment.getApplication().getString(R.string.market_offsite_entry))!!.performClick()
        val offsite = Screen.nextStarted()!!
        assertEquals(CharacterOffsiteActivity::class.java.name, offsite.component?.className)
        Robolectric.buildActivity(CharacterOffsiteActivity::class.java, offsite).setup()
        assertTrue(Screen.settle(10) { Screen.findText("异地恋人") != null && Screen.findText("远方挚友") != null })
        assertEquals(emptyList<String>(), Screen.panelTexts())
        (Screen.findText("异地恋人")!!.parent as View).findViewById<View>(ListR.id.operation_icon)!!.performClick()
        assertTrue(Screen.settle(10) { UserChatInfoManager.userCharacters.any { it.name == "异地恋人" } })

        // The keyboard is built only after both adds, so its chat entry reads the characters
        // already saved.
        val host = KeyboardHost()
        host.panel.binding.chatEntry.performClick()
        assertNotNull(host.awaitView("知心姐姐"))
    }
}

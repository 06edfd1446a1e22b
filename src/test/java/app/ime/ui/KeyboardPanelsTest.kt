package app.ime.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ad.prefs.AdPrefs
import app.prefs.PreferenceHelper
import app.session.UserSession
import checkin.loginFromHome
import com.base.subscribe.SubInitManager
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.ime.R
import com.lanvovio.ime.ui.widget.imagechat.ImageChatCharacterReply
import com.lanvovio.ime.ui.widget.intimacy.quota.CharacterChatQuotaChargeActivity
import com.lanvovio.ime.ui.widget.keyboard.HandwritingPad
import com.lanvovio.ime.ui.widget.member.KeyboardMemberActivity
import com.talrovan.input.ime.core.service.KeyboardHost
import garmeren.UserChatInfoManager
import imagechat.Jobs
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import lordalin.ItemTypeConstraintLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import start.Screen
import start.ServerTest

/** Each panel of the keyboard opens from its key on the tool bar and does its work. */
@RunWith(RobolectricTestRunner::class)
class KeyboardPanelsTest : ServerTest() {

    private fun KeyboardHost.item(type: Int): View {
        Screen.settle(2) { find { it is ItemTypeConstraintLayout && it.itemType == type } != null }
        return find { it is ItemTypeConstraintLayout && it.itemType == type }!!
    }

    /** A user who logged in by SMS in the app (from home, as the check-in test does), as the keyboard's character features need. */
    private fun loggedIn(phone: String) {
        // A user an earlier test logged in stays so in this JVM (the app's objects keep it).
        if (UserSession.hasThirdPartyUserId()) return
        loginFromHome(Screen.homeAfterConsent(), phone)
        assertTrue(Screen.settle(10) { UserChatInfoManager.loginToken != null && UserChatInfoManager.remoteLoginJob?.isCompleted == true })
    }

    /** The next activity the keyboard started, built as the system starts it. */
    private inline fun <reified T : android.app.Activity> started(): T {
        val intent = Screen.nextStarted()!!
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    @Test
    fun typeSelectorPutsUpTheNineKeysAndTheirSyllablesFindWords() {
        val host = KeyboardHost()
        host.panel.binding.toolIconRight.performClick()
        assertTrue(host.panel.binding.keyboardTypeSelectView.isShown)
        host.item(4).performClick()
        assertFalse(host.panel.binding.keyboardTypeSelectView.isShown)
        // n i h a o on the nine keys.
        host.type("MNO", "GHI", "GHI", "ABC", "MNO")
        host.awaitView("你好")!!.performClick()
        assertEquals("你好", host.awaitText("你好"))
    }

    @Test
    fun strokeKeysOfferTheCharacterOfTheirStrokes() {
        val host = KeyboardHost()
        host.panel.binding.toolIconRight.performClick()
        host.item(8).performClick()
        // 木: 横 竖 撇 点.
        host.type("一", "丨", "丿", "丶")
        host.awaitView("木")!!.performClick()
        assertEquals("木", host.awaitText("木"))
    }

    @Test
    fun handwritingOnThePadOffersTheWrittenCharacter() {
        val host = KeyboardHost()
        host.panel.binding.toolIconRight.performClick()
        host.item(16).performClick()
        val pad = host.find { it is HandwritingPad } as HandwritingPad
        // 十: a stroke across, then one down through it.
        fun stroke(x0: Float, y0: Float, x1: Float, y1: Float) {
            val t = SystemClock.uptimeMillis()
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0))
            for (i in 1..10) pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0))
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0))
        }
        stroke(100f, 200f, 300f, 200f)
        stroke(200f, 100f, 200f, 300f)
        // The pen stays up, and the strokes go to the recogniser.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        host.awaitView("十")!!.performClick()
        assertEquals("十", host.awaitText("十"))
        // 英 leaves the pad for the English keys.
        host.type("英", "h", "i")
        assertEquals("十hi", host.awaitText("十hi"))
    }

    @Test
    fun calculatorOpensFromTheSettingsCountsTimesBeforePlusAndCloses() {
        val host = KeyboardHost()
        val settings = host.panel.binding.keyboardSystemConfig
        val calculator = settings.binding.calculator
        host.panel.binding.toolIcon3.performClick()
        host.item(5).performClick()
        assertTrue(calculator.isShown)
        listOf("2", "+", "3", "×", "4", "=").forEach { host.text(it)!!.performClick() }
        assertEquals("14", calculator.binding.tvContent.text.toString())
        // 完成 closes it, back on the settings; opened again, it starts afresh and ✕ closes it.
        calculator.binding.tvConfirm.performClick()
        assertFalse(calculator.isShown)
        assertTrue(settings.isShown)
        host.item(5).performClick()
        listOf("9", "-", "5", "=").forEach { host.text(it)!!.performClick() }
        assertEquals("4", calculator.binding.tvContent.text.toString())
        calculator.binding.ivBack.performClick()
        assertFalse(calculator.isShown)
        // Closing the settings with the calculator open leaves the settings list for the next time.
        host.item(5).performClick()
        settings.binding.layoutKeyboardConfig.binding.backButton.performClick()
        host.panel.binding.toolIcon3.performClick()
        assertTrue(settings.isShown)
        assertFalse(calculator.isShown)
    }

    @Test
    fun copiedTextShowsOnTheClipboardBarAndATapTypesIt() {
        val host = KeyboardHost()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "明天见"))
        Screen.settle(1)
        assertTrue(host.panel.binding.clipBoardGroup.isShown)
        host.text("明天见")!!.performClick()
        assertEquals("明天见", host.awaitText("明天见"))
    }

    @Test
    fun aCommonPhraseTappedIsTyped() {
        val host = KeyboardHost()
        host.panel.binding.toolIcon4.performClick()
        assertTrue(host.panel.binding.commonPhrase.isShown)
        Screen.settle(10) { host.find { it.id == R.id.contentText } != null }
        val phrase = host.find { it.id == R.id.contentText } as TextView
        val text = phrase.text.toString()
        assertTrue(text.isNotBlank())
        phrase.performClick()
        assertEquals(text, host.awaitText(text))
    }

    @Test
    fun chatScriptSearchFindsQueriesPickedFromTheCandidatesAndACopiedLineIsTyped() {
        val host = KeyboardHost()
        host.tap(host.panel.binding.toolIconLeft)
        val search = host.panel.binding.keyboardChatSearch
        assertTrue(search.isShown)
        // The dialogues of the default query, each line with its text.
        assertTrue(Screen.settle(10) { host.find { it.id == R.id.dialogue_text && (it as TextView).text.isNotBlank() } != null })

        // A tapped field takes the keys; its query's candidates lie over the search bar, and a tap on one picks it.
        val field = search.binding.editSearch.binding.input as EditText
        // Before any search, the clear button empties the field.
        field.setText("晚安")
        Screen.settle(1)
        host.tap(search.binding.editSearch.binding.clear as View)
        assertEquals("", field.text.toString())
        for ((keys, word) in listOf("wanan" to "晚安", "chifan" to "吃饭")) {
            if (field.text.isNotEmpty()) host.tap(search.binding.editSearch.binding.clear as View)
            host.tap(field)
            assertTrue(field.hasFocus())
            assertFalse(search.binding.topView.isShown)
            host.type(*keys.map { it.toString() }.toTypedArray())
            assertTrue(Screen.settle(5) { host.panel.binding.candidateText.text.toString() == keys })
            host.tap(host.awaitView(word)!!)
            assertTrue(Screen.settle(5) { field.text.toString() == word })
            host.tap(host.text("搜索")!!)
            assertTrue(Screen.settle(10) { host.find { it.id == R.id.dialogue_text && (it as TextView).text.contains(word) } != null })
        }
        assertEquals("", host.editor.text.toString())

        // A line copied, the panel closed: the clipboard bar offers it and a tap types it.
        val line = host.find { it.id == R.id.dialogue_text && (it as TextView).text.contains("吃饭") && it.text != "吃饭" } as TextView
        host.tap((line.parent as View).findViewById<View>(R.id.btn_dialogue_copy)!!)
        host.tap(search.binding.backButton)
        host.tap(host.text(line.text.toString())!!)
        assertEquals(line.text.toString(), host.awaitText(line.text.toString()))
    }

    @Test
    fun characterChatTakesThePlaceOfTheKeys() {
        val host = KeyboardHost()
        host.panel.binding.chatEntry.performClick()
        assertTrue(host.panel.binding.inspirationalChat.isShown)
        assertFalse(host.panel.binding.keyboard.isShown)
    }

    /** The media store with one screenshot, taken just now: its row in the Screenshots folder, and its file behind its id. */
    class Screenshots : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            if (uri.lastPathSegment == "media") MatrixCursor(arrayOf("_id", "date_added", "relative_path")).apply {
                addRow(arrayOf<Any>(1, System.currentTimeMillis() / 1000, "Pictures/Screenshots/"))
            } else MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply {
                addRow(arrayOf<Any>(File(context!!.cacheDir, "Screenshot_1.png").path))
            }
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun screenshotChatRepliesToTheLatestScreenshotAndTypesOne() {
        loggedIn("13800138011")
        // The character the user chose (as the character pages save it).
        runBlocking { UserChatInfoManager.saveUserCharacters(listOf(CharacterDetail(1, "温柔学姐", true, false, "", "", "", "", true, 0, 0, 0))) }
        Jobs.pickedImage("Screenshot_1.png")
        Robolectric.setupContentProvider(Screenshots::class.java, "media")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE")
        val host = KeyboardHost()
        host.panel.binding.imageChatEntry.performClick()
        val chat = host.panel.binding.imageChat
        assertTrue(chat.isShown)
        // The screenshot is uploaded, then a character of the user is picked and its replies come.
        // The upload shows for at least 1.5 s of the main clock, which Jobs.waitFor moves on.
        val character = Jobs.waitFor { host.text("温柔学姐")?.takeIf { chat.binding.characterList.isShown } }
        (character.parent as View).performClick()
        val reply = Jobs.waitFor { chat.binding.replyList.getChildAt(0) }
        @Suppress("UNCHECKED_CAST")
        val text = (chat.imageChatViewModel.sendState.value as List<ImageChatCharacterReply>).first().reply
        reply.performClick()
        assertEquals(text, host.awaitText(text))
        assertFalse(chat.isShown)
    }

    @Test
    fun openingLinesGiveLinesForTwoStylesAndTypeThem() {
        loggedIn("13800138012")
        val host = KeyboardHost()
        host.panel.binding.chatEntry.performClick()
        host.panel.binding.inspirationalChat.binding.actionBtn.performClick()
        val prologue = host.panel.binding.prologueInputLayout
        assertTrue(prologue.isShown)
        assertFalse(host.panel.binding.inspirationalChat.isShown)
        // Each style tapped gets its lines, and the first is typed.
        assertTrue(Screen.settle(10) { host.text("幽默") != null && host.text("温柔") != null })
        (host.text("幽默")!!.parent as View).performClick()
        assertTrue(Screen.settle(10) { host.editor.text.contains("你好") })
        val first = host.editor.text.toString()
        (host.text("温柔")!!.parent as View).performClick()
        assertTrue(Screen.settle(10) { host.editor.text.length > first.length })
        assertTrue(host.editor.text.toString().startsWith(first))
        // Its back arrow returns to the chat.
        prologue.binding.backArrow.performClick()
        assertTrue(host.panel.binding.inspirationalChat.isShown)
    }

    @Test
    fun quotaCardOpensTheTopUpPageWithItsProducts() {
        val host = KeyboardHost()
        // A member for the hour a watched reward ad gives tops up the day's chats.
        AdPrefs.setIncentiveStartTime(System.currentTimeMillis())
        AdPrefs.setIncentiveExpirationTime(3_600_000L)
        host.panel.binding.chatEntry.performClick()
        host.panel.binding.inspirationalChat.binding.retryBtn.performClick()
        val quota = host.panel.binding.characterChatQuotaDetail
        assertTrue(quota.isShown)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        host.text(RuntimeEnvironment.getApplication().getString(R.string.quota_charge_action))!!.performClick()
        val page = started<CharacterChatQuotaChargeActivity>()
        assertTrue(Screen.settle(10) { page.findViewById<RecyclerView>(R.id.sub_products_list)?.adapter?.itemCount == 4 })
        // Its close returns to the chat.
        quota.findViewById<View>(R.id.close)!!.performClick()
        assertFalse(quota.isShown)
        assertTrue(host.panel.binding.inspirationalChat.isShown)
    }

    @Test
    fun replyPanelsBackspaceAndEnterEditTheField() {
        val host = KeyboardHost()
        host.type("n", "i", "h", "a", "o", "空格")
        assertEquals("你好", host.awaitText("你好"))
        host.panel.binding.chatEntry.performClick()
        host.panel.binding.inspirationalChat.binding.primaryKey.performClick()
        assertEquals("你", host.awaitText("你"))
        host.panel.binding.inspirationalChat.binding.secondaryKey.performClick()
        assertEquals("你\n", host.awaitText("你\n"))
    }

    @Test
    fun memberPageOpensFromTheKeyboardWithItsProducts() {
        val host = KeyboardHost()
        host.panel.binding.chatEntry.performClick()
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        host.panel.binding.inspirationalChat.binding.subscribeText.performClick()
        started<KeyboardMemberActivity>()
        // The rows show each product's detail and price from the server.
        assertTrue(Screen.settle(10) { Screen.findText("1个月会员，到期自动续费") != null })
        listOf("一次购买，永久有效", "198", "12个月会员，到期自动续费", "98", "18", "立即开通").forEach { assertTrue(it, it in Screen.texts()) }
    }

    @Test
    fun keyboardShownBeforeTheAppWasOpenedTypes() {
        // Enabled in the system settings right after install: no consent, so the app set up no subscription module
        // (an earlier test in this JVM may have).
        PreferenceHelper.preferences.edit().putBoolean("user_agree", false).commit()
        ReflectionHelpers.setStaticField(SubInitManager::class.java, "appContext", null)
        val host = KeyboardHost(consent = false)
        assertTrue(host.service.isInputViewShown)
        host.type("n", "i", "h", "a", "o", "空格")
        assertEquals("你好", host.awaitText("你好"))
    }

    @Test
    fun aSettingsEntryOpensItsPageOfTheApp() {
        val host = KeyboardHost()
        host.panel.binding.toolIcon3.performClick()
        // 皮肤: the skin page of the settings.
        host.item(1).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.talrovan.input.setting.SettingActivity", started.component!!.className)
        assertEquals("theme", started.getStringExtra("setting_page_name"))
        assertFalse(host.panel.binding.keyboardSystemConfig.isShown)
    }
}

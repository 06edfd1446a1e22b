/*
 * Drives the generate page against a local chat backend. A draft is first saved through
 * SaveCharacter, which leaves dealStatus 0. CharacterGenerateFragment is then attached to an
 * activity that shares the same CharacterCustomizeViewModel. Putting the saved character into
 * characterLiveData starts the page's progress and its save job. The test waits for that job in
 * real time, then moves the looper clock past the progress. The view model, the status text and
 * the backend's paged list must all show dealStatus 1.
 */
package app.character

import chattest.ChatBackend
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingSource
import app.character.customize.CharacterCustomizeViewModel
import app.character.customize.SaveCharacter
import app.context.AppContext
import app.network.NetworkUtils
import app.result.CustomizedCharacterPagingSource
import app.session.LoginType
import com.base.subscribe.SubConfig
import com.base.subscribe.SubInitManager
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.CustomizedCharacter
import com.lanvovio.chat.user.model.UserInfo
import com.lanvovio.chat.user.model.UserLoginInfo
import com.tools.pay.Production
import garmeren.UserChatInfoManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.BackendServer
import java.time.Duration

/** Generate page (page 6): the generating progress saves the character as generated (dealStatus 1). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CharacterGeneratePageTest {

    @Before
    fun setUp() {
        ChatBackend.start(UserInfo(2, "1999-05-06", 0.5f), "generate-")
        // the profile guide has been done: the user has characters
        UserChatInfoManager.setUserCharacters(listOf(CharacterDetail(1, "温柔", false, false, "", "", "", "", true, 0, 0, 0)))
    }

    @After
    fun tearDown() {
        ChatBackend.stop()
    }

    @Test
    fun generatingSavesTheCharacterAsGenerated() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[CharacterCustomizeViewModel::class.java]
        val draft = CustomizedCharacter(null, "阿澈", "澈", null, "医生",
            listOf("跑步"), listOf("开朗"), 2, "1999-05-06", 0.5f, 0, null)
        // save runs its suspend work to the end here; idling the looper then delivers the posted
        // characterData value, which must still be state 0.
        runBlocking { SaveCharacter(draft, vm) {}.save() }
        shadowOf(Looper.getMainLooper()).idle()
        val saved = vm.characterData.value!!
        assertEquals(0, saved.dealStatus)

        val page = CharacterGenerateFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // the summary page's generate button starts it for a member
        vm.characterLiveData.value = saved
        // the progress runs 9 s; the save starts with it, on the IO dispatcher
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The save job runs on the IO dispatcher, outside the looper, so the test polls it in real
        // time for up to 10 s instead of idling.
        val deadline = System.currentTimeMillis() + 10_000
        while (page.saveJob?.isCompleted != true && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // Another 9 s of looper clock, 10 s in all, carries the 9 s progress past its end so the
        // page writes its final status.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))

        assertEquals(1, vm.characterData.value!!.dealStatus)
        assertEquals("键盘组建成功", page.binding.statusText.text.toString())
        val listed = runBlocking {
            // A fresh paging source asks the backend for a first page of 10, so the status 1
            // checked here comes from the server, not from the view model.
            CustomizedCharacterPagingSource().load(PagingSource.LoadParams.Refresh(null, 10, false))
        } as PagingSource.LoadResult.Page
        assertTrue(listed.data.any { it.id == saved.id && it.dealStatus == 1 })
    }
}

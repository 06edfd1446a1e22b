/*
 * Drives the keyboard's ImageChatViewModel against the Jobs server. Uploading a screenshot moves
 * uiState to STATE_CHOOSE_STYLE. FetchAnswerCoroutine, launched by hand in the view model's scope,
 * then fills sendState with character replies and moves uiState to STATE_CHOOSE_REPLY.
 */
package app.imagechat2

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.lanvovio.ime.ui.widget.imagechat.ImageChatCharacterReply
import imagechat.Jobs
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyboardImageChatTest {
    companion object {
        /**
         * Starts the server once for the class, before any test runs.
         */
        @BeforeClass @JvmStatic fun server() = Jobs.server()
    }

    /** The screenshot is uploaded (quota checked), a character style is picked, and its replies come back to choose from. */
    @Test
    fun screenshotGetsTheChosenCharactersReplies() {
        Jobs.online()
        val viewModel = ImageChatViewModel()
        viewModel.startUpload(Jobs.pickedImage("Screenshot_1.png"))
        // takeIf hands waitFor null until the state is STATE_CHOOSE_STYLE, so the wait lasts until
        // the upload is done.
        Jobs.waitFor { viewModel.uiState.value.takeIf { it == ImageChatState.STATE_CHOOSE_STYLE } }

        viewModel.retryState.value = 3
        // FetchAnswerCoroutine itself serves as the suspend block of launch, with null as its
        // second argument.
        viewModel.viewModelScope.launch(block = FetchAnswerCoroutine(viewModel, null))
        @Suppress("UNCHECKED_CAST")
        val replies = Jobs.waitFor { viewModel.sendState.value as List<ImageChatCharacterReply>? }
        assertEquals(ImageChatState.STATE_CHOOSE_REPLY, viewModel.uiState.value)
        assertTrue(replies.isNotEmpty() && replies.all { it.reply.isNotBlank() })
    }
}

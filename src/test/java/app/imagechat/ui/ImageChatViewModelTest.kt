package app.imagechat.ui

import android.app.Application
import app.context.AnalysisSuccessState
import app.parcel.ChatItemKind
import app.parcel.ParcelableMessageState
import fenmeren.QuotaManager
import imagechat.Jobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageChatViewModelTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Jobs.server()
    }

    /**
     * The picked photo (as ImageChatActivity hands it to its page) is uploaded, the quota
     * checked, and the AI replies come back; a logged-out user spends one of the local free uses.
     */
    @Test
    fun imageSentInTheAppComesBackWithReplies() {
        Jobs.online()
        // The program refreshes the quota at its start; a logged-out user then has the day's free uses.
        QuotaManager.refreshQuota()
        Jobs.waitFor { QuotaManager.refreshJob?.takeIf { it.isCompleted } }
        val before = QuotaManager.currentQuota

        val viewModel = ImageChatViewModel()
        viewModel.currentChatItem = ParcelableMessageState(0, 0, 0, ChatItemKind.REPLY, null)
        viewModel.startImageUpload(Jobs.pickedImage("photo.png"))

        val replies = Jobs.waitFor {
            viewModel.chatHistory.value.takeIf { viewModel.resultState.value is AnalysisSuccessState }
        }
        assertTrue(replies.isNotEmpty() && replies.all { it.reply.isNotBlank() })
        assertEquals(before - 1, QuotaManager.currentQuota)
    }
}

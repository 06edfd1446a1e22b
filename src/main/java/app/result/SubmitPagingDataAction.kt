/*
 * Passes a PagingData stream to the history activity's adapter; submitData is a suspend function,
 * so this must run inside a coroutine.
 */
package app.result

import androidx.paging.PagingData
import com.talrovan.input.character.customize.history.CharacterCustomizeHistoryActivity
import com.lanvovio.chat.user.model.CustomizedCharacter

class SubmitPagingDataAction(private val activity: CharacterCustomizeHistoryActivity) {
    suspend fun submitPagingData(pagingData: PagingData<CustomizedCharacter>) {
        activity.historyAdapter.submitData(pagingData)
    }
}

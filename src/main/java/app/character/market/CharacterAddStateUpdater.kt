/*
 * Toggles one character in the user's saved character list and reports the outcome through the
 * view model's loadStateLiveData. It sets LOADING first, so that value also acts as a busy flag.
 * It then builds a new list from UserChatInfoManager.userCharacters, saves it, and replaces
 * LOADING with the mapped result. It writes LiveData.value directly, so it must run on the main
 * thread, as it does from viewModelScope in addCharacter.
 */
package app.character.market

import android.util.Log
import garmeren.ChatError
import garmeren.UserChatInfoManager
import app.context.LoadState2
import com.lanvovio.chat.characters.model.CharacterDetail
import java.util.ArrayList

private const val TAG = "CharacterMarketViewModel"

class CharacterAddStateUpdater (
    private val viewModel: CharacterMarketViewModel,
    private val detail: CharacterDetail
) {

    suspend operator fun invoke() {

        // A second toggle that arrives while the state is still LOADING is dropped instead of
        // queued.
        if (viewModel.loadStateLiveData.value == LoadState2.LOADING) {
            return
        }
        viewModel.loadStateLiveData.value = LoadState2.LOADING

        val characters = UserChatInfoManager.userCharacters

        // Membership comes from the manager's list, matched by id; detail.isAdd is only checked
        // against it and logged.
        val isAdded = characters.any { it.id == detail.id }

        if (detail.isAdd != isAdded) {
            Log.w(TAG, "character add state not match: ${detail.isAdd}")
        }

        val newCharacters: MutableList<CharacterDetail> = ArrayList()
        // Example: with [A, B, C], toggling B saves [A, C]; toggling D saves [D, A, B, C], so new
        // characters go to the front.
        if (isAdded) {
            newCharacters.addAll(characters.filter { it.id != detail.id })
        } else {
            newCharacters.add(detail)
            newCharacters.addAll(characters)
        }

        val state = UserChatInfoManager.saveUserCharacters(newCharacters)
        // Every ChatError value has a branch, and writing the result clears LOADING, so the next
        // toggle is accepted.
        val response = when(state) {
            ChatError.SUCCESS -> LoadState2.SUCCESS
            ChatError.NETWORK_ERROR -> LoadState2.NETWORK_ERROR
            ChatError.UNKNOWN_ERROR -> LoadState2.ERROR
        }
        viewModel.loadStateLiveData.value = response
    }



}

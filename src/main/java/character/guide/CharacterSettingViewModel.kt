/*
 * Holds the state of the character setup flow and saves the chosen characters. submitSelections
 * saves the user info first, then the pending characters. It refreshes the session on the main
 * thread only if both saves succeed.
 */
package character.guide

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import garmeren.ChatError
import garmeren.UserChatInfoManager
import app.session.UserSession
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CharacterSettingViewModel : ViewModel() {

    var sex = 0

    var pageIndex = 0

    var pageSize = 0

    var totalCount = 0

    var userInfo: UserInfo? = null

    var loaded = false

    val loading = MutableLiveData(false)

    val characters = MutableLiveData<List<CharacterDetail>>()

    var selectedCharacters: MutableList<Int> = mutableListOf()

    var pendingCharacters = mutableListOf<CharacterDetail>()

    /**
     * lastPageLive refers to this same object, so values posted to the underscore field reach its
     * observers.
     */
    val _lastPageLive = MutableLiveData(false)
    val lastPageLive: MutableLiveData<Boolean> = _lastPageLive

    /**
     * Returns false at the first failure: no user info, nothing pending, or a non-SUCCESS result
     * from either save; a failed character save leaves the user info already saved.
     */
    suspend fun submitSelections(): Boolean {
        if (userInfo == null) return false
        if (pendingCharacters.isEmpty()) return false
        val error = UserChatInfoManager.saveUserInfo(userInfo!!)
        if (error != ChatError.SUCCESS) return false
        val saveResult = UserChatInfoManager.saveUserCharacters(pendingCharacters)
        if (saveResult != ChatError.SUCCESS) return false
        withContext(Dispatchers.Main) {
            UserSession.refreshUserInfo()
        }
        return true
    }
}

package app.callbacks

import androidx.lifecycle.viewModelScope
import app.chat.listener.ChatViewModel
import app.chat.listener.selectedStyleSync
import com.lanvovio.chat.user.model.UserInfo
import kotlinx.coroutines.launch

/**
 * Listens for user-info changes on behalf of the chat view model. Kind 4 takes over the newly
 * saved style; a null user info changes nothing.
 */
class InfoObserver(private val viewModel: ChatViewModel, private val kind: Int) : (UserInfo?) -> Unit {
    override fun invoke(info: UserInfo?) {
        if (info == null) return
        viewModel.viewModelScope.launch { selectedStyleSync(viewModel, info) }
    }
}

/*
 * Passes the given character list to each registered state listener in turn.
 */
package garmeren

import com.lanvovio.chat.characters.model.CharacterDetail

class NotifyListenersAction(private val list: List<CharacterDetail>) {

    fun run() {
        UserChatInfoManager.stateListeners.forEach {
            it.invoke(list)
        }
    }
}

/*
 * Pushes one captured load state to every character listener registered on UserChatInfoManager.
 */
package garmeren

import app.context.LoadState2

class UserInfoChangeNotifier(private val state: LoadState2) {
    fun notifyListeners() {
        UserChatInfoManager.characterListeners.forEach { it(state) }
    }
}

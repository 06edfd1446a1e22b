/*
 * Loads items through the service picked by the controller's keyboard type, with the default
 * option; the receiver must be a KeyboardChatController.
 */
package jalralia

import keyboard.chat.KeyboardChatController

internal suspend fun ChatController.pageLoad(items: List<*>) {
    ServiceScopeHolder.serviceFor(
        (this as KeyboardChatController).keyboardType
    ).load(items, ServiceScopeHolder.defaultOption)
}

/*
 * Supplies, when called, a factory that builds MessageListViewModel through a single initializer
 * that takes no arguments.
 */
package app.message.list

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

/** The factory of the message list's view model. */
class MessageListFactoryProducer(private val fragment: MessageListFragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = viewModelFactory { initializer { MessageListViewModel() } }
}

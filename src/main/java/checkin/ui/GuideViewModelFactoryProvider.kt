/*
 * Chooses the factory used to create a guide view model. Reading the lazy owner resolves it on the
 * first call; its default factory is used when it has one, otherwise the fragment's own.
 */
package checkin.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class GuideViewModelFactoryProvider(
    val fragment: Fragment,
    val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value runs the owner producer here if nothing has resolved it yet.
        val owner = viewModelLazy.value
        // Falls back to the fragment's factory when the owner provides none.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}

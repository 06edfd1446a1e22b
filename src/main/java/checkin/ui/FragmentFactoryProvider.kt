/*
 * Supplies a view model factory by resolving the lazy owner on each call. It uses the owner's
 * default factory, and falls back to the fragment's own default factory when the owner provides
 * none.
 */
package checkin.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentFactoryProvider(
    val fragment: Fragment,
    val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = viewModelLazy.value
        val ownerFactory = owner.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory }
        return ownerFactory ?: fragment.defaultViewModelProviderFactory
    }
}

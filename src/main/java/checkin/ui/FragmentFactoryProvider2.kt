/*
 * On each call, prefers the default factory of the lazily resolved owner. If that owner has no
 * default factory support, it uses the given fragment's default view model factory.
 */
package checkin.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentFactoryProvider2(
    val fragment: Fragment,
    val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = viewModelLazy.value
        val ownerFactory = owner.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory }
        return ownerFactory ?: fragment.defaultViewModelProviderFactory
    }
}

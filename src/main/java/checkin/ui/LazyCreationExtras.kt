/*
 * Resolves the lazy owner on every call and hands back its default creation extras, or
 * CreationExtras.Empty when the owner exposes none.
 */
package checkin.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class LazyCreationExtras(
    val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val owner = viewModelLazy.value
        val hasDefaultsOwner = owner as? HasDefaultViewModelProviderFactory
        return hasDefaultsOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}

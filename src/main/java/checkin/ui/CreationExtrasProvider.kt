/*
 * Supplies creation extras for a view model by resolving the lazy owner on each call. It returns
 * the owner's default extras, or empty extras when the owner offers no defaults.
 */
package checkin.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val owner = viewModelLazy.value
        val ownerExtras = owner.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras }
        return ownerExtras ?: CreationExtras.Empty
    }
}

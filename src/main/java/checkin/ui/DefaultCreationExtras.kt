/*
 * On each call, reads the lazy owner's default creation extras, and yields empty extras when the
 * owner does not provide default-factory support.
 */
package checkin.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultCreationExtras(
    val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val owner = viewModelLazy.value
        val hasDefaultsOwner = owner as? HasDefaultViewModelProviderFactory
        return hasDefaultsOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}

/*
 * Supplies CreationExtras on demand: the owner is taken from the Lazy only when invoked, and its
 * default ViewModel creation extras are returned if it has a default factory, otherwise
 * CreationExtras.Empty.
 */
package checkin.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class CreationExtrasProvider2(
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : Function0<androidx.lifecycle.viewmodel.CreationExtras> {

    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        val storeOwner = lazyOwner.value
        val owner: HasDefaultViewModelProviderFactory? = storeOwner as? HasDefaultViewModelProviderFactory
        return if (owner != null) {
            owner.defaultViewModelCreationExtras
        } else {
            androidx.lifecycle.viewmodel.CreationExtras.Empty
        }
    }
}

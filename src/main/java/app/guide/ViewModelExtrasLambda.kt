/*
 * Supplies CreationExtras from a lazily resolved store owner.
 */
package app.guide

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasLambda(private val viewModelLazy: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Reading the value triggers the lazy initializer on the first call only.
        val it = viewModelLazy.value
        // Owners without a default factory fall back to CreationExtras.Empty.
        return (if (it is HasDefaultViewModelProviderFactory) it else null)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}

/*
 * Supplies the default ViewModelProvider.Factory on demand: it resolves the store owner from
 * viewModelLazy, uses that owner's default factory when it offers one, and otherwise falls back to
 * the fragment's own default factory.
 */
package app.imagechat.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 默认ViewModel工厂创建的Lambda表达式
 */
class DefaultViewModelFactoryLambda(
    val fragment: Fragment,
    val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value forces the lazy owner to be created at this point, not earlier.
        val owner = viewModelLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}

/*
 * Chooses a ViewModel factory: the owner's default factory when the lazily resolved owner provides
 * one, otherwise the fragment's own. The first call to ownerLazy.value resolves the owner.
 */
package checkin.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

/** 优先使用 owner 的默认工厂，否则回退到 Fragment 的默认工厂 */
class ViewModelFactoryLambda2(
    @JvmField val fragment: Fragment,
    @JvmField val ownerLazy: Lazy<ViewModelStoreOwner>
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        val owner = ownerLazy.value
        val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}

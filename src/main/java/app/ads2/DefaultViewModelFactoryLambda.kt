/*
 * Supplies a fragment's ViewModel factory by delegating to its host activity's default factory,
 * and requireActivity throws when the fragment is detached.
 */
package app.ads2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryLambda(@JvmField val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}

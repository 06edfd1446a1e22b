package app.character

import androidx.fragment.app.Fragment

/**
 * Supplies the host activity's default factory. requireActivity throws if the fragment is
 * detached.
 */
class ProfileFactoryProvider(private val fragment: Fragment) : () -> Any? {

    override fun invoke(): Any? {
        val defaultViewModelProviderFactory = fragment.requireActivity().defaultViewModelProviderFactory
        return defaultViewModelProviderFactory
    }
}

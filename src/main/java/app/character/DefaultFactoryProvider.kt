/*
 * Returns the host activity's default ViewModel factory; requireActivity throws when the fragment
 * is not attached to an activity.
 */
package app.character

import androidx.fragment.app.Fragment

class DefaultFactoryProvider(private val fragment: Fragment) : () -> Any? {

    override fun invoke(): Any? {
        val defaultViewModelProviderFactory = fragment.requireActivity().defaultViewModelProviderFactory
        return defaultViewModelProviderFactory
    }
}

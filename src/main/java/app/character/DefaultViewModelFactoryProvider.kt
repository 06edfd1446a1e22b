/*
 * Supplies, on each call, the default view-model factory of the fragment's host activity, so the
 * fragment must be attached when it is invoked.
 */
package app.character

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val owner: Fragment) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return owner.requireActivity().defaultViewModelProviderFactory
    }

}

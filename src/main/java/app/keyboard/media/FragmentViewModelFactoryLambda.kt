/*
 * Supplies the host activity's default ViewModel factory for a fragment; requireActivity throws if
 * the fragment is not attached when this is invoked.
 */
package app.keyboard.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryLambda(
    val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

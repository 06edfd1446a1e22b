/*
 * Supplies the hosting activity's default ViewModel factory on demand. requireActivity throws if
 * the fragment is not attached.
 */
package app.onboarding

import androidx.fragment.app.Fragment

class ViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

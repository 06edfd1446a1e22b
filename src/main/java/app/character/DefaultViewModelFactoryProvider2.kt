package app.character

import androidx.fragment.app.Fragment

/**
 * Supplier that returns the activity's default view model factory for this fragment each time it is invoked.
 */
class DefaultViewModelFactoryProvider2(private val fragment: Fragment) : () -> Any {
    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

package app.character

import androidx.fragment.app.Fragment
import androidx.fragment.app.ZAJ

/**
 * Supplier that returns ZAJ.e's result for this fragment each time it is invoked.
 */
class DefaultViewModelFactoryProvider2(private val fragment: Fragment) : () -> Any {
    override fun invoke(): Any {
        return ZAJ.e(fragment, "requireActivity().defaultViewModelProviderFactory")
    }
}

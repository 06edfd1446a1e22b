package app.guide

import androidx.fragment.app.Fragment
import androidx.fragment.app.ZAJ

class FragmentFactoryLambda(private val fragment: Fragment) : Function0<Any?> {
    /**
     * Wrapped as a Function0, so this lookup runs only when invoked.
     */
    override fun invoke(): Any {
        return ZAJ.e(fragment, "requireActivity().defaultViewModelProviderFactory")
    }
}

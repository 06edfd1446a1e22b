/*
 * When invoked, it yields the default ViewModel factory of the fragment's activity, and
 * requireActivity throws if there is none.
 */
package app.guide

import androidx.fragment.app.Fragment

class FragmentFactoryProviderLambda(private val fragment: Fragment) : Function0<Any?> {
    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

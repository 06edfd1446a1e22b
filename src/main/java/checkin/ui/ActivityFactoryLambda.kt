/*
 * Returns the hosting activity's default view model factory; requireActivity throws when the
 * fragment is not attached.
 */
package checkin.ui

import androidx.fragment.app.Fragment

class ActivityFactoryLambda(
    val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

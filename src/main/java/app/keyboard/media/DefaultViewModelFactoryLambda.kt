/*
 * Each invocation returns the default ViewModelProvider factory of the fragment's host activity;
 * requireActivity throws if the fragment is detached.
 */
package app.keyboard.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryLambda(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}

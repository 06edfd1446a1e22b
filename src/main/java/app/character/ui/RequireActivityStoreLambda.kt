package app.character.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** The store of a fragment's activity, for view models the fragment shares with its activity. */
class RequireActivityStoreLambda(private val fragment: Fragment, private val kind: Int) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}

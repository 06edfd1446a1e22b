package app.subscribe.dialog

import androidx.fragment.app.Fragment

class ViewModelStoreProvider(private val fragment: Fragment, private val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        // The base dialog passes index 0, so it always takes the else branch.
        return when (index) {
            // these indices act as owner producers and hand back the fragment itself
            15, 16, 20 -> {
                fragment
            }
            else -> {
                fragment.requireActivity().viewModelStore
            }
        }
    }
}

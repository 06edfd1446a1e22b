/*
 * Supplies the host activity's default view-model creation extras; the index argument is ignored.
 */
package app.subscribe.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtras(private val fragment: Fragment, private val index: Int) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}

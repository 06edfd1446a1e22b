/*
 * An empty Fragment subclass that BindingFragment builds on.
 */
package app.ui

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {


}

/*
 * Declares an open Fragment base adding no behavior of its own.
 */
package app.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()

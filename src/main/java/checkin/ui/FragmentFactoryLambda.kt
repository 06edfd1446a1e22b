/*
 * Returns the host activity's default ViewModel factory; requireActivity throws if the fragment is
 * not attached.
 */
package checkin.ui

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/** 返回宿主 Activity 的默认 ViewModel 工厂 */
class FragmentFactoryLambda(@JvmField val fragment: Fragment) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any =
        fragment.requireActivity().defaultViewModelProviderFactory
}

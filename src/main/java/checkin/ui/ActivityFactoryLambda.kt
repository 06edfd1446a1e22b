package checkin.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.ZAJ

/**
 * The factory comes back typed as Any, so callers must cast it.
 */
class ActivityFactoryLambda(
    val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any {
        return ZAJ.e(fragment, "requireActivity().defaultViewModelProviderFactory")
    }
}

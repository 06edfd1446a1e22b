/*
 * Picks a result by kind. Kind 0 returns horizontalSpacing minus verticalSpacing, so 24 and 16
 * give 8. Kind 1 launches initCheckIn in the fragment's lifecycleScope, which is cancelled with
 * the fragment's lifecycle, and returns Unit. Kind 2 and every other kind return a dimension size
 * in pixels.
 */
package checkin.ui

import androidx.lifecycle.lifecycleScope
import lorderen.CoroutineLauncher

class ViewSizeFunction(
    private val fragment: CheckInPayFragment,
    private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.horizontalSpacing - fragment.verticalSpacing
        1 -> {
            CoroutineLauncher.launch(fragment.lifecycleScope, null, null, { fragment.initCheckIn() }, 3)
            Unit
        }
        2 -> fragment.resources.getDimensionPixelSize(com.lanvovio.input.infra.R.dimen.tiltshift_tabrow_space_21)
        else -> fragment.resources.getDimensionPixelSize(com.lanvovio.input.infra.R.dimen.tiltshift_tabrow_space_10)
    }
}

/*
 * Computes a pixel size for MemberPayFragment by mode: 1 gives player_spacing_38, any other
 * nonzero mode gives player_spacing_22, and 0 gives the fragment's dimensionStart minus
 * dimensionEnd.
 */
package app.subscribe.ui

import com.talrovan.input.R

class DimensionLambda(
    private val owner: MemberPayFragment,
    private val mode: Int
) : Function0<Int> {
    override fun invoke(): Int = when (mode) {
        0 -> owner.dimensionStart.value -
                owner.dimensionEnd.value
        1 -> owner.resources.getDimensionPixelSize(R.dimen.player_spacing_38)
        else -> owner.resources.getDimensionPixelSize(R.dimen.player_spacing_22)
    }
}

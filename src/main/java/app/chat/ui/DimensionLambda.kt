/*
 * Returns a pixel offset from a dimension resource picked by kind: 0 gives dp_52, 1 gives dp_102,
 * and any other value gives dp_159.
 */
package app.chat.ui

import app.R

class DimensionLambda(private val fragment: HomeThemeFragment, private val kind: Int) : () -> Int {
    override fun invoke(): Int = when (kind) {
        0 -> fragment.resources.getDimensionPixelOffset(R.dimen.dp_52)
        1 -> fragment.resources.getDimensionPixelOffset(R.dimen.dp_102)
        else -> fragment.resources.getDimensionPixelOffset(R.dimen.dp_159)
    }
}

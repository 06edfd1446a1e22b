/*
 * Formats counts for character adapters: values under 10,000 appear as plain integers and larger
 * ones in units of ten thousand with a w suffix.
 */
package app.character.list

import app.character.market.CharacterItemClickReference
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

abstract class CountFormattingAdapter(
    vipUser: Boolean,
    onCardClick: CharacterItemClickReference?,
    onAddClick: CharacterItemClickReference?,
) : CharacterAdapterBase(vipUser, onCardClick, onAddClick) {

    val tenThousand = BigDecimal(10_000)

    fun formatCount(count: Int): String {
        val value = count.toBigDecimal()
        if (value >= tenThousand) {
            // 转为万为单位
            return value.divide(tenThousand, 2, RoundingMode.HALF_UP)
                .let {
                    // Rounds to two decimals half up, strips trailing zeros and prints without an
                    // exponent: 12345 gives 1.23w, 15000 gives 1.5w, and 1000000 gives 100.00,
                    // stripped to 1E+2 and printed as 100w.
                    if (it.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else it.stripTrailingZeros()
                }.toPlainString() + "w"
        }
        // Negative counts also take this path, since only values at or above 10,000 are scaled.
        return count.toString()
    }
}

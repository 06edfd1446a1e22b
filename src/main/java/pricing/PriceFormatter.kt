package pricing

import android.app.Activity
import android.content.res.Resources
import java.math.BigDecimal

/** Prices as the pay pages show them: yuan without trailing zeros. */
object PriceFormatter {

    /** A price in fen: 1980 gives "19.8". */
    @JvmStatic
    fun format(fen: Int): String = BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString()

    @JvmStatic
    fun formatPrice(fen: Int): String = format(fen)

    /** A price in yuan: 19.80 gives "19.8". */
    @JvmStatic
    fun formatPrice(yuan: Float): String = BigDecimal(yuan.toString()).stripTrailingZeros().toPlainString()

    @JvmStatic
    fun formatShowPrice(yuan: Float): String = formatPrice(yuan)

    @JvmStatic
    fun formatFloatPrice(yuan: Float): String = formatPrice(yuan)

    @JvmStatic
    fun formatSubscribePrice(fen: Int): String = format(fen)

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenHeight(activity: Activity): Int = activity.resources.displayMetrics.heightPixels
}

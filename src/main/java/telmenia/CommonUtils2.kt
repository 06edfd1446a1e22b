package telmenia

import app.context.AppContext
import java.math.BigDecimal

object CommonUtils2 {

    /** A price in fen as yuan, without trailing zeros: "1990" gives "19.9". */
    @JvmStatic
    fun fenToYuan(fen: String): String =
        BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString()

    @JvmStatic
    fun getAppString(resId: Int): String = AppContext.getString(resId)

    @JvmStatic
    fun objectsEqual(a: Any?, b: Any?): Boolean = a == b
}

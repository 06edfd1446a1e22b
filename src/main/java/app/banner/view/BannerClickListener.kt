/*
 * Forwards a click to the banner's close callback when mode is 0, or to its banner callback
 * otherwise, passing the current bottom banner type; an unset callback does nothing.
 */
package app.banner.view

import android.view.View
import com.talrovan.input.home.banner.BannerView

class BannerClickListener(val banner: BannerView, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                banner.onCloseClick?.invoke(banner.currentBottomBannerType)
            }
            else -> {
                banner.onBannerClick?.invoke(banner.currentBottomBannerType)
            }
        }

    }
}

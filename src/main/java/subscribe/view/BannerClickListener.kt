/*
 * Forwards a click to a BannerView callback with its current banner: type 0 uses onBannerClick,
 * any other type uses onActionClick.
 */
package subscribe.view

import android.view.View
import com.talrovan.input.home.banner.BannerView

class BannerClickListener(
    val bannerView: BannerView,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> bannerView.onBannerClick?.invoke(bannerView.currentBanner)
            else -> bannerView.onActionClick?.invoke(bannerView.currentBanner)
        }
    }

}

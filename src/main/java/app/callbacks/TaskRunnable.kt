package app.callbacks

import android.widget.ImageView
import com.talrovan.input.character.market.ui.CustomizedCharacterBannerView

/**
 * Kind 11: the customize banner turns to its next page of three portraits, each growing in a
 * little after the one before, and runs again 3000 ms later.
 */
class TaskRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val banner = target as CustomizedCharacterBannerView
        banner.pageIndex = (banner.pageIndex + 1) % 3
        CustomizedCharacterBannerView.animateIcon(banner, banner.binding.iconView as ImageView, 0, 0)
        CustomizedCharacterBannerView.animateIcon(banner, banner.binding.labelView as ImageView, 100, 1)
        CustomizedCharacterBannerView.animateIcon(banner, banner.binding.subtitleView as ImageView, 200, 2)
        banner.handler.postDelayed(this, 3000)
    }
}

/*
 * Runnable that refreshes a banner indicator when run. Type 0 calls refresh on it, and 1, 2 and
 * any other value call the layout, position and selection refresh helpers.
 */
package app.callbacks

import com.base.subscribe.widget.banner.indictor.BaseBannerIndicator

/**
 * [BaseBannerIndicator] — 轮播指示器 Runnable，按 type 执行对应刷新
 */
class BannerIndicatorTask(
    val indicator: BaseBannerIndicator,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> indicator.refresh()
            1 -> BaseBannerIndicator.refreshLayout(indicator)
            2 -> BaseBannerIndicator.refreshPosition(indicator)
            else -> BaseBannerIndicator.refreshSelection(indicator)
        }
    }
}

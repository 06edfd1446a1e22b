/*
 * Runnable that performs one BaseBannerIndicator refresh chosen by kind. 0 refreshes the dots on
 * the instance, 1 the count, 2 the colours, and any other value the size, the last three through
 * static helpers.
 */
package app.callbacks

import com.base.subscribe.widget.banner.indictor.BaseBannerIndicator

class IndicatorRunnable(
    private val indicator: BaseBannerIndicator,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> indicator.refreshDots()
            1 -> BaseBannerIndicator.refreshDotsCount(indicator)
            2 -> BaseBannerIndicator.refreshDotsColors(indicator)
            else -> BaseBannerIndicator.refreshDotsSize(indicator)
        }
    }
}

/*
 * Keeps the dots in step with the banner. Only onPageSelected acts, so the dots change once a page
 * is chosen, not during a drag.
 */
package app.subscribe.ui

import com.youth.banner.listener.OnPageChangeListener

/** Moves the banner page's dots with the page. */
class BannerPageListener(private val fragment: BannerRetainDialog) : OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        fragment.viewBinding.indicator.currentValue = position
    }

    override fun onPageScrollStateChanged(state: Int) {}
}

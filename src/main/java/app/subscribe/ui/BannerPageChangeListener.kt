package app.subscribe.ui

import com.youth.banner.listener.OnPageChangeListener
import vip.ui.LottieBannerAdapter

/** Tells the member pay page's banner adapter which page shows, so only it plays. */
class BannerPageChangeListener(
    private val fragment: MemberPayFragment,
    private val adapter: LottieBannerAdapter,
) : OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}

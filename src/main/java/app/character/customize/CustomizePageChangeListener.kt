/*
 * Updates the setting screen whenever ViewPager2 selects a page: the position is stored in the
 * view model's currentPage, and the image view is hidden on the last adapter page and shown on all
 * others. Landing on the last page also posts true to lastPageReached; nothing here ever posts
 * false.
 */
package app.character.customize

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.pager.CharacterPagerAdapter
import com.talrovan.input.character.customize.CharacterCustomizeSettingActivity

/**
 * 页面滚动监听
 */
internal class CustomizePageChangeListener(
    private val activity: CharacterCustomizeSettingActivity,
    private val pagerAdapter: CharacterPagerAdapter
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val currentPage = position
        activity.viewModel.currentPage = currentPage
        // This is the last index; with 4 items it is 3, so only position 3 hides the image.
        val total = pagerAdapter.itemCount - 1
        val isNotLast = currentPage != total
        activity.characterCustomizeSettingActivityBinding.run {
            if (!isNotLast) {
                imageView!!.visibility = View.INVISIBLE
                activity.viewModel.lastPageReached.postValue(true)
            } else {
                imageView!!.visibility = View.VISIBLE
            }
        }
    }
}

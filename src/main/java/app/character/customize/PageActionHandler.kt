/*
 * Interprets p1 by mode: it is a save outcome in mode 0, an advance flag in mode 1, and a target
 * page index for any other mode.
 */
package app.character.customize

import androidx.viewpager2.widget.ViewPager2
import androidx.constraintlayout.widget.Group
import com.airbnb.lottie.LottieAnimationView
import app.databinding.LoadingBinding
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.talrovan.input.character.customize.CharacterCustomizeSettingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 个性化设定 Activity 的回调逻辑
 */
internal class PageActionHandler(private val activity: CharacterCustomizeSettingActivity, private val mode: Int) :
    (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when(mode){
            0 -> {
                val success = p1 as Boolean
                // Mode 0 may be invoked from an IO coroutine, so the UI work is launched on Main
                // in the activity's lifecycleScope.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    ((activity.characterCustomizeSettingActivityBinding.childContent as LoadingBinding).imageView as LottieAnimationView).cancelAnimation()
                    ((activity.characterCustomizeSettingActivityBinding.childContent as LoadingBinding).childContent as Group).visibility = View.GONE
                    // Failure also hides the overlay but keeps the screen open, so the save can be
                    // tried again.
                    if (success) {
                        activity.returnResult()
                        activity.finish()
                    } else {
                        Toast.makeText(
                            activity,
                            "保存失败，请重试",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            1 -> {
                // False leaves the pager as is; true moves one page forward with animation, for
                // example from page 2 to page 3.
                if (p1 as Boolean) {
                    (activity.characterCustomizeSettingActivityBinding.viewPager as ViewPager2).currentItem =
                        (activity.characterCustomizeSettingActivityBinding.viewPager as ViewPager2).currentItem + 1
                }
            }
            else -> {
                (activity.characterCustomizeSettingActivityBinding.viewPager as ViewPager2).setCurrentItem(p1 as Int, false)
            }
        }
    }
}

/*
 * Runs a looping carousel scroll: each run starts a 240 px, 2000 ms linear smooth scroll on a list
 * of the home activity and reposts itself on the activity's handler, so it repeats until its
 * callbacks are removed from that handler.
 */
package app.character.customize

import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.input.character.customize.CharacterCustomizeHomeActivity

/**
 * 自动滚动轮播
 */
internal class AutoScrollRunnable(
    private val activity: CharacterCustomizeHomeActivity,
    private val direction: Int
) : Runnable {
    
    override fun run() {
        when (direction) {
            0 -> {
                (activity.characterCustomizeActivityBinding.bottomView as RecyclerView).smoothScrollBy(
                    120 * 2,
                    0,
                    LinearInterpolator(),
                    2000
                )
                // The delay equals the scroll duration, so each scroll starts as the previous one
                // ends.
                activity.handler.postDelayed(this, 2000)
            }
            
            else -> {
                // Any direction other than 0 scrolls recyclerView back by 240 px, not bottomView.
                activity.characterCustomizeActivityBinding.recyclerView.smoothScrollBy(-120 * 2, 0, LinearInterpolator(), 2000)
                activity.handler.postDelayed(this, 2000)
            }
        }
    }
}

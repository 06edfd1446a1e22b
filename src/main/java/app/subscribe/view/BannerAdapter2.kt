/*
 * Shows one Lottie animation per banner page. onCreateHolder wraps each inflated
 * LottieAnimationView in a holder. onBindView loads the page's resource and plays it only on the
 * selected page, and onViewRecycled stops playback when a view is reused.
 */
package app.subscribe.view

import android.view.LayoutInflater
import android.view.ViewGroup
import app.keyboard.ui.SettingClickHandler
import app.ui.binding.FragmentHostBinding
import com.airbnb.lottie.LottieAnimationView
import com.youth.banner.adapter.BannerAdapter

class BannerAdapter2(bannerResInfos: List<Int>, val onAnimationEnd: SettingClickHandler) : BannerAdapter<Int, LottieViewHolder>(bannerResInfos) {

    /**
     * Index of the page allowed to play. Assigning it does not rebind anything, so it takes effect
     * only when pages are next bound.
     */
    var selectedPosition = 0

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): LottieViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558920, parent, false)
            ?: throw NullPointerException("rootView")
        val animationView = view as LottieAnimationView
        val binding = FragmentHostBinding(animationView, animationView)
        return LottieViewHolder(this, binding)
    }

    override fun onBindView(holder: LottieViewHolder, data: Int, position: Int, size: Int) {

        val lottieAnimationView = holder.binding.firstView as LottieAnimationView
        lottieAnimationView.setAnimation(data)
        // Every other page is cancelled, so with selectedPosition 0, page 2 stays still.
        val selected = holder.owner.selectedPosition == position
        if (selected) {
            lottieAnimationView.playAnimation()
        }
        else {
            lottieAnimationView.cancelAnimation()
        }

    }

    override fun onViewRecycled(holder: LottieViewHolder) {
        (holder.binding.firstView as LottieAnimationView).cancelAnimation()
    }
}

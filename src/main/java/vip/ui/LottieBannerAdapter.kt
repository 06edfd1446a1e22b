/*
 * Feeds a banner with Lottie animation resources, where each page's view is a LottieAnimationView.
 * Only the page whose position equals selectedPosition plays; every other bound page is cancelled.
 * Each holder is created with a reference back to this adapter.
 */
package vip.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import com.airbnb.lottie.LottieAnimationView
import com.youth.banner.adapter.BannerAdapter

import app.databinding.FragmentHostBinding
import app.subscribe.ui.KeyboardActionLambda

class LottieBannerAdapter(bannerResInfos: List<Int>, onAnimationEnd: KeyboardActionLambda) :
    BannerAdapter<Int, LottieViewHolder>(bannerResInfos) {

    /**
     * Read on every bind, so pages that are already bound keep their state until they are rebound.
     */
    var selectedPosition: Int = 0
    val onAnimationEnd: KeyboardActionLambda

    init {
        this.onAnimationEnd = onAnimationEnd
    }

    override fun onBindView(
        holder: LottieViewHolder,
        data: Int,
        position: Int,
        size: Int
    ) {
        val binding: FragmentHostBinding = holder.binding
        val lottie = binding.fragmentContainer as LottieAnimationView
        // The data item is the animation's raw resource id, set anew on every bind.
        lottie.setAnimation(data)
        if (holder.adapter!!.selectedPosition == position) {
            lottie.playAnimation()
        } else {
            lottie.cancelAnimation()
        }
    }

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): LottieViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558879, parent, false)
            ?: throw NullPointerException("rootView")
        // The root is itself the LottieAnimationView and fills both binding fields.
        val lottieView = view as LottieAnimationView
        val binding = FragmentHostBinding(lottieView, lottieView)
        return LottieViewHolder(this, binding)
    }

    override fun onViewRecycled(holder: LottieViewHolder) {
        (holder.binding.fragmentContainer as LottieAnimationView).cancelAnimation()
    }
}

/*
 * Builds a holder whose item view is the binding's secondView cast to LottieAnimationView. At
 * creation it attaches a LottieAnimatorListener to the firstView animation, and that listener
 * receives the owning BannerAdapter2 and this holder.
 */
package app.subscribe.view

import androidx.recyclerview.widget.RecyclerView
import app.onboarding.LottieAnimatorListener
import app.ui.binding.FragmentHostBinding
import com.airbnb.lottie.LottieAnimationView

class LottieViewHolder(val owner: BannerAdapter2, val binding: FragmentHostBinding) :
    RecyclerView.ViewHolder((binding.secondView as LottieAnimationView)) {
    init {
        (binding.firstView as LottieAnimationView).run {
            addAnimatorListener(LottieAnimatorListener(1, owner, this@LottieViewHolder))
        }
    }
}

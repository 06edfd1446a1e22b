/*
 * Wraps a Lottie page binding and, once at construction, attaches an AnimatorDispatcher listener
 * built from the owning adapter and this holder. The adapter must be non-null or the constructor
 * throws.
 */
package vip.ui

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView

import app.databinding.FragmentHostBinding
import app.profile.setup.AnimatorDispatcher

class LottieViewHolder(
    val adapter: LottieBannerAdapter?,
    binding: FragmentHostBinding
) : RecyclerView.ViewHolder(binding.rootView) {

    val binding: FragmentHostBinding

    init {
        this.binding = binding
        (binding.fragmentContainer as LottieAnimationView).addAnimatorListener(
            AnimatorDispatcher(
                1, this.adapter!!, this
            )
        )
    }
}

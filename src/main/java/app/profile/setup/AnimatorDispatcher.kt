/*
 * Animator listener whose behaviour depends on type: type 0 opens HomeActivity from a
 * CharacterGenerateFragment and finishes the host activity when the animation ends, and every
 * other type reports each repeat to a LottieBannerAdapter. The untyped activity and owner fields
 * are cast according to type, so a mismatched pair throws ClassCastException.
 */
package app.profile.setup

import android.animation.Animator
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.talrovan.input.home.HomeActivity
import vip.ui.LottieBannerAdapter
import vip.ui.LottieViewHolder

class AnimatorDispatcher(
    val type: Int,
    val activity: Any,
    val owner: Any
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                val activity = this.activity as FragmentActivity
                val ctx = this.owner as CharacterGenerateFragment
                val intent = Intent(activity, HomeActivity::class.java)
                ctx.startActivity(intent)
                activity.finish()
            }

            else -> {}
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {
        when (type) {
            0 -> {}

            else -> {
                val bannerAdapter = this.activity as LottieBannerAdapter
                val holder = this.owner as LottieViewHolder
                // Reporting from onAnimationRepeat lets the adapter react once per loop of a
                // repeating animation, passing the holder's current adapter position.
                bannerAdapter.onAnimationEnd.invoke(holder.bindingAdapterPosition)
            }
        }
    }
}

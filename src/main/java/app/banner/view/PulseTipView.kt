/*
 * Inflates a tip card, binds its status, icon, message and title views, and lets callers change
 * the title and message text. While the card is attached to a window, the status label pulses.
 * onAttachedToWindow starts an endlessly repeating scale animation and stores it in pulseAnimator,
 * and onDetachedFromWindow cancels it and clears the field, so attach and detach must alternate.
 */
package app.banner.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.CardViewBinding
import com.lanvovio.input.infra.component.StrokeTextView

class PulseTipView(context: Context) : ConstraintLayout(context) {

    private val binding: CardViewBinding

    /**
     * Null until the first attach and again after every detach.
     */
    private var pulseAnimator: AnimatorSet? = null

    init {
        val view = LayoutInflater.from(context).inflate(2131558516, this, false)
        addView(view)
        val status: TextView = findRequiredView(view, 2131362008)
        val icon: ImageView = findRequiredView(view, 2131362150)
        val msg: TextView = findRequiredView(view, 2131362151)
        val title: StrokeTextView = findRequiredView(view, 2131362152)
        // The fourth slot holds a StrokeTextView, which setTitle depends on when it casts the slot
        // back.
        binding = CardViewBinding(view as ConstraintLayout, status, icon, msg, title, 2)
    }

    // Finds a child of the inflated layout or fails with the missing view's resource name
    private fun <T : View> findRequiredView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The status label scales 1.0, then 1.1, then 1.0 on both axes, peaking 10% larger and
        // repeating every 800 ms.
        val tipImg = binding.status

        // 创建水平方向的缩放动画
        val scaleXAnimator = ObjectAnimator.ofFloat(tipImg, "scaleX", 1.0f, 1.1f, 1.0f)
        // 创建垂直方向的缩放动画
        val scaleYAnimator = ObjectAnimator.ofFloat(tipImg, "scaleY", 1.0f, 1.1f, 1.0f)

        // 设置动画持续时间
        scaleXAnimator.duration = 800
        scaleYAnimator.duration = 800

        // 设置动画插值器为加速减速插值器
        val interpolator = AccelerateDecelerateInterpolator()
        scaleXAnimator.interpolator = interpolator
        scaleYAnimator.interpolator = interpolator

        // 设置动画重复次数
        scaleXAnimator.repeatCount = ObjectAnimator.INFINITE
        scaleYAnimator.repeatCount = ObjectAnimator.INFINITE

        // 创建动画集合
        val animatorSet = AnimatorSet()
        // 将水平和垂直缩放动画添加到动画集合中
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        // 开始动画
        animatorSet.start()
        // The set is saved only after it has started; a second attach without a detach replaces
        // this reference.
        pulseAnimator = animatorSet

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.status.clearAnimation()
        // clearAnimation does not reach property animators, so the set has to be cancelled here to
        // stop the loop.
        pulseAnimator?.cancel()
        pulseAnimator = null

    }

    /**
     * The cast succeeds because init put a StrokeTextView in the binding's title slot.
     */
    fun setTitle(title: String) {
        (binding.title as StrokeTextView).setText(title)
    }

    /**
     * Replaces whatever message text the layout held.
     */
    fun setMsg(msg: String) {
        (binding.msg as TextView).setText(msg)
    }

}

/*
 * Builds a notice card by inflating a fixed layout into itself and binding four child views, then
 * pulses one text view while the card is attached to a window. The constructor must find every
 * child or it throws. onAttachedToWindow starts an endless scale animation kept in
 * runningAnimator, and onDetachedFromWindow cancels and clears it, so the two calls pair up over
 * the view's time in a window. setMsg and setTitle only write text into the bound views.
 */
package subscribe.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lanvovio.input.infra.component.StrokeTextView
import databinding.SubscriptionIdentifyAnimatedNoticeViewBinding

class AnimatedNoticeView(context: Context) : ConstraintLayout(context) {

    /**
     * Assigned exactly once in init; holds the inflated root and the four children found by id.
     */
    val binding: SubscriptionIdentifyAnimatedNoticeViewBinding

    /**
     * Non-null only between attach and detach, so detach can cancel the set that attach started.
     */
    private var runningAnimator: AnimatorSet? = null

    init {
        // 加载布局并绑定子View，缺少子View时抛出异常
        val view = LayoutInflater.from(context).inflate(2131558518, this, false)
        addView(view)
        // Moved forward before each lookup, so when a lookup returns null it still names the first
        // child that was not found; a missing icon, for example, leaves it at the icon's id.
        var missingId = 2131362009
        var inflated: SubscriptionIdentifyAnimatedNoticeViewBinding? = null
        val noticeText = ViewBindings.findChildViewById<TextView>(view, 2131362009)
        if (noticeText != null) {
            missingId = 2131362153
            val noticeIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362153)
            if (noticeIcon != null) {
                missingId = 2131362154
                val msgText = ViewBindings.findChildViewById<TextView>(view, 2131362154)
                if (msgText != null) {
                    missingId = 2131362155
                    val titleText = ViewBindings.findChildViewById<StrokeTextView>(view, 2131362155)
                    if (titleText != null) {
                        inflated = SubscriptionIdentifyAnimatedNoticeViewBinding(view as ConstraintLayout, noticeText, noticeIcon, msgText, titleText)
                    }
                }
            }
        }
        // Any missing child leaves inflated null, so construction fails here with that id's
        // resource name instead of later with an unexplained null.
        binding = inflated
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 创建缩放动画
        val scaleXAnimator = ObjectAnimator.ofFloat(binding.tvDiscountNotify1, "scaleX", 1f, 1.1f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(binding.tvDiscountNotify1, "scaleY", 1f, 1.1f, 1f)

        // 设置动画的持续时间
        scaleXAnimator.duration = 800
        scaleYAnimator.duration = 800

        // 使用加速度差值器
        val interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
        scaleXAnimator.interpolator = interpolator
        scaleYAnimator.interpolator = interpolator

        //设置为无限循环
        scaleXAnimator.repeatCount = -1
        scaleYAnimator.repeatCount = -1

        // 创建一个动画集，同时播放X和Y轴的动画
        val animatorSet = AnimatorSet()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.start()
        runningAnimator = animatorSet
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //停止动画
        runningAnimator?.cancel()
        runningAnimator = null
        // clearAnimation only clears a view Animation set on this view; the property animators are
        // stopped by the cancel above.
        binding.tvDiscountNotify1.clearAnimation()
    }

    /**
     * Only writes the text; it neither restarts nor touches the pulse animation.
     */
    fun setMsg(msg: String){
        (binding.tvDiscountNotifyMsg as TextView).text = msg
    }

    fun setTitle(title: String){
        (binding.tvDiscountNotifyTitle as StrokeTextView).text = title
    }

}

/*
 * Builds a discount banner. It inflates a layout with an ad text and a price text, fills the price
 * with colored HTML copy, and pulses the ad text while attached to a window. The animation is
 * started in onAttachedToWindow and stored in runningAnimator so that onDetachedFromWindow can
 * cancel it; each attach creates a new set. setTitle replaces the HTML price copy with plain text.
 */
package subscribe.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lanvovio.input.infra.component.StrokeTextView
import databinding.SubscriptionDiscountBannerViewBinding

// 折扣广告栏
class DiscountBannerView(context: Context) : ConstraintLayout(context) {

    val binding: SubscriptionDiscountBannerViewBinding

    /**
     * Holds the set started on attach; null while detached.
     */
    private var runningAnimator: AnimatorSet? = null

    init {
        // 加载布局并绑定子View，缺少子View时抛出异常
        val view = LayoutInflater.from(context).inflate(2131558513, this, false)
        addView(view)
        // Moved forward before each lookup, so the error below names the first missing child.
        var missingId = 2131362006
        var inflated: SubscriptionDiscountBannerViewBinding? = null
        val adView = ViewBindings.findChildViewById<TextView>(view, 2131362006)
        if (adView != null) {
            missingId = 2131362149
            val priceView = ViewBindings.findChildViewById<StrokeTextView>(view, 2131362149)
            if (priceView != null) {
                inflated = SubscriptionDiscountBannerViewBinding(view as ConstraintLayout, adView as View, priceView as Any, 0)
                // Sets the first price line as HTML font runs; a later setTitle call replaces it.
                priceView.text = Html.fromHtml(
                    "<font color= \"#1A120B\">限时折扣价，仅</font><font color= \"#98FF2C\">0.1元</font><font color= \"#1A120B\">/天</font>"
                )
            }
        }
        binding = inflated
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 创建缩放动画
        val scaleXAnimator = ObjectAnimator.ofFloat(binding.tvDiscountAd, "scaleX", 1f, 1.13f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(binding.tvDiscountAd, "scaleY", 1f, 1.13f, 1f)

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
        (binding.tvDiscountAd as TextView).clearAnimation()
    }

    /**
     * A plain String replaces the HTML-styled text set in init, so its colors are lost.
     */
    fun setTitle(title: String) {
        (binding.tvDiscountPrice as StrokeTextView).text = title
    }
}

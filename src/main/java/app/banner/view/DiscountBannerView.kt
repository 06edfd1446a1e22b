/*
 * Inflates a price banner, binds its price and title views, and gives the title colored HTML text.
 * While the banner is attached to a window, its price view pulses. onAttachedToWindow builds and
 * starts an endlessly repeating scale animation and keeps it in pulseAnimator, and
 * onDetachedFromWindow cancels it and drops the reference. The two callbacks must pair up so that
 * no looping animator outlives the view's time on screen.
 */
package app.banner.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.BannerViewBinding
import com.lanvovio.input.infra.component.StrokeTextView

class DiscountBannerView(context: Context) : ConstraintLayout(context) {

    private val binding: BannerViewBinding

    /**
     * Holds the running pulse from attach to detach; it is null before the first attach and after
     * each detach.
     */
    private var pulseAnimator: AnimatorSet? = null

    init {
        val view = LayoutInflater.from(context).inflate(2131558512, this, false)
        addView(view)
        val price: TextView = findRequiredView(view, 2131362006)
        val title: StrokeTextView = findRequiredView(view, 2131362146)
        binding = BannerViewBinding(view as ConstraintLayout, price, title, 0)
        title.text = Html.fromHtml("<font color= \"#1A120B\">限时折扣价，仅</font><font color= \"#98FF2C\">0.1元</font><font color= \"#1A120B\">/天</font>")
    }

    // Finds a child of the inflated layout or fails with the missing view's resource name
    private fun <T : View> findRequiredView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The price view scales 1.0, then 1.13, then 1.0 on both axes, reaching a 13% swell and
        // returning every 800 ms.
        val tipImg = binding.price as TextView

        // 创建水平方向的缩放动画
        val scaleXAnimator = ObjectAnimator.ofFloat(tipImg, "scaleX", 1.0f, 1.13f, 1.0f)
        // 创建垂直方向的缩放动画
        val scaleYAnimator = ObjectAnimator.ofFloat(tipImg, "scaleY", 1.0f, 1.13f, 1.0f)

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
        // It is stored before start so that detach can cancel it; each attach creates a new set
        // and replaces this reference.
        pulseAnimator = animatorSet
        // 将水平和垂直缩放动画添加到动画集合中
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        // 开始动画
        animatorSet.start()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (binding.price as TextView).clearAnimation()
        // clearAnimation only stops view tween animations, so the property animators are stopped
        // here; cancel leaves scaleX and scaleY at whatever value they had reached.
        pulseAnimator?.cancel()
        pulseAnimator = null

    }

    /**
     * Replaces the HTML-colored title set in init with plain text.
     */
    fun setTitle(title: String) {
        (binding.title as StrokeTextView).setText(title)
    }

}

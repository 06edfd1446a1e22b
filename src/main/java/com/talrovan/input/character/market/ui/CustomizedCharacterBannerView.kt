/*
 * A banner that inflates its layout into itself, binds seven child views and changes its pictures
 * on a main-thread timer while it is attached. Attaching to a window posts rotateTask on handler
 * to run 3000 ms later. Detaching removes that pending post and clears animations on three of the
 * images. animateIcon picks one of nine drawables from pageIndex and a slot number and scales the
 * chosen ImageView in from zero.
 */
package com.talrovan.input.character.market.ui

import com.talrovan.input.R
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.callbacks.TaskRunnable
import com.lanvovio.input.infra.component.RoundCornerShadowLayout
import app.databinding.VariantRowBinding

class CustomizedCharacterBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Runs during construction. The layout is inflated with this view as its parent, so its
     * children are attached here and looked up under this; a missing child makes the constructor
     * throw NullPointerException naming that view.
     */
    val binding: VariantRowBinding = run {
        LayoutInflater.from(context).inflate(2131558491, this)
        // Tracks the id of the view being looked up, for the error message
        var missingId = 2131362099
        val firstImage = ViewBindings.findChildViewById<ImageView>(this, 2131362099)
        if (firstImage != null) {
            missingId = 2131362100
            val secondImage = ViewBindings.findChildViewById<ImageView>(this, 2131362100)
            if (secondImage != null) {
                missingId = 2131362101
                val thirdImage = ViewBindings.findChildViewById<ImageView>(this, 2131362101)
                if (thirdImage != null) {
                    missingId = 2131362348
                    val anchorView = ViewBindings.findChildViewById<View>(this, 2131362348)
                    if (anchorView != null) {
                        missingId = 2131364104
                        val shadowLayout = ViewBindings.findChildViewById<RoundCornerShadowLayout>(this, 2131364104)
                        if (shadowLayout != null) {
                            missingId = 2131364114
                            val fourthImage = ViewBindings.findChildViewById<ImageView>(this, 2131364114)
                            if (fourthImage != null) {
                                missingId = 2131364115
                                val fifthImage = ViewBindings.findChildViewById<ImageView>(this, 2131364115)
                                if (fifthImage != null) {
                                    return@run VariantRowBinding(
                                        this, firstImage, secondImage, thirdImage, anchorView,
                                        shadowLayout, fourthImage, fifthImage, 1
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    var pageIndex = 0
    /**
     * Nine drawables, read by animateIcon as three pages of three. pageIndex must stay in 0..2 and
     * the slot in 0..2, or the lookup goes past the end of the list.
     */
    private val imageResIds = listOf(
        R.drawable.ic_role_customize_flow_banner_1,
        R.drawable.ic_role_customize_flow_banner_2,
        R.drawable.ic_role_customize_flow_banner_3,
        R.drawable.ic_role_customize_flow_banner_4,
        R.drawable.ic_role_customize_flow_banner_5,
        R.drawable.ic_role_customize_flow_banner_6,
        R.drawable.ic_role_customize_flow_banner_7,
        R.drawable.ic_role_customize_flow_banner_8,
        R.drawable.ic_role_customize_flow_banner_9
    )

    private val rotateTask = TaskRunnable(this, 11)
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        handler.postDelayed(rotateTask, 3000)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the pending rotateTask so that it cannot run once the view is detached.
        handler.removeCallbacks(rotateTask)
        (binding.iconView as ImageView).clearAnimation()
        (binding.subtitleView as ImageView).clearAnimation()
        (binding.labelView as ImageView).clearAnimation()
    }

    companion object {
        // Shows the image of the current page (three per page) with a scale-in animation
        @JvmStatic
        fun animateIcon(view: CustomizedCharacterBannerView, imageView: ImageView, duration: Long, index: Int) {
            // Scale is reset to zero first, so each call starts from an invisible image even if an
            // earlier animation already reached full size.
            imageView.scaleX = 0f
            imageView.scaleY = 0f
            // Example: pageIndex 2 and index 1 give 2 * 3 + 1 = 7, the eighth drawable in
            // imageResIds.
            val resId = (view.imageResIds)[view.pageIndex * 3 + index]
            imageView.setImageResource(resId)
            // The duration argument is used as the start delay; the scale-in itself always lasts
            // 300 ms.
            imageView.animate().scaleX(1f).scaleY(1f).setDuration(300).setStartDelay(duration).start()
        }
    }
}

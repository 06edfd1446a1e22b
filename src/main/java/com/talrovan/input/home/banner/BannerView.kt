/*
 * Shows one bottom banner card at a time in a framed container with a close button, choosing the
 * card by BannerType. getBannerView builds each card the first time it is asked for and keeps it
 * in its own field, so showBanner and updateCheckInJoined work on the same instance in either call
 * order. showBanner records the current type, puts the cached card into the container and sets
 * whether the close button is visible. The click listeners and reportBannerShow read that recorded
 * type at the moment they run.
 */
package com.talrovan.input.home.banner

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.ZAJ
import androidx.viewbinding.ViewBindings
import analytics.AnalyticsEvent
import app.banner.model.BannerType
import app.databinding.BannerViewBinding
import app.banner.view.CheckinStatusView as CheckInJoinedBanner
import app.banner.view.DiscountBannerView
import app.banner.view.PulseTipView
import app.banner.view.StatusCardView

/**
 * 底部 Banner 卡片容器
 */
class BannerView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding: BannerViewBinding

    init {
        // 加载布局并绑定 container 与 close 视图，缺失时抛出异常
        val root = LayoutInflater.from(context).inflate(2131558513, this, false)
        addView(root)
        val container = ViewBindings.findChildViewById<FrameLayout>(root, 2131362004)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362004))
        val close = ViewBindings.findChildViewById<ImageView>(root, 2131362278)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362278))
        // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
        binding = BannerViewBinding(root as ConstraintLayout, container, close, 1)
    }

    private var newUserBanner: PulseTipView? = null
    private var discountBanner: DiscountBannerView? = null
    private var checkInJoinedBanner : CheckInJoinedBanner ?= null
    private var activityBanner: StatusCardView? = null
    
    // 当前显示的类型
    var currentBottomBannerType: BannerType = BannerType.NONE
        private set
    
    /**
     * 关闭回调：传递被关闭的 banner 类型
     */
    var onCloseClick: ((BannerType) -> Unit)? = null
    
    /**
     * Banner 点击回调：传递点击的 banner 类型
     */
    var onBannerClick: ((BannerType) -> Unit)? = null


    /**
     * Runs after binding is assigned in the first init block, which declaration order guarantees.
     */
    init {
        binding.close.setOnClickListener {
            // The type is read at click time, so the callback gets whatever showBanner last
            // recorded, including NONE after the banner was hidden.
            val type = currentBottomBannerType
            Log.d("BannerView", "Close button clicked: $type")
            onCloseClick?.invoke(type)
        }
        binding.container.setOnClickListener {
            onBannerClick?.invoke(currentBottomBannerType)
        }
    }

    /**
     * Returns the cached card for the type, creating and storing it on first use. The context
     * argument is used only at creation, so later calls with a different context still get the
     * original view. Returns null only for NONE.
     */
    fun getBannerView(type: BannerType, context: Context): ConstraintLayout? {
           return  when(type){
                BannerType.CHECK_IN_PAY -> newUserBanner ?: run {
                    // 创建新横幅
                    val banner = PulseTipView(context)
                    newUserBanner = banner
                    banner
                }
                BannerType.CHECK_IN_DISCOUNT -> discountBanner ?: run {
                    // 创建新横幅
                    val banner = DiscountBannerView(context)
                    discountBanner = banner
                    banner
                }
               BannerType.CHECK_IN_JOINED -> checkInJoinedBanner ?: run {
                   // 创建新横幅
                   val banner = CheckInJoinedBanner(context)
                   checkInJoinedBanner = banner
                   banner
               }

               BannerType.MEMBER -> activityBanner ?: run {
                   // 创建新横幅
                   val banner = StatusCardView(context)
                   activityBanner = banner
                   banner
               }
                BannerType.NONE -> null
            }
    }

    /**
     * MEMBER and NONE report nothing; the other types share one event.
     */
    fun reportBannerShow(){
        // Maps the type from the latest showBanner call to the label sent with the show event.
        val type = when(currentBottomBannerType){
            BannerType.CHECK_IN_PAY -> "new_user"
            BannerType.CHECK_IN_DISCOUNT -> "discount"
            BannerType.CHECK_IN_JOINED -> "check_in"
            else -> null
        }

        type?.let{
            ZAJ.v("type",it,AnalyticsEvent.CHECK_IN_BANNER_SHOW,AnalyticsEvent.CHECK_IN_BANNER_SHOW)
        }
    }

    fun updateCheckInJoined(checkDays:Int,totalDays:Int,checked:Boolean){
        // Goes through getBannerView, so this can build the check-in card before it is ever shown.
        // The text and check state stay on the cached instance until showBanner(CHECK_IN_JOINED)
        // displays it; for example, checkDays 3 and totalDays 7 give 已连续打卡3/7天.
        val view = getBannerView(BannerType.CHECK_IN_JOINED,context) as CheckInJoinedBanner
        (view.binding.msg as TextView).text = "已连续打卡${checkDays}/${totalDays}天"
        view.setCheckStatement(checked)
    }
    
    /**
     * 显示底部横幅
     * @param type 横幅类型
     * @param context Context
     */
    fun showBanner(type: BannerType, context: Context) {
        // Recorded before the early return so that NONE also reaches later clicks and reports.
        currentBottomBannerType = type
        
        if (type == BannerType.NONE) {
            this.isVisible = false
            return
        }
        
        // 显示容器
        this.isVisible = true
        
        // Never null here, because NONE has already returned, so the let block below always runs.
        val bannerView = getBannerView(type, context)

        // Clearing the container first keeps exactly one card attached, and it detaches a cached
        // card before that card is added again.
        bannerView?.let {
            (binding.container as FrameLayout).removeAllViews()
            (binding.container as FrameLayout).addView(it, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            // Close is shown only for CHECK_IN_PAY and CHECK_IN_DISCOUNT.
            binding.close.isVisible  =  when(type){
                BannerType.CHECK_IN_PAY,
                BannerType.CHECK_IN_DISCOUNT,
                    -> true
                else -> false
            }
        }
    }

}

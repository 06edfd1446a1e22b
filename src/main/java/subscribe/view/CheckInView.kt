/*
 * Inflates a check-in card, binds four children and fills the description with colored HTML text.
 * Callers then switch the status label between two fixed strings. The constructor throws if any
 * child is missing; after construction only setCheckStatement changes the view.
 */
package subscribe.view

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.SubscriptionVipGiftCheckViewBinding

/**
 * 打卡View
 */
class CheckInView (context: Context) : ConstraintLayout(context) {

    /**
     * Assigned once in init and exposed so callers can reach the bound children.
     */
    val binding: SubscriptionVipGiftCheckViewBinding

    init {
        // 加载布局并绑定子View，缺少子View时抛出异常
        val view = LayoutInflater.from(context).inflate(2131558515, this, false)
        addView(view)
        // Tracks the id being looked up, so the exception below names the first child not found.
        var missingId = 2131362006
        var inflated: SubscriptionVipGiftCheckViewBinding? = null
        val firstText = ViewBindings.findChildViewById<TextView>(view, 2131362006)
        if (firstText != null) {
            missingId = 2131362150
            val checkIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362150)
            if (checkIcon != null) {
                missingId = 2131362151
                val secondText = ViewBindings.findChildViewById<TextView>(view, 2131362151)
                if (secondText != null) {
                    missingId = 2131362152
                    val descText = ViewBindings.findChildViewById<TextView>(view, 2131362152)
                    if (descText != null) {
                        inflated = SubscriptionVipGiftCheckViewBinding(view as ConstraintLayout, firstText, checkIcon, secondText, descText, 0)
                        // The description is built from HTML font runs, so the amount and the
                        // membership term show in a different color from the text around them.
                        descText.text = Html.fromHtml(
                            "<font color= \"#1A120B\">已参与</font><font color= \"#FB7538\">0</font><font color= \"#1A120B\">元，得</font><font color= \"#FB7538\">永久</font><font color= \"#1A120B\">会员</font>"
                        )
                    }
                }
            }
        }
        // Any null lookup leaves inflated null, and construction stops here.
        binding = inflated
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    // 设置打卡的状态
    // true 未打卡  false 打过卡
    fun setCheckStatement(state:Boolean){
        // Only the label text changes: true shows 立即打卡 and false shows 已打卡, with no change to
        // style or enabled state.
        if(state){
            binding.tvCheckStatement.text = "立即打卡"
        }else{
            binding.tvCheckStatement.text = "已打卡"
        }
    }

}

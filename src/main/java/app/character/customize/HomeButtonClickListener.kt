/*
 * Handles clicks on the home activity, with behavior fixed by action: 0 opens the history screen
 * when a third-party user id exists and otherwise calls PayUtil.startSytaRex with the
 * "character_market" tag, while any other value finishes the activity.
 */
package app.character.customize

import android.content.Intent
import android.view.View
import app.pay.PayUtil
import app.session.UserSession
import com.talrovan.input.character.customize.CharacterCustomizeHomeActivity
import com.talrovan.input.character.customize.history.CharacterCustomizeHistoryActivity

/**
 * 按钮点击监听
 */
internal class HomeButtonClickListener(
    private val activity: CharacterCustomizeHomeActivity,
    private val action: Int
) : View.OnClickListener {
    
    override fun onClick(v: View) {
        when (action) {
            0 -> { // 未登录时先登录，否则打开历史记录
                if (!UserSession.hasThirdPartyUserId()) {
                    PayUtil.startSytaRex(activity, "character_market", false, null)
                } else {
                    activity.startActivity(
                        Intent(
                            activity,
                            CharacterCustomizeHistoryActivity::class.java
                        )
                    )
                }
            }
            
            else -> { // 返回
                // Every action value besides 0 acts as back, so an unknown code also closes the
                // screen.
                activity.finish()
            }
        }
    }
}

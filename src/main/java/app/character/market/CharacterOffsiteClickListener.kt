/*
 * Click handler for the offsite character screen, chosen by type code. Type 0 closes the activity.
 * Any other type opens SettingActivity on the "characters" page when UserSession has a third-party
 * user id, and otherwise starts PayUtil's flow with the activity's source.
 */
package app.character.market

import android.content.Intent
import android.view.View
import app.pay.PayUtil
import app.session.UserSession
import com.talrovan.input.character.market.ui.CharacterOffsiteActivity
import com.talrovan.input.setting.SettingActivity

class CharacterOffsiteClickListener(
    private val activity: CharacterOffsiteActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> activity.finish()
            else -> {
                if (UserSession.hasThirdPartyUserId()) {
                    val intent = Intent(activity, SettingActivity::class.java)
                    intent.putExtra("setting_page_name", "characters")
                    activity.startActivity(intent)
                } else {
                    PayUtil.startSytaRex(activity, activity.source, false, null)
                }
            }
        }
    }
}

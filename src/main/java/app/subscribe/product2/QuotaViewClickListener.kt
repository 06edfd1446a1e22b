/*
 * Handles taps on a quota detail view by starting one of two screens from the view's context,
 * chosen by actionType. 0 opens the home activity with a request to jump to the member page. Any
 * other value opens the quota charge activity. Both intents carry the same source tag.
 */
package app.subscribe.product2

import android.content.ComponentName
import android.content.Intent
import android.view.View
import app.context.AppContext
import com.lanvovio.ime.ui.widget.intimacy.quota.CharacterChatQuotaChargeActivity
import com.lanvovio.ime.ui.widget.intimacy.quota.QuotaDetailView

class QuotaViewClickListener(private val quotaView: QuotaDetailView, private val actionType: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                val intent = Intent()
                // Targets the home activity by an explicit package and class name. Renaming either
                // one makes startActivity throw ActivityNotFoundException.
                intent.component = ComponentName(
                    "com.talrovan.input",
                    "com.talrovan.input.home.HomeActivity"
                )
                // NEW_TASK is needed because the view's context may not be an activity, and
                // starting an activity from such a context without this flag throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("need_jump_to_member", true)
                // action_fragment 0 is added only when the reported foreground process name
                // differs from this app's package name.
                if (AppContext.getForegroundProcessName(quotaView.context) != quotaView.context.packageName) {
                    intent.putExtra("action_fragment", 0)
                }
                intent.putExtra("source", "character_setting_charge")
                quotaView.context.startActivity(intent)
            }
            else -> {
                val intent = Intent(quotaView.context, CharacterChatQuotaChargeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("source", "character_setting_charge")
                quotaView.context.startActivity(intent)
            }
        }
    }

}

/*
 * Handles ImageChatFragment clicks. Action 0 resets the adapter to the default plan, opens the
 * image picker, and reports a click event tagged with the chat tab and the user's VIP status. Any
 * other action opens the membership screen.
 */
package app.chat.ui

import app.session.UserSession
import analytics.AnalyticsEvent2
import android.content.Intent
import android.view.View
import com.talrovan.input.R
import com.talrovan.input.member.activity.HomeMemberActivity
import app.parcel.PlanCatalog
import tracking.Analytics

class ImageChatClickListener(
    private val fragment: ImageChatFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.adapter = PlanCatalog.DEFAULT_PLAN
                fragment.openImagePicker()
                // The VIP flag is read from UserSession at click time, so the event records the
                // user's status when the click happened.
                val params = mapOf<String, Any>(
                    "chat_tab" to fragment.getString(R.string.chat),
                    "type" to if (UserSession.isVipUser()) "vip" else "non-vip"
                )
                val analyticsEvent = AnalyticsEvent2.IMAGE_CHAT_CLICK
                analyticsEvent.setParams(params)
                Analytics.report(analyticsEvent)
            }
            else -> {
                // The image_chat source extra is the only data passed to the membership screen.
                val intent = Intent(fragment.requireContext(), HomeMemberActivity::class.java).apply {
                    putExtra("source", "image_chat")
                }
                fragment.startActivity(intent)
            }
        }
    }
}

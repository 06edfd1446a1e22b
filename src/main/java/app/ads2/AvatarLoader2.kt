/*
 * Loads the user's avatar URL from UserSession into the member settings fragment's summary icon
 * with Glide. It picks the placeholder from UserChatInfoManager's stored sex value, and the scope
 * argument is never used.
 */
package app.ads2

import garmeren.UserChatInfoManager
import com.bumptech.glide.Glide
import com.talrovan.input.R
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.ViewTarget
import app.session.UserSession

class AvatarLoader2(@JvmField val fragment: MemberSettingsFragment) : suspend (Any?) -> ViewTarget<ImageView, Drawable> {

    // The avatar placeholder depends on the user's sex value
    override suspend fun invoke(scope: Any?): ViewTarget<ImageView, Drawable> {
        // Sex 1 and any unmatched value share ic_head_portrait, and only 2 uses a different
        // placeholder id. Each branch dereferences binding with !!, so calling this after the
        // fragment's binding is null throws.
        return when (UserChatInfoManager.userInfo.sex) {
            1 -> {
                Glide.with(fragment.requireContext())
                    .load(UserSession.getAvatarUrl())
                    .placeholder(R.drawable.ic_head_portrait)
                    .into(fragment.binding!!.summaryIcon)
            }
            2 -> {
                Glide.with(fragment.requireContext())
                    .load(UserSession.getAvatarUrl())
                    .placeholder(2131231590)
                    .into(fragment.binding!!.summaryIcon)
            }
            else -> {
                Glide.with(fragment.requireContext())
                    .load(UserSession.getAvatarUrl())
                    .placeholder(R.drawable.ic_head_portrait)
                    .into(fragment.binding!!.summaryIcon)

            }
        }
    }
}

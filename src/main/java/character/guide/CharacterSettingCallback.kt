/*
 * Handles results delivered to the character setup screen, branching on the type given at
 * construction. Type 0 expects a non-null Boolean and, when it is true, moves the pager on by one
 * page. Any other type expects a UserInfo and, outside the login flow, finishes setup once that
 * info is not empty.
 */
package character.guide

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import app.prefs.PreferenceHelper
import com.talrovan.input.character.setting.CharacterSettingActivity
import com.talrovan.input.home.HomeActivity
import com.lanvovio.chat.user.model.UserInfo

class CharacterSettingCallback(
    private val activity: CharacterSettingActivity,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                if (data as Boolean) {
                    (activity.characterSettingActivityBinding.subtitleView as ViewPager2).let { viewPager ->
                        viewPager.currentItem += 1
                    }
                }
            }
            else -> {
                (data as UserInfo).run {
                    // Coming from login does nothing here; otherwise the preference flag is
                    // stored, the badge animation is stopped but left visible, and HomeActivity
                    // replaces this screen through finish.
                    if (!activity.fromLogin) {
                        if (!isEmpty()) {
                            PreferenceHelper.preferences().edit()
                                .putBoolean("guide_login_jump_home", true)
                                .apply()
                            (activity.characterSettingActivityBinding.badgeView as LottieAnimationView).apply {
                                cancelAnimation()
                                visibility = View.VISIBLE
                            }
                            activity.startActivity(Intent(activity, HomeActivity::class.java))
                            activity.finish()
                        }
                    }
                }
            }
        }
    }
}

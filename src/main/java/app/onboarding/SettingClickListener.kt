/*
 * A click listener whose action selects its behavior. Action 0 picks male (gender 1), 1 picks
 * female (gender 2), 2 confirms the choice, and any other value starts login. Switching away from
 * the opposite gender marks genderChanged and clears the three choices and the selections.
 * Confirming reports analytics and shows a network-error toast when offline. Otherwise, inside
 * CharacterSettingActivity, it either saves the new sex and finishes the activity, or posts true
 * to dialogState.
 */
package app.onboarding

import kotlinx.coroutines.launch
import payment.SubscriptionManager
import android.app.Activity
import android.view.View
import android.widget.Toast
import com.talrovan.input.R
import com.talrovan.input.character.setting.CharacterSettingActivity
import app.context.AppContext as StringResolver
import lorderen.CoroutineLauncher
import analytics.AnalyticsEvent as GuideStep
import app.network.NetworkUtils
import garmeren.UserChatInfoManager
import garmeren.SyncUserInfoJob
import tracking.Analytics as AnalyticsReporter

class SettingClickListener(
    private val fragment: GenderFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Switching gender clears the earlier picks
                if (fragment.settings().gender == 2) {
                    val settings = fragment.settings()
                    settings.genderChanged = true
                    settings.primaryChoice = 0
                    settings.secondaryChoice = 0
                    settings.tertiaryChoice = 0
                    settings.selections.clear()
                }
                // The gender is assigned after the check above. Setting it first would make the
                // check compare against the new value and skip the reset.
                fragment.settings().gender = 1
                fragment.selectGender("male")
            }
            1 -> {
                // This mirrors action 0: the reset happens only when switching from male (1).
                if (fragment.settings().gender == 1) {
                    val settings = fragment.settings()
                    settings.genderChanged = true
                    settings.primaryChoice = 0
                    settings.secondaryChoice = 0
                    settings.tertiaryChoice = 0
                    settings.selections.clear()
                }
                fragment.settings().gender = 2
                fragment.selectGender("female")
            }
            2 -> {
                AnalyticsReporter.report(GuideStep.GUIDE_SELECT_GENDER)
                if (!NetworkUtils.hasInternetConnection()) {
                    Toast.makeText(fragment.requireContext(), StringResolver.getString(R.string.online_chat_error_network), Toast.LENGTH_LONG).show()
                } else {
                    val hostActivity: Activity = fragment.requireActivity()
                    // A host that is not CharacterSettingActivity does nothing further after the
                    // network check.
                    val characterActivity = hostActivity as? CharacterSettingActivity
                    if (characterActivity != null) {
                        if (characterActivity.needsSave) {
                            val info = UserChatInfoManager.userInfo.changeSex(fragment.settings().gender)
                            // The activity finishes right after the launch without waiting for the
                            // coroutine.
                            UserChatInfoManager.scope.launch { SyncUserInfoJob(info) }
                            characterActivity.finish()
                        } else {
                            // postValue delivers the value to observers on the main thread; this
                            // path is taken when needsSave is false.
                            fragment.settings().dialogState.postValue(true)
                        }
                    }
                }
            }
            else -> {
                AnalyticsReporter.report(GuideStep.GUIDE_LOGIN)
                // The login call is skipped when the host is any other activity type.
                val activity = fragment.requireActivity() as? CharacterSettingActivity
                if (activity != null) {
                    SubscriptionManager.startLogin(activity, "", false, null)
                }
            }
        }
    }
}

/*
 * Handles taps on the gender-select screen, with mode choosing male, female, confirm or login.
 * Switching to the opposite sex wipes the birthday fields and character selection in the shared
 * view model and sets loaded, so the birthday picker re-seeds its defaults on resume. Confirm
 * checks connectivity and then either saves and closes in edit mode or posts loading.
 */
package app.profile.setup

import android.view.View
import android.widget.Toast
import analytics.AnalyticsEvent
import app.network.NetworkUtils
import app.pay.PayUtil
import app.context.AppContext
import garmeren.SyncUserInfoJob
import garmeren.UserChatInfoManager
import com.talrovan.input.character.setting.CharacterSettingActivity
import kotlinx.coroutines.launch
import tracking.Analytics

class SetupClickListener(
    val owner: GenderSelectFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Tapping the sex that is already chosen keeps the existing birthday and character
                // picks.
                if (owner.viewModel.sex == 2) {
                    owner.viewModel.apply {
                        loaded = true
                        pageIndex = 0
                        pageSize = 0
                        totalCount = 0
                        selectedCharacters.clear()
                    }
                }
                owner.viewModel.sex = 1
                owner.setGender("male")
            }
            1 -> {
                if (owner.viewModel.sex == 1) {
                    owner.viewModel.apply {
                        loaded = true
                        pageIndex = 0
                        pageSize = 0
                        totalCount = 0
                        selectedCharacters.clear()
                    }
                }
                owner.viewModel.sex = 2
                owner.setGender("female")
            }
            2 -> {
                Analytics.track(AnalyticsEvent.GUIDE_SELECT_GENDER)
                if (!NetworkUtils.hasInternetConnection()) {
                    Toast.makeText(
                        owner.requireContext(),
                        AppContext.getString(2131952479),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    val owner2 = owner.requireActivity()
                    // Only a CharacterSettingActivity host goes on; with any other host the tap
                    // does nothing past the analytics event.
                    if (owner2 is CharacterSettingActivity) {
                        if (owner2.isEditMode) {
                            // Edit mode pushes the new sex to the stored user info and finishes at
                            // once; otherwise loading is posted to LiveData observers.
                            val info = UserChatInfoManager.userInfo.changeSex(owner.viewModel.sex)
                            UserChatInfoManager.scope.launch { SyncUserInfoJob(info) }
                            owner2.finish()
                        } else {
                            owner.viewModel.loading.postValue(true)
                        }
                    }
                }
            }
            else -> {
                Analytics.track(AnalyticsEvent.GUIDE_LOGIN)
                val owner3 = owner.requireActivity()
                if (owner3 is CharacterSettingActivity) {
                    PayUtil.startSytaRex(owner3, "", false, null)
                }
            }
        }
    }
}

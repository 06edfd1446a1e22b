/*
 * Handles the two buttons of the birthday picker page, choosing by the action code given at
 * construction. Action 0 records an analytics event and stops with a toast when there is no
 * connection. In edit mode it turns the view model's pageIndex, pageSize and totalCount into a
 * year-month-day string, applies it to the shared user info, starts SyncUserInfoJob on
 * UserChatInfoManager.scope and closes the activity; outside edit mode it only posts true to the
 * view model's loading flag. Any other action calls PayUtil.startSytaRex. Both branches act only
 * when the host is a CharacterSettingActivity.
 */
package app.profile.setup

import kotlinx.coroutines.launch
import android.view.View
import android.widget.Toast
import analytics.AnalyticsEvent
import app.context.AppContext
import lorderen.CoroutineLauncher
import app.network.NetworkUtils
import app.pay.PayUtil
import garmeren.SyncUserInfoJob
import garmeren.UserChatInfoManager
import com.talrovan.input.R
import com.talrovan.input.character.setting.CharacterSettingActivity
import tracking.Analytics

class BirthdaySetupClickListener(
    val fragment: BirthdayPickerFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                Analytics.track(AnalyticsEvent.GUIDE_SELECT_BIRTHDAY)
                // The connection check comes before anything is changed, so an offline click
                // leaves the user info and the activity untouched.
                if (!NetworkUtils.hasInternetConnection()) {
                    Toast.makeText(fragment.requireContext(), AppContext.getString(R.string.character_snack_network_error), Toast.LENGTH_LONG).show()
                    return
                }
                val activity = fragment.requireActivity()
                if (activity is CharacterSettingActivity) {
                    if (activity.isEditMode) {
                        // Month and day are padded to two digits: pageSize 3, totalCount 7 and
                        // pageIndex 1995 give "1995-03-07".
                        val month = if (fragment.getViewModel().pageSize < 10) "0${fragment.getViewModel().pageSize}" else "${fragment.getViewModel().pageSize}"
                        val day = if (fragment.getViewModel().totalCount < 10) "0${fragment.getViewModel().totalCount}" else "${fragment.getViewModel().totalCount}"
                        val birthday = "${fragment.getViewModel().pageIndex}-$month-$day"
                        val userInfo = UserChatInfoManager.userInfo.changeBirthDay(birthday)
                        // launch returns at once, so the activity is finished without waiting for
                        // the sync to complete.
                        UserChatInfoManager.scope.launch { SyncUserInfoJob(userInfo) }
                        activity.finish()
                    } else {
                        // Outside edit mode nothing is saved here; the birthday stays in the
                        // shared view model and only the loading flag is raised.
                        fragment.getViewModel().loading.postValue(true)
                    }
                }
            }
            else -> {
                val activity = fragment.requireActivity()
                if (activity is CharacterSettingActivity) {
                    PayUtil.startSytaRex(activity, "", false, null)
                }
            }
        }
    }

}

/*
 * Handles the buttons of the character selection page of the setup guide, choosing by action code.
 * Action 0 records completion, stops with a toast when offline, and otherwise stores a new
 * UserInfo on the view model. It also stores a list of characters as pendingCharacters, detaches
 * the activity's info listener and posts true to loading. Action 1 calls PayUtil.startSytaRex when
 * the host is a CharacterSettingActivity. Any other action reloads the character list through
 * CoroutineLauncher, but only when a connection is present.
 */
package app.profile.setup

import android.view.View
import android.widget.Toast
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent2
import androidx.lifecycle.viewModelScope
import app.context.AppContext
import lorderen.CoroutineLauncher
import app.network.NetworkUtils
import app.pay.PayUtil
import garmeren.UserChatInfoManager
import character.guide.loadCharacters
import com.talrovan.input.R
import com.talrovan.input.character.setting.CharacterSettingActivity
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.UserInfo
import tracking.Analytics

class CharacterSetupClickListener(
    val fragment: KeyboardFlavorFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                Analytics.track(AnalyticsEvent.GUIDE_COMPLETE)
                if (!NetworkUtils.hasInternetConnection()) {
                    Toast.makeText(fragment.requireContext(), AppContext.getString(R.string.character_snack_network_error), Toast.LENGTH_LONG).show()
                    return
                }

                // Same padding as on the birthday page: pageSize 11, totalCount 2 and pageIndex
                // 2000 give "2000-11-02".
                val month = if (fragment.viewModel.pageSize < 10) "0${fragment.viewModel.pageSize}" else "${fragment.viewModel.pageSize}"
                val day = if (fragment.viewModel.totalCount < 10) "0${fragment.viewModel.totalCount}" else "${fragment.viewModel.totalCount}"
                val birthday = "${fragment.viewModel.pageIndex}-$month-$day"
                // The UserInfo is built from the view model's sex, the padded birthday and the
                // fixed value 0.3f, and replaces the view model's userInfo.
                val userInfo = UserInfo(
                    fragment.viewModel.sex,
                    birthday,
                    0.3f
                )
                fragment.viewModel.userInfo = userInfo

                // Picked characters come first, in dataList order; an id that matches no item adds
                // nothing, and an id that appears twice in dataList adds its item twice.
                val selectCharacters = ArrayList<CharacterDetail>()
                for (id in fragment.dataList) {
                    for (item in fragment.items) {
                        if (item.id == id) {
                            selectCharacters.add(item);
                        }
                    }
                }
                // Fill up to 15 characters with ones that were not selected
                if (selectCharacters.size < 15) {
                    for (item in fragment.items) {
                        if (item.id !in fragment.dataList) {
                            // This check stops further additions once 15 is reached; the loop
                            // itself still runs over every item.
                            if (selectCharacters.size < 15) {
                                selectCharacters.add(item)
                            }
                        }
                    }
                }
                for (item in selectCharacters) {
                    // One tracking call is made per character in the final list, filled ones
                    // included, each with that character's name as the parameter.
                    val event = AnalyticsEvent2.GUIDE_SELECT_CHARACTER
                    event.setParams(mapOf("名称" to item.name))
                    Analytics.track(event)
                }
                fragment.viewModel.pendingCharacters = selectCharacters

                val activity = fragment.requireActivity()
                if (activity is CharacterSettingActivity) {
                    // The activity's info listener is removed before loading is posted.
                    UserChatInfoManager.removeInfoListener(activity.infoListener)
                }

                fragment.viewModel.loading.postValue(true)
            }
            1 -> {
                val activity = fragment.requireActivity()
                if (activity is CharacterSettingActivity) {
                    PayUtil.startSytaRex(activity, "", false, null)
                }
            }
            else -> {
                if (!NetworkUtils.hasInternetConnection()) {
                    Toast.makeText(fragment.requireContext(), AppContext.getString(R.string.character_snack_network_error), Toast.LENGTH_LONG).show()
                    return
                }
                val viewModel = fragment.viewModel
                // loadCharacters runs in viewModelScope, so it is cancelled if the view model is
                // cleared.
                CoroutineLauncher.launch(viewModel.viewModelScope, null, null, { viewModel.loadCharacters() }, 3)
            }
        }
    }
}

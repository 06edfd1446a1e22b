/*
 * Handles a tap on a character row as a plain callback taking the item and its position. Mode 0
 * records the selection on the view model and launches the editor. Any other mode checks VIP
 * status and connectivity, shows a shared loading indicator, and calls checkRemoteLogin with the
 * character id on the IO dispatcher. On success it sets dealStatus to 2 and redraws that row.
 */
package app.result

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.R
import garmeren.UserChatInfoManager
import app.network.NetworkUtils
import app.session.UserSession
import com.talrovan.input.character.customize.history.CharacterCustomizeHistoryActivity
import com.talrovan.input.member.activity.HomeMemberActivity
import com.lanvovio.chat.user.model.CustomizedCharacter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements (CustomizedCharacter, Int) -> Unit, so an instance can be passed wherever such a
 * callback is expected; the mode is fixed per instance.
 */
class CharacterClickHandler(
    private val activity: CharacterCustomizeHistoryActivity,
    private val mode: Int,
) : (CustomizedCharacter, Int) -> Unit {

    override fun invoke(character: CustomizedCharacter, index: Int) {
        handleClick(character, index)
    }

    private fun handleClick(
        character: CustomizedCharacter,
        index: Int,
    ) {
        // Mode 0 opens the character for editing, any other mode unlocks it.
        when (mode) {
            0 -> {
                activity.viewModel.selectedCharacter = character
                activity.viewModel.selectedIndex = index
                activity.activityLauncher.launch(character)
            }
            else -> {
                // Non-VIP users are sent to HomeMemberActivity with a source extra, and the unlock
                // stops there.
                if (!UserSession.isVipUser()) {
                    Toast.makeText(activity, R.string.home_main_chat_page_member_tip_default, Toast.LENGTH_SHORT).show()
                    val intent = Intent(activity, HomeMemberActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("source", "customized_character_history")
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                    return
                }
                if (!NetworkUtils.hasInternetConnection()) {
                    Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show()
                    return
                }
                // A character without an id stops here silently, after the VIP and network checks
                // have already passed.
                val model = character.id ?: return
                // The indicator job is only started when none is active, so quick repeated taps
                // share one indicator instead of stacking several.
                if (activity.historyDataSource == null || activity.historyDataSource?.isActive == false) {
                    activity.historyDataSource =
                        activity.lifecycleScope.launch { showLoadingIndicator(activity) }
                }

                activity.lifecycleScope.launch(Dispatchers.IO) {
                    val success = UserChatInfoManager.checkRemoteLogin(model)
                    if (success) {
                        // Status 2 maps to the used label in the adapter and hides the add button;
                        // the row is redrawn on the main thread.
                        character.dealStatus = 2
                        withContext(Dispatchers.Main) {
                            activity.historyAdapter.notifyItemChanged(index)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Cancelling ends the awaitCancellation in showLoadingIndicator, whose finally
                    // block hides the indicator; this runs after both success and failure.
                    activity.historyDataSource?.cancel()
                }
            }
        }
    }
}

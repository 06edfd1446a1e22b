package androidx.constraintlayout.core.state

import androidx.activity.result.ActivityResultCallback
import app.result.ItemChangedNotifier
import com.lanvovio.chat.user.model.CustomizedCharacter
import com.talrovan.input.character.customize.history.CharacterCustomizeHistoryActivity

/**
 * Activity-result callback; kind 28 takes the character CharacterCustomizeSettingActivity hands
 * back to the customize history and shows it in the row that was opened.
 */
class IDA(private val target: Any, private val kind: Int) : ActivityResultCallback<CustomizedCharacter?> {

    override fun onActivityResult(result: CustomizedCharacter?) {
        val activity = target as CharacterCustomizeHistoryActivity
        // 取消编辑时没有结果，列表不变
        val character = activity.viewModel.selectedCharacter ?: return
        if (result == null) return
        character.title = result.title
        character.nickname = result.nickname
        character.headImg = result.headImg
        character.work = result.work
        character.hobby = result.hobby
        character.speciality = result.speciality
        character.dealStatus = result.dealStatus
        ItemChangedNotifier(activity, activity.viewModel.selectedIndex).notifyItemChanged()
    }
}

/*
 * Shows the loading overlay on the main thread, then saves a copy of characterData in the view
 * model's IO scope and passes whether the save returned a character to a mode-0 PageActionHandler,
 * which hides the overlay and either finishes with a result or shows a failure toast.
 */
package app.character.customize

import androidx.viewpager2.widget.ViewPager2
import androidx.constraintlayout.widget.Group
import com.airbnb.lottie.LottieAnimationView
import app.databinding.LoadingBinding
import android.view.View
import androidx.lifecycle.viewModelScope
import garmeren.UserChatInfoManager
import com.talrovan.input.character.customize.CharacterCustomizeSettingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 显示加载并保存角色 -> 返回结果
 */
internal class InitSettingPage(private val activity: CharacterCustomizeSettingActivity) {

    suspend fun load() {
        withContext(Dispatchers.Main) {
            ((activity.characterCustomizeSettingActivityBinding.childContent as LoadingBinding).childContent as Group).visibility = View.VISIBLE
            ((activity.characterCustomizeSettingActivityBinding.childContent as LoadingBinding).imageView as LottieAnimationView).playAnimation()
        }
        val viewModel = activity.viewModel
        val callback = PageActionHandler(activity, 0)
        // load returns as soon as this is launched; the outcome arrives later through the handler.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // Throws if no character has been loaded.
            val characterData = viewModel.characterData.value!!.copy()
            val customizedCharacter =
                UserChatInfoManager.remoteDataSource?.saveCustomizedCharacter(
                    characterData
                )
            if (customizedCharacter == null) callback(false) else callback(true)
        }
    }
}

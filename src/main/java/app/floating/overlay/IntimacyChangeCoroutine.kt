/*
 * Reads the ruler's aligned value from the setting view, turns it into a fraction of 100, applies
 * it to the user info and returns the ChatError from saving.
 */
package app.floating.overlay

import com.talrovan.input.component.view.IntimacySettingView
import com.lanvovio.chat.user.model.UserInfo
import garmeren.ChatError
import garmeren.UserChatInfoManager
import com.talrovan.input.component.view.RulerView

class IntimacyChangeCoroutine(
    private val info: UserInfo,
    private val settingView: IntimacySettingView
) {

    suspend operator fun invoke(): ChatError {
        // 1. 获取当前拖动的亲密度比例 = 当前刻度值 / 100
        val rulerView = settingView.binding.secondItem as RulerView
        // A ruler value of 75 gives 0.75; the cast throws if secondItem is not a RulerView.
        val currentScale = rulerView.getAlignValue().toFloat() / 100f

        // 2. 用新比例生成新的用户信息
        val newInfo = info.changeIntimacy(currentScale)

        // 3. 保存新的用户信息
        return UserChatInfoManager.saveUserInfo(newInfo)
    }
}

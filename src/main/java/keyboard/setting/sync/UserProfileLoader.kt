/*
 * Fills the settings activity's two text views from the shared user info: empty info clears both,
 * otherwise the sex code and birthday become display strings. The text is built on the caller's
 * dispatcher, and only the view writes switch to Main.
 */
package keyboard.setting.sync

import com.talrovan.input.setting.user.KeyboardBasicSettingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import garmeren.UserChatInfoManager

/**
 * 用户资料加载器，处理用户信息的获取和显示
 */
class UserProfileLoader(private val activity: KeyboardBasicSettingActivity) {
    
    /**
     * 加载用户资料信息并显示到界面上,如果用户信息为空则直接清空显示内容,否则显示用户的性别与生日信息
     */
    suspend fun load() {
        if (UserChatInfoManager.isUserInfoEmpty()) {
            withContext(Dispatchers.Main) {
                activity.keyboardBasicSettingActivityBinding.timeView.text = ""
                activity.keyboardBasicSettingActivityBinding.messageView.text = ""
            }
        } else {
            // Codes 1 and 2 have labels; any other value shows the unset label.
            val sexText = when (UserChatInfoManager.userInfo.sex) {
                1 -> "男"
                2 -> "女"
                else -> "未设置"
            }
            var ageText = ""
            val birthday = UserChatInfoManager.userInfo.birthday
            if (birthday != null) {
                // Expects year-month-day, e.g. "1990-05-12" gives 1990, 5, 12; fewer than three
                // parts or a non-numeric part throws.
                val cAge = birthday.trim().split("-")
                val year = cAge[0].toInt()
                val month = cAge[1].toInt()
                val day = cAge[2].toInt()
                ageText = KeyboardBasicSettingActivity.formatBirthday(activity, year, month, day)
            }
            withContext(Dispatchers.Main) {
                activity.keyboardBasicSettingActivityBinding.timeView.setText(sexText)
                activity.keyboardBasicSettingActivityBinding.messageView.setText(ageText)
            }
        }
    }
}

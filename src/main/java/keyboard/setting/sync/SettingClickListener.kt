/*
 * Maps a click to the activity: action 0 finishes it, 1 opens character settings with 0, and any
 * other value opens them with 1.
 */
package keyboard.setting.sync

import android.view.View
import com.talrovan.input.setting.user.KeyboardBasicSettingActivity

/**
 * 设置页点击监听器，根据 action 关闭页面或打开对应的设置
 */
class SettingClickListener(private val activity: KeyboardBasicSettingActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // 关闭当前页面
            0 -> activity.finish()
            1 -> activity.openCharacterSettings(0)
            else -> activity.openCharacterSettings(1)
        }
    }
}

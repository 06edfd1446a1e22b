/*
 * Opens CharacterSettingActivity from the splash activity, then finishes the splash activity so it
 * does not stay open behind the new page.
 */
package app.keyboard.ui

import android.content.Intent

import com.talrovan.input.character.setting.CharacterSettingActivity
import com.talrovan.input.splash.SplashActivity

/**
 * 协程：打开角色设置页并结束当前页。
 */
class CharacterSettingLauncher(
    private val activity: SplashActivity
) {

    suspend fun run() {
        with(activity) {
            startActivity(Intent(activity, CharacterSettingActivity::class.java))
            finish()
        }
    }
}

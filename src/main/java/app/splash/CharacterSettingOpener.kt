/*
 * Starts the character settings screen from the splash activity, then finishes the splash activity
 * so it does not stay on the back stack.
 */
package app.splash

import android.content.Intent
import com.talrovan.input.character.setting.CharacterSettingActivity
import com.talrovan.input.splash.SplashActivity

class CharacterSettingOpener(
    private val activity: SplashActivity,
) {
    fun open() {
        activity.apply {
            startActivity(
                Intent(
                    activity,
                    CharacterSettingActivity::class.java,
                )
            )
            finish()
        }
    }
}

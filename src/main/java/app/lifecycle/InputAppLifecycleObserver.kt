/*
 * Keeps the VIP state in step across background and foreground switches, but only when tracking is
 * enabled in PreferenceHelper. onPause saves the current VIP state, and onStart compares it with
 * the live state before starting background work.
 */
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.prefs.PreferenceHelper
import app.session.UserSession
import com.talrovan.input.InputApp

/**
 * 进程层面的后台和前台切换回调
 */
class InputAppLifecycleObserver(val inputApp: InputApp) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        if (PreferenceHelper.isVipStateTracked()) {
            // 回到前台时，若VIP状态与进入后台前不同，则恢复本地用户
            if (InputApp.foregroundFlag != UserSession.isVipUser()) {
                UserSession.restoreLocalUser()
            }
        }
        // Runs on every start, whether or not VIP tracking is enabled.
        InputApp.startBackgroundWork()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (PreferenceHelper.isVipStateTracked()) {
            // The value saved here is what onStart compares against.
            InputApp.foregroundFlag = UserSession.isVipUser()
        }
    }
}

/*
 * Handles one of two kinds of result, chosen by type. The two shared instances cover skin loading
 * and ad SDK initialisation.
 */
package app.lifecycle

import android.util.Log
import analytics.AnalyticsEvent2
import androidx.fragment.app.ZAJ
import kotlinx.coroutines.GlobalScope
import lorderen.CoroutineLauncher
import app.theme.SwitchThemeAction
import com.talrovan.input.requester.material.model.Materials

/**
 * 皮肤加载和广告服务初始化的回调
 */
class SkinOrAdInitCallback(
    val type: Int
) : (Any?) -> Unit {

    companion object {
        private const val TYPE_SKIN = 0
        private const val TYPE_AD = 1

        @JvmField
        val skinLoader = SkinOrAdInitCallback(TYPE_SKIN)
        @JvmField
        val adInitializer = SkinOrAdInitCallback(TYPE_AD)
    }

    override fun invoke(result: Any?) {
        // Any type other than TYPE_SKIN takes the ad branch.
        when (type) {
            TYPE_SKIN -> {
                // A null result, or Materials without a skinList, does nothing.
                val materials = result as Materials?
                materials?.let {
                    it.skinList?.let { skinList ->
                        CoroutineLauncher.launch(GlobalScope, null, null, { SwitchThemeAction(skinList)() }, 3)
                    }
                }
            }
            else -> {
                // In the ad branch the result is a success flag.
                if (result as Boolean) {
                    Log.d("InputApp", "ad service init success")
                } else {
                    // When initialisation fails, the ad event is reported with a message saying
                    // the ad SDK was not initialised on first launch, and it is logged.
                    val event = AnalyticsEvent2.AD_OPENSCREEN_DENY_LOSED
                    ZAJ.v(
                        "message", "首次启动广告SDK没有初始化",
                        event,
                        event
                    )
                    Log.d("InputApp", "ad service init fails")
                }
            }
        }
    }
}

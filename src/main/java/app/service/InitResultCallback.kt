package app.service

import android.util.Log
import androidx.fragment.app.ZAJ
import com.talrovan.input.requester.material.model.Materials
import analytics.AnalyticsEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import skin.SkinSaveTask

/**
 * Callback for loaded skin materials (kind 0) and for the ad SDK
 * initialization result (other kinds).
 */
class InitResultCallback(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Kind 0 expects Materials or null; other kinds expect a non-null Boolean, and any other
        // value throws at the cast.
        when (kind) {
            0 -> { // skin materials loaded: save the skins
                // A null result or a null skin list saves nothing.
                val materials = p1 as Materials?
                materials?.skinList?.let { skins ->
                    GlobalScope.launch(
                        block = SkinSaveTask(skins),
                    )
                }
            }
            else -> { // ad SDK init result
                val success = p1 as Boolean
                if (success) {
                    Log.d("InputApp", "ad service init success")
                } else {
                    val event = AnalyticsEvent.AD_OPENSCREEN_DENY_LOSED
                    ZAJ.v("message", "首次启动广告SDK没有初始化", event, event)
                    Log.d("InputApp", "ad service init fails")
                }
            }
        }
    }
}

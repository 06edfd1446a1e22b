/*
 * Ties the host's loading overlay to the lifetime of the calling coroutine.
 */
package app.character.market

import android.view.View
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

// 延迟后显示加载动画，直到协程被取消时再隐藏
suspend fun showLoadingAnimation(host: CharacterMarketBaseActivity) {
    // Cancellation during this delay skips the try block, so a quick load never shows the overlay.
    delay(100L)
    try {
        host.loadingBinding.loadingGroup.visibility = View.VISIBLE
        host.loadingBinding.loadingView.playAnimation()
        awaitCancellation()
    } finally {
        host.loadingBinding.loadingView.cancelAnimation()
        host.loadingBinding.loadingGroup.visibility = View.GONE
    }
}

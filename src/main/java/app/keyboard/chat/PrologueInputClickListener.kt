/*
 * Handles the prologue input layout's two buttons: type 0 closes the layout, and any other type
 * reloads the quota when online. Closing cancels the load and prefetch jobs only while their own
 * state is LOADING. It then resets the view model, hides the layout and calls dismissCallback if
 * one is set.
 */
package app.keyboard.chat

import android.view.View
import app.network.NetworkUtils
import com.lanvovio.ime.ui.widget.intimacy.IntimacyPrologueInputLayout
import app.context.LoadState2 as LoadState
import app.context.AppContext as StringResolver
import tracking.ToastHelper

class PrologueInputClickListener(
    private val layout: IntimacyPrologueInputLayout,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // 取消进行中的任务
                val viewModel = layout.viewModel
                if (viewModel.state == LoadState.LOADING) {
                    viewModel.loadJob?.cancel(null)
                }
                if (viewModel.prefetchState == LoadState.LOADING) {
                    viewModel.prefetchJob?.cancel(null)
                }

                // reset runs after the cancels whether or not a job was running.
                viewModel.reset()
                layout.visibility = android.view.View.GONE
                layout.dismissCallback?.invoke()
            }

            else -> {
                // When offline, only the network error toast is shown and the quota is not
                // reloaded.
                if (NetworkUtils.hasInternetConnection()) {
                    layout.reloadQuota()
                } else {
                    ToastHelper.show(
                        layout,
                        StringResolver.resolve(R.string.intimacy_error_network)
                    )
                }
            }
        }
    }
}

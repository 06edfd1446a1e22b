package app.phrase

import android.view.View
import com.lanvovio.ime.ui.widget.phrase.CommonPhraseView
import app.network.NetworkUtils
import panel.PanelState
import tracking.ToastHelper

/**
 * Click listener for the close and retry buttons on the phrase view.
 *
 * Action 0: Close button — resets the adapter selection, hides the view and notifies the close listener.
 * Other actions: Retry button — reloads the data if the network is available.
 */
class PhraseViewClickListener(
    private val view: CommonPhraseView,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(p1: View?) {
        when (action) {
            0 -> { // close
                // -1 clears the adapter's selection before the view is hidden.
                view.adapter.selectedIndex = -1
                PanelState.reset()
                view.visibility = View.GONE
                // The close listener is optional and runs last, once the view is already gone.
                view.closeListener?.invoke()
            }
            else -> { // retry
                // Without a connection nothing reloads; only a toast is shown.
                if (NetworkUtils.hasInternetConnection()) {
                    view.reload()
                } else {
                    ToastHelper.showToast(view, "网络未连接")
                }
            }
        }
    }
}

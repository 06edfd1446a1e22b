/*
 * Handles clicks on the prologue input layout. Action 0 stops running loads, resets the view model
 * and hides the layout; any other action reloads when online or shows a no-network toast.
 */
package app.intimacy

import android.view.View
import app.R
import app.context.AppContext
import app.context.LoadState2 as LoadState
import app.network.NetworkUtils
import com.lanvovio.ime.ui.widget.intimacy.IntimacyPrologueInputLayout
import tracking.ToastHelper

class PrologueLayoutClickListener(
    val layout: IntimacyPrologueInputLayout,
    val action: Int
) :View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Each job is cancelled only while its matching state is LOADING, and reset runs
                // afterwards whether or not anything was cancelled.
                layout.viewModel.let {
                    if (it.loadState == LoadState.LOADING) {
                        it.job?.cancel()
                    }
                    if (it.replyStatus == LoadState.LOADING) {
                        it.replyJob?.cancel()
                    }
                    it.reset()
                }
                layout.visibility = View.GONE
                layout.onDismissCallback?.invoke()
            }
            else -> {
                if (NetworkUtils.hasInternetConnection()) {
                    layout.reload()
                } else {
                    ToastHelper.show(layout, AppContext.getString(R.string.no_network));
                }
            }
        }
    }

}

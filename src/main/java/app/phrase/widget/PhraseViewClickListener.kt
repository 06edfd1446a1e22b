/*
 * Click listener for CommonPhraseView whose action is chosen by kind. KIND_BACK closes the panel.
 * Any other kind reloads when online or shows a no-network toast.
 */
package app.phrase.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.NetworkUtils
import com.lanvovio.ime.ui.widget.phrase.CommonPhraseView
import speech.SpeechEngine
import tracking.ToastHelper

class PhraseViewClickListener(private val view: CommonPhraseView, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            KIND_BACK -> {
                // Selection is cleared and speech stopped before hiding, so no highlight or
                // playback remains; doOnBack runs last and may be null.
                view.pagingAdapter.selectedPosition = RecyclerView.NO_POSITION
                SpeechEngine.stop()
                view.visibility = View.GONE
                view.doOnBack?.invoke()
            }
            else -> {
                if (NetworkUtils.hasInternetConnection()) {
                    // Reload is attempted only with a connection.
                    view.load()
                } else {
                    ToastHelper.showToast(view, "网络未连接")
                }
            }
        }
    }

    companion object {
        const val KIND_BACK = 0
    }
}

/*
 * Handles two clicks on the phrase detail screen; the action code given at construction picks
 * which one. Action 0 stops speech playback and closes the hosting activity. Any other value
 * retries loading when a connection is present: it hides the empty view, shows the list and tip,
 * and starts LoadExpressionsJob on the IO dispatcher.
 */
package expressions

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.network.NetworkUtils
import speech.SpeechEngine
import kotlinx.coroutines.Dispatchers

class ExpressionClickListener(
    private val fragment: SolvoNorFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val adapter = fragment.adapter
                if (adapter != null) {
                    // Clears the adapter's speaking position and stops SpeechEngine together, the
                    // same pair of steps SolvoNorFragment.onPause performs; with no adapter yet,
                    // speech is left alone and only the activity is closed.
                    adapter.speakingPosition = -1
                    SpeechEngine.stop()
                }
                fragment.activity?.finish()
            }
            else -> {
                if (NetworkUtils.hasInternetConnection()) {
                    fragment.binding.emptyView.root.visibility = View.GONE
                    fragment.binding.solvoNorDetailRv.visibility = View.VISIBLE
                    fragment.binding.tipTv.visibility = View.VISIBLE
                    fragment.lifecycleScope.launch(Dispatchers.IO, block = LoadExpressionsJob(fragment))
                } else {
                    // Offline, the views keep their current visibility and only a short toast is
                    // shown.
                    Toast.makeText(fragment.context, "网络未连接", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

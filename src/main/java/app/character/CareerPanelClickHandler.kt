/*
 * Handles clicks for the character customize screens, with the action code chosen at construction
 * picking the branch. Action 0 saves the typed title into the shared view model, then either
 * returns to page 5 while editing, shows a no-network toast, or logs an analytics event and starts
 * creation work on the IO dispatcher. Any other action code reads the click argument as a success
 * flag. On true it commits the selection on the main thread, and on false it shows the save-failed
 * toast there.
 */
package app.character

import com.talrovan.input.R
import analytics.AnalyticsEvent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.context.AppContext
import app.network.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracking.Analytics

class CareerPanelClickHandler(private val owner: CharacterInfoFragment, private val action: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (action) {
           0 -> {
                val viewModel = owner.viewModel
                // The title is stored before the branch, so the editing path and the create path
                // both keep the typed text.
                viewModel.title = owner.binding.bgColorView.getText().toString()
                // While editing, the handler only navigates back and clears the flag, so no
                // network check or analytics event runs.
                if (owner.viewModel.isEditing) {
                    owner.viewModel.goToPage(5)
                    owner.viewModel.isEditing = false
                } else if (!NetworkUtils.hasInternetConnection()) {
                    // The duration argument 1 equals Toast.LENGTH_LONG.
                    Toast.makeText(
                        owner.requireContext(),
                        AppContext.getString(R.string.lack_network_tips),
                        1
                    ).show()
                } else {
                    val event = AnalyticsEvent.CHARACTER_CUSTOMIZE_NAME
                    event.withParams(
                        mapOf(
                            "名称" to owner.viewModel.title
                        )
                    )
                    Analytics.track(event)
                    owner.lifecycleScope.launch(Dispatchers.IO) { CreateCharacterCoroutine(owner).run() }
                }
            }
            else -> {
                // Any action code other than 0 needs p1 to be a Boolean; any other value,
                // including null, makes the cast throw.
                if (p1 as Boolean) {
                    owner.lifecycleScope.launch(Dispatchers.Main) { owner.viewModel.commitSelection() }
                } else {
                    owner.lifecycleScope.launch(Dispatchers.Main) { SaveFailedToastTask(owner).run() }
                }
            }
        }
    }
}

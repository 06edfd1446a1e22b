/*
 * Dispatches clicks on the role-selection screen. Key 0 closes the host activity. Key 1 opens the
 * character market with source set to character_setting. Any other key launches
 * ResultToastCoroutine on the main dispatcher in the fragment's lifecycleScope and keeps the job
 * in source.viewModel.
 */
package app.tts.settings

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.talrovan.input.character.market.ui.CharacterMarketActivity
import lorderen.CoroutineLauncher
import kotlinx.coroutines.Dispatchers

class SettingsClickListener(
    private val source: RoleSelectFragment,
    private val key: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (key) {
            0 -> {
                source.activity?.finish()
                return
            }

            1 -> {
                val intent = Intent(source.activity, CharacterMarketActivity::class.java)
                intent.putExtra("source", "character_setting")
                source.startActivity(intent)
                return
            }
        }
        val existing = source.viewModel
        // A new job starts only when none exists or the previous one has finished, so repeated
        // taps while it runs are ignored.
        if ((existing == null || !existing.isActive)) {
            source.viewModel =
                CoroutineLauncher.launch(
                    source.lifecycleScope,
                    Dispatchers.Main,
                    null,
                    { ResultToastCoroutine(source).run(this) },
                    2,
                )
        }
    }
}

/*
 * Click handler for a confirm dialog: index 0 only dismisses, while any other index starts
 * ChatModeLoader on the IO dispatcher in the view model's scope, shows the character-deleted
 * toast, and then dismisses.
 */
package app.character.ui

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.chat.listener.ChatModeLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class DismissOrSubmitClickListener(
    val ConfirmDialogFragment: ConfirmDialogFragment,
    val index: Int,
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        when (index) {
            0 -> ConfirmDialogFragment.dismiss()
            else -> {
                ConfirmDialogFragment.viewModel.apply {
                    viewModelScope.launch(Dispatchers.IO) { ChatModeLoader(this@apply).load() }
                    // Shown at once, before the launched load has finished or even started.
                    Toast.makeText(ConfirmDialogFragment.requireContext(), chat.R.string.character_deleted, Toast.LENGTH_SHORT).show()
                }
                ConfirmDialogFragment.dismiss()
            }
        }
    }
}

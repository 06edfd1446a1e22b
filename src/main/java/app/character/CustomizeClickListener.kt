/*
 * Handles clicks on the career page, with the mode chosen at construction. Mode 0 opens a dialog
 * whose typed career becomes the selection. Mode 1 stores the first selected career's name as
 * `work`, then either jumps back while editing or commits and logs it. Any other mode only commits
 * the selection.
 */
package app.character

import analytics.AnalyticsEvent2
import android.view.View
import androidx.fragment.app.ZAJ
import com.talrovan.input.character.customize.model.CharacterCareer
import character.dialog.CustomTraitDialogFragment

class CustomizeClickListener(private val fragment: CareerSelectFragment, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                fragment.run {
                    val dialog = CustomTraitDialogFragment().apply {
                        mode = 0
                        // The typed career becomes the selected one.
                        callback = { this@run.updateCareerSelection(true, CharacterCareer(-1, it)) }
                    }
                    dialog.show(childFragmentManager, "CharacterCustomizeUserInputCareerDialog")
                }
            }
            1 -> {
                fragment.viewModel.run {
                    // `selectedCareers[0]` throws when nothing is selected. The name is stored
                    // before either path runs.
                    work = fragment.selectedCareers[0].name
                    // While editing, the flow goes to page 5 and clears the flag instead of
                    // committing and sending the career event.
                    if (isEditing) {
                        goToPage(5)
                        isEditing = false
                    } else {
                        commitSelection()
                        val event = AnalyticsEvent2.CHARACTER_CUSTOMIZE_CAREER
                        ZAJ.v("职业", work, event, event)
                    }
                }
            }
            else -> {
                fragment.viewModel.commitSelection()
            }
        }
    }
}

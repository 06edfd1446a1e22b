/*
 * Handles clicks on the hobby picker, with clickType choosing the behaviour. Type 0 copies the
 * owner's selectedHobbies into viewModel.hobby, then either returns to page 5 when editing or
 * commits and sends an analytics event. Type 1 copies and commits. Any other type opens a
 * custom-hobby dialog, unless three or more hobbies are already selected.
 */
package app.character

import com.talrovan.input.R
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import analytics.AnalyticsEvent2
import com.talrovan.input.character.customize.model.CharacterHobby
import character.dialog.CustomTraitDialogFragment
import tracking.Analytics

class HobbyClickListener(private val owner: HobbyPickerFragment, private val clickType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                // Cleared before copying, so viewModel.hobby mirrors the current selection in
                // order, with no leftovers from earlier copies.
                owner.viewModel.hobby.clear()
                owner.selectedHobbies.forEach {
                    owner.viewModel.hobby.add(it.name)
                }
                if (owner.viewModel.isEditing) {
                    owner.viewModel.goToPage(5)
                    // Reset after navigating, so the next confirm takes the commit-and-track path.
                    owner.viewModel.isEditing = false
                } else {
                    owner.viewModel.commitSelection()
                    val names = StringBuilder()
                    // Joins names with a full-width comma: a, b, c gives "a，b，c", and an empty
                    // list gives an empty string.
                    owner.viewModel.hobby.forEachIndexed { index, name ->
                        if (index == 0) {
                            names.append(name)
                        } else {
                            names.append("，$name")
                        }
                    }
                    val event = AnalyticsEvent2.CHARACTER_CUSTOMIZE_HOBBY
                    event.withParams(mapOf("爱好" to names.toString()))
                    Analytics.track(event)
                }
            }

            // Commits the selection and sends no analytics event.
            1 -> {
                owner.viewModel.hobby.clear()
                owner.selectedHobbies.forEach {
                    owner.viewModel.hobby.add(it.name)
                }
                owner.viewModel.commitSelection()
            }

            else -> {
                // The limit is checked before opening the dialog. With three hobbies already
                // selected, only the toast appears.
                if (owner.selectedHobbies.size >= 3) {
                    val context = owner.requireContext()
                    val inflater = LayoutInflater.from(context)
                    val inflate = inflater.inflate(R.layout.view_white_toast_layout, null)
                    val rootView = inflate
                    val toast = Toast(context).apply {
                        setView(rootView)
                        duration = Toast.LENGTH_SHORT
                        setGravity(Gravity.CENTER, 0, 0)
                    }
                    // setView above makes toast.view the inflated layout, so the message view is
                    // looked up there.
                    val textView = toast.view?.findViewById<TextView>(R.id.view_toast_message)
                    textView?.text = "最多选择3个喜好"
                    // This later assignment wins, so the toast shows for the long duration.
                    toast.duration = Toast.LENGTH_LONG
                    toast.show()
                } else {
                    CustomTraitDialogFragment().apply {
                        mode = 1
                        // The typed hobby is added to the selection.
                        callback = {
                            owner.selectedHobbies.add(CharacterHobby(-1, it))
                            owner.refreshSelectedHobbies()
                            owner.populateAllHobbies()
                        }
                        show(owner.childFragmentManager, "CharacterCustomizeUserInputHobbyDialog")
                    }
                }
            }
        }
    }

}

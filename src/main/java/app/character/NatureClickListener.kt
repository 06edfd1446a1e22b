/*
 * Handles the two click roles of the nature step, chosen by clickType. A value of 0 either shows a
 * limit toast or opens a dialog for adding a custom nature. Any other value copies the owner's
 * selectedNatures into the view model's speciality list. After the copy, an editing session jumps
 * to page 5 and clears isEditing, and a normal pass commits the selection and records an analytics
 * event that lists the natures. The owner's selectedNatures list is the shared state: the dialog
 * callback appends to it, and the confirm path reads it.
 */
package app.character

import analytics.AnalyticsEvent2
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.talrovan.input.character.customize.model.CharacterNature
import character.dialog.CustomTraitDialogFragment
import tracking.Analytics

/**
 * Click listener of the nature step: adds a custom nature or confirms the selected natures
 */
class NatureClickListener(
    @JvmField val owner: CharacterNatureFragment,
    @JvmField val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                // Custom nature click
                if (owner.selectedNatures.size >= 3) {
                    val context = owner.requireContext()
                    val inflater = LayoutInflater.from(context)
                    val toastView = inflater.inflate(2131558458, null)
                    val toast = Toast(context)
                    toast.setView(toastView)
                    toast.setDuration(Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    val message = "最多选择3个特质"
                    val messageView = toast.getView()?.findViewById<TextView>(2131364293)
                    messageView?.setText(message)
                    toast.setDuration(Toast.LENGTH_LONG)
                    toast.show()
                } else {
                    val dialog = CustomTraitDialogFragment()
                    dialog.mode = 2
                    // The entered nature is added to the selection.
                    dialog.callback = {
                        owner.selectedNatures.add(CharacterNature(-1, it))
                        owner.updateEmptyState()
                        owner.refreshFlexbox()
                    }
                    dialog.show(owner.childFragmentManager, "CharacterCustomizeUserInputNatureDialog")
                }
            }
            else -> {
                // Confirm the selected natures
                owner.viewModel.speciality.clear()
                // speciality was just cleared, so afterwards it mirrors selectedNatures in the
                // same order.
                for (nature in owner.selectedNatures) {
                    owner.viewModel.speciality.add(nature.name)
                }
                val isEditing = owner.viewModel.isEditing
                if (isEditing) {
                    // isEditing is cleared after the jump, so a later confirm takes the commit
                    // path.
                    owner.viewModel.goToPage(5)
                    owner.viewModel.isEditing = false
                } else {
                    owner.viewModel.commitSelection()

                    val natures = owner.viewModel.speciality
                    val builder = StringBuilder()
                    // Items are joined with a full-width comma and no trailing separator, so two
                    // natures a and b become a，b.
                    for ((index, item) in natures.withIndex()) {
                        if (index == 0) {
                            builder.append(item)
                        } else {
                            builder.append("，$item")
                        }
                    }

                    val event = AnalyticsEvent2.CHARACTER_CUSTOMIZE_NATURE
                    event.withParams(mapOf("特质" to builder.toString()))
                    Analytics.record(event)
                }
            }
        }
    }
}

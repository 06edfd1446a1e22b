/*
 * Shows the nickname page and shares `CharacterCustomizeViewModel` with the hosting activity, so
 * the other pages read the same nickname. The binding is built by hand from required child views
 * and throws naming the first missing one. `onResume` adds a global layout listener on the root
 * and `onPause` removes it, so the two must stay paired. Input goes through `TextInputFilter` and
 * a `ChatTextWatcher`, and view `b` starts disabled until other code enables it.
 */
package app.character

import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.BPB
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import app.callbacks.LayoutChangeListener
import app.character.customize.CharacterCustomizeViewModel
import app.chat.listener.ChatTextWatcher
import app.databinding.NicknameBinding
import kotlinx.coroutines.Dispatchers
import lorderen.CoroutineLauncher
import inputfilter.TextInputFilter

class NicknameFragment : BaseBindingFragment<NicknameBinding>() {
    val maxNicknameLength = 10
    /**
     * `activityViewModels` scopes the view model to the activity, so every page hosted there reads
     * and writes the same instance.
     */
    val viewModel by activityViewModels<CharacterCustomizeViewModel>()
    /**
     * Kept as a single instance so that `onPause` removes exactly the listener `onResume` added;
     * passing a new instance to the remove call would leave the old one registered.
     */
    val layoutListener = LayoutChangeListener(this, 2)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NicknameBinding {
        val view = inflater.inflate(2131558472, container, false)
        // Every required child view is checked; the last id tried names the missing one
        var id = 2131362610
        val nextButton = ViewBindings.findChildViewById<TextView>(view, 2131362610)
        if (nextButton != null) {
            id = 2131362645
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362645) != null) {
                id = 2131362646
                if (ViewBindings.findChildViewById<TextView>(view, 2131362646) != null) {
                    id = 2131362647
                    val titleView = ViewBindings.findChildViewById<TextView>(view, 2131362647)
                    if (titleView != null) {
                        id = 2131362708
                        val nicknameInput = ViewBindings.findChildViewById<EditText>(view, 2131362708)
                        if (nicknameInput != null) {
                            id = 2131362710
                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362710) != null) {
                                // The root plus three children are kept in the binding. The two
                                // `ConstraintLayout`s and one `TextView` are only checked for
                                // presence.
                                return NicknameBinding(view as ConstraintLayout, nextButton, titleView, nicknameInput)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; `id` still holds that view's id, so the
        // message names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        // Restores a nickname already held in the view model when the page returns; an empty
        // nickname leaves the field as it is.
        if (viewModel.nickname.length > 0) {
            binding!!.d.setText(viewModel.nickname)
        }
        binding!!.a.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // The task is launched on `Dispatchers.Main` on every resume, not only the first.
        CoroutineLauncher.launch(lifecycleScope, Dispatchers.Main, null, { ShowInputKeyboardTask(this@NicknameFragment).run() }, 2)
    }

    override fun onPause() {
        super.onPause()
        binding!!.a.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `b` starts disabled before any text has been typed.
        binding!!.b.setEnabled(false)
        binding!!.c.setTypeface(Typeface.createFromAsset(resources.assets, "fonts/title_black.ttf"))
        val filters = arrayOf<InputFilter>(TextInputFilter(0))
        binding!!.d.setFilters(filters)
        binding!!.d.addTextChangedListener(ChatTextWatcher(this, 3))
        binding!!.b.setOnClickListener(BPB(this, 20))
    }
}

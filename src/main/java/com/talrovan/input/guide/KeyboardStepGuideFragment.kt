/*
 * Shows a two-step keyboard setup guide with a title, a video view, two tappable step panels and a
 * back button. createBinding inflates the layout and builds the binding, which onViewCreated then
 * styles and wires up: it observes the view model's session and state LiveData and attaches click
 * listeners to both step panels and the back button. updateStepState lets callers enable or dim
 * either step. Across the lifecycle, the current session is paused in onPause, the view model's
 * sync job is launched in onResume, and the video view's player is cleared in onDestroyView.
 */
package com.talrovan.input.guide

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import com.talrovan.input.R
import com.talrovan.input.component.view.VideoView
import databinding.KeyboardStepGuideBinding
import app.guide.FragmentViewModelFactoryGetter
import app.guide.HoverBallViewModel
import app.guide.KeyboardStepClickListener
import app.guide.StepGuideObserver
import app.chat.listener.FunctionObserver
import com.google.android.exoplayer2.Player
import app.character.ui.RequireActivityExtrasLambda
import app.character.ui.RequireActivityStoreLambda

class KeyboardStepGuideFragment : BaseBindingFragment<KeyboardStepGuideBinding>() {

    /**
     * Created lazily on first access from the given store, extras and factory producers, so
     * nothing is built until onViewCreated or a lifecycle callback first reads it.
     */
    val viewModel: HoverBallViewModel by createViewModelLazy(
        HoverBallViewModel::class,
        RequireActivityStoreLambda(this, 15),
        RequireActivityExtrasLambda(this, 14),
        FragmentViewModelFactoryGetter(this)
    )

    /**
     * Looks up each required child in a fixed order and returns the binding only when all of them
     * are found. The variable id always holds the ID being checked, so when a lookup returns null
     * the nesting falls through with id naming that first missing view.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): KeyboardStepGuideBinding {
        val view = inflater.inflate(2131558606, group, false)
        var id = 2131361999
        val viewBack = ViewBindings.findChildViewById<ImageView>(view, 2131361999)
        if (viewBack != null) {
            id = 2131362620
            val viewStepOneDesc = ViewBindings.findChildViewById<TextView>(view, 2131362620)
            if (viewStepOneDesc != null) {
                id = 2131362621
                val viewStepOneLayout = ViewBindings.findChildViewById<View>(view, 2131362621)
                if (viewStepOneLayout != null) {
                    id = 2131362622
                    val viewStepOneTitle = ViewBindings.findChildViewById<TextView>(view, 2131362622)
                    if (viewStepOneTitle != null) {
                        id = 2131362623
                        val viewStepTwoDesc = ViewBindings.findChildViewById<TextView>(view, 2131362623)
                        if (viewStepTwoDesc != null) {
                            id = 2131362624
                            val viewStepTwoLayout = ViewBindings.findChildViewById<View>(view, 2131362624)
                            if (viewStepTwoLayout != null) {
                                id = 2131362625
                                val viewStepTwoTitle = ViewBindings.findChildViewById<TextView>(view, 2131362625)
                                if (viewStepTwoTitle != null) {
                                    id = 2131364164
                                    if (ViewBindings.findChildViewById<TextView>(view, 2131364164) != null) {
                                        id = 2131364231
                                        val viewStepGuideTitle =
                                            ViewBindings.findChildViewById<TextView>(view, 2131364231)
                                        if (viewStepGuideTitle != null) {
                                            id = 2131364469
                                            val viewStepGuideVideo =
                                                ViewBindings.findChildViewById<VideoView>(view, 2131364469)
                                            if (viewStepGuideVideo != null) {
                                                return KeyboardStepGuideBinding(
                                                    view as ConstraintLayout, viewBack, viewStepOneDesc,
                                                    viewStepOneLayout, viewStepOneTitle, viewStepTwoDesc,
                                                    viewStepTwoLayout, viewStepTwoTitle, viewStepGuideTitle,
                                                    viewStepGuideVideo
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the back image is found but the step-one description is not, id is still
        // 2131362620 and the exception names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host is cast to KeyboardGuideActivity right after super, so this fragment only works
        // inside that activity; any other host throws ClassCastException.
        super.onViewCreated(view, savedInstanceState)

        (activity as KeyboardGuideActivity).setRootBackgroundColor(R.color.step_guide_background)

        // Init font
        val typeface = Typeface.createFromAsset(resources.assets, "fonts/title_black.ttf")
        // Only the guide title gets this typeface; the step titles and descriptions keep the fonts
        // set by the layout.
        binding.viewStepGuideTitle.typeface = typeface

        // Both observers are tied to viewLifecycleOwner, so they stop receiving updates once this
        // view is destroyed and are not added twice when the view is recreated.
        viewModel.sessionLiveData.observe(viewLifecycleOwner, FunctionObserver(13, StepGuideObserver(this, 0)))

        viewModel.stateLiveData.observe(viewLifecycleOwner, FunctionObserver(13, StepGuideObserver(this, 1)))

        // Step one
        binding.viewStepOneLayout.setOnClickListener(KeyboardStepClickListener(this, 0))

        // Step two
        binding.viewStepTwoLayout.setOnClickListener(KeyboardStepClickListener(this, 1))

        binding.viewBack.setOnClickListener(KeyboardStepClickListener(this, 2))
    }

    // Enables the views of step one or step two, dimming them when disabled
    fun updateStepState(isStepOne: Boolean, enabled: Boolean) {
        // Example: updateStepState(false, false) disables the step-two title, description and
        // layout and sets the title and description to alpha 0.5; passing true re-enables them at
        // alpha 1.0.
        val alpha = if (enabled) 1.0f else 0.5f
        if (isStepOne) {
            // Step one
            binding.viewStepOneDesc.isEnabled = enabled
            binding.viewStepOneDesc.alpha = alpha
            binding.viewStepOneTitle.isEnabled = enabled
            binding.viewStepOneTitle.alpha = alpha
            // The layout is disabled but not faded, so it stops delivering taps to the click
            // listener set in onViewCreated while the dimmed text shows the state.
            binding.viewStepOneLayout.isEnabled = enabled
        } else {
            // Step two
            binding.viewStepTwoDesc.isEnabled = enabled
            binding.viewStepTwoDesc.alpha = alpha
            binding.viewStepTwoTitle.isEnabled = enabled
            binding.viewStepTwoTitle.alpha = alpha
            binding.viewStepTwoLayout.isEnabled = enabled
        }
    }

    override fun onPause() {
        super.onPause()
        // With no current session nothing is paused. A non-null value must be a Player, or the
        // cast throws.
        viewModel.sessionLiveData.value?.let {
            (it as Player).pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume rather than once at creation, so the job is launched again each
        // time the fragment returns to the foreground.
        viewModel.launchSyncJob()
    }

    override fun onDestroyView() {
        // Clears the player from the video view before super tears down the view, while binding
        // still refers to this view.
        binding.viewStepGuideVideo.setPlayer(null)
        super.onDestroyView()
    }

}

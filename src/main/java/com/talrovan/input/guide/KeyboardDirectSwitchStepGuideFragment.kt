/*
 * Shows a two-step guide for switching the keyboard. createBinding inflates the layout and
 * verifies ten child views. onViewCreated styles the title and root background, observes the hover
 * ball view model's session and state, and wires the back button and both step buttons.
 * setSwitchButtonsEnabled, in the companion, enables or dims one of the two step rows per call.
 * The session value is treated as a Player that onPause pauses, onDestroyView detaches the video
 * view's player, and the fragment must be hosted by KeyboardGuideActivity, whose rootView it
 * recolors.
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
import com.talrovan.input.component.view.VideoView
import app.chat.listener.FunctionObserver
import app.databinding.DirectSwitchGuideFragmentBinding
import app.guide.KeyboardDirectSwitchClickListener
import app.guide.DirectSwitchStepObserver
import app.guide.FragmentViewModelFactoryGetter
import app.guide.HoverBallViewModel
import com.google.android.exoplayer2.Player
import app.character.ui.RequireActivityExtrasLambda
import app.character.ui.RequireActivityStoreLambda

class KeyboardDirectSwitchStepGuideFragment : BaseBindingFragment<DirectSwitchGuideFragmentBinding>() {

    companion object {
        @JvmStatic
        fun setSwitchButtonsEnabled(
            fragment: KeyboardDirectSwitchStepGuideFragment,
            firstRow: Boolean,
            enabled: Boolean
        ) {
            // Disabled rows are drawn at half opacity: enabled = false gives alpha 0.5 and the
            // second icon resource, while enabled = true gives alpha 1.0 and the first.
            val alpha = if (enabled) 1.0f else 0.5f
            val switchIcon = if (enabled) 2131231504 else 2131231501

            // firstRow picks which row changes and the other row is left untouched, so updating
            // both rows takes two calls.
            if (firstRow) {
                // first row
                fragment.binding!!.firstStepText.isEnabled = enabled
                fragment.binding!!.firstStepText.alpha = alpha
                fragment.binding!!.firstStepIcon.isEnabled = enabled
                fragment.binding!!.firstStepIcon.alpha = alpha
                fragment.binding!!.firstStepIcon.setImageResource(switchIcon)
                // The button gets no alpha, only isEnabled; a disabled view does not perform
                // clicks, so the listener set in onViewCreated stays silent until the row is
                // enabled again.
                fragment.binding!!.firstStepButton.isEnabled = enabled
            } else {
                // second row
                fragment.binding!!.secondStepText.isEnabled = enabled
                fragment.binding!!.secondStepText.alpha = alpha
                fragment.binding!!.secondStepIcon.isEnabled = enabled
                fragment.binding!!.secondStepIcon.alpha = alpha
                fragment.binding!!.secondStepIcon.setImageResource(switchIcon)
                // Same steps as the first row, applied to the second row's text, icon and button.
                fragment.binding!!.secondStepButton.isEnabled = enabled
            }
        }
    }

    /**
     * Created on the first read of value; hoverBallViewModel returns that single instance on every
     * access.
     */
    val guideViewModel: Lazy<HoverBallViewModel> = createViewModelLazy(
        HoverBallViewModel::class,
        RequireActivityStoreLambda(this, 14),
        RequireActivityExtrasLambda(this, 13),
        FragmentViewModelFactoryGetter(this)
    )

    val hoverBallViewModel: HoverBallViewModel
        get() = guideViewModel.value

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DirectSwitchGuideFragmentBinding {
        val view = inflater.inflate(2131558604, container, false)
        // Each ID is stored in missingId before its lookup, so a null result leaves the failing
        // view's ID there; e.g. if the second step icon is absent, the thrown message names that
        // icon's resource.
        var missingId = 2131361999
        val backButton = ViewBindings.findChildViewById<ImageView>(view, 2131361999)
        if (backButton != null) {
            missingId = 2131362620
            val firstStepText = ViewBindings.findChildViewById<TextView>(view, 2131362620)
            if (firstStepText != null) {
                missingId = 2131362621
                val firstStepButton = ViewBindings.findChildViewById<View>(view, 2131362621)
                if (firstStepButton != null) {
                    missingId = 2131362622
                    val firstStepIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362622)
                    if (firstStepIcon != null) {
                        missingId = 2131362623
                        val secondStepText = ViewBindings.findChildViewById<TextView>(view, 2131362623)
                        if (secondStepText != null) {
                            missingId = 2131362624
                            val secondStepButton = ViewBindings.findChildViewById<View>(view, 2131362624)
                            if (secondStepButton != null) {
                                missingId = 2131362625
                                val secondStepIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362625)
                                if (secondStepIcon != null) {
                                    missingId = 2131364164
                                    val titleText = ViewBindings.findChildViewById<TextView>(view, 2131364164)
                                    if (titleText != null) {
                                        missingId = 2131364231
                                        // Checked only for presence; nine of the ten looked-up
                                        // views go into the binding, and this one does not.
                                        if (ViewBindings.findChildViewById<TextView>(view, 2131364231) != null) {
                                            missingId = 2131364469
                                            val videoView = ViewBindings.findChildViewById<VideoView>(view, 2131364469)
                                            if (videoView != null) {
                                                // The root is cast to ConstraintLayout, so any other
                                                // root type throws ClassCastException.
                                                return DirectSwitchGuideFragmentBinding(
                                                    view as ConstraintLayout,
                                                    backButton,
                                                    firstStepText,
                                                    firstStepButton,
                                                    firstStepIcon,
                                                    secondStepText,
                                                    secondStepButton,
                                                    secondStepIcon,
                                                    titleText,
                                                    videoView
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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast fails if the fragment is hosted by another activity or has none.
        // setRootBackgroundColor reads the activity's rootView, which is assigned in its onCreate
        // before the navigation graph is set, so it is initialized by the time this view exists.
        val guide = activity as KeyboardGuideActivity
        guide.setRootBackgroundColor(2131099879)
        binding!!.videoView.drawForeground = false
        // The font is loaded from assets again each time the view is created.
        val typeface = Typeface.createFromAsset(resources.assets, "fonts/title_black.ttf")
        binding!!.titleText.typeface = typeface
        // Both observers use viewLifecycleOwner, so they are removed with the view and registered
        // again on the next onViewCreated.
        hoverBallViewModel.sessionLiveData.observe(viewLifecycleOwner, FunctionObserver(11, DirectSwitchStepObserver(this, 0)))
        hoverBallViewModel.stateLiveData.observe(viewLifecycleOwner, FunctionObserver(11, DirectSwitchStepObserver(this, 1)))
        // The three clicks share one listener type told apart by the index; the two step buttons
        // may be disabled by setSwitchButtonsEnabled.
        binding!!.firstStepButton.setOnClickListener(KeyboardDirectSwitchClickListener(this, 0))
        binding!!.secondStepButton.setOnClickListener(KeyboardDirectSwitchClickListener(this, 1))
        binding!!.backButton.setOnClickListener(KeyboardDirectSwitchClickListener(this, 2))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this page refreshes the hover ball state.
        hoverBallViewModel.updateHoverBallState()
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView(), and binding!! requires the binding to still be set
        // here; onPause only pauses the player, while this step detaches it from the video view.
        binding!!.videoView.setPlayer(null)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Any session value is cast to Player. A value of another type throws
        // ClassCastException.
        val player = hoverBallViewModel.sessionLiveData.value
        // The player is paused but not released, and onResume here does not restart it.
        if (player != null) {
            (player as Player).pause()
        }
    }
}

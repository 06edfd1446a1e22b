/*
 * Shows a guide screen with a video player and two buttons, binding its views by hand and taking
 * the player from a view model scoped to the activity. createBinding inflates the layout and
 * checks each required child in turn, failing with the resource name of the first one missing.
 * onViewCreated reads the top margin and observes the shared player. The lifecycle callbacks pause
 * the player on pause, ask the view model to load on resume, and detach the player from the view
 * before the view is destroyed. In picture-in-picture mode the grouped views are hidden and the
 * player loses its top margin.
 */
package com.talrovan.input.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.ui.BindingFragment
import app.callbacks.CallbackDispatcher
import com.google.android.exoplayer2.ui.StyledPlayerView
import app.keyboard.media.GuideClickListener
import app.keyboard.media.KeyboardMediaViewModel
import layouts.KeyboardFirstStepGuideBinding

class KeyboardFirstStepGuideFragment : BindingFragment<KeyboardFirstStepGuideBinding>() {

    /**
     * Scoped to the activity, so this view model outlives this fragment's view and is shared with
     * other fragments of that activity that ask for the same type.
     */
    private val viewModel: KeyboardMediaViewModel by activityViewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /**
     * Pixel top margin read in onViewCreated. It stays 0 until then, so a picture-in-picture
     * change before that point restores a zero margin.
     */
    private var topMargin: Int = 0

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        binding!!.let {
            val defaultFlag = if (isInPictureInPictureMode) View.GONE else View.VISIBLE
            it.viewGroup.visibility = defaultFlag

            val lp = it.player.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                // This local hides the field: it is 0 in picture-in-picture and the stored margin
                // otherwise. For example, leaving picture-in-picture with a stored 48 px sets the
                // top margin back to 48.
                val topMargin = if (isInPictureInPictureMode) 0 else topMargin
                lp.setMargins(0, topMargin, 0, 0)
                // Assigning the params back makes the view request a new layout with the changed
                // margin.
                it.player.layoutParams = lp
            }
        }
        viewModel.startLoading()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): KeyboardFirstStepGuideBinding {
        val view = inflater.inflate(2131558609, container, false)
        // Id of the child that is looked up next, reported when it is missing
        var missingId = 2131362026
        val anchorView = ViewBindings.findChildViewById<View>(view, 2131362026)
        if (anchorView != null) {
            missingId = 2131362299
            val firstButton = ViewBindings.findChildViewById<TextView>(view, 2131362299)
            if (firstButton != null) {
                missingId = 2131362552
                val secondButton = ViewBindings.findChildViewById<TextView>(view, 2131362552)
                if (secondButton != null) {
                    missingId = 2131364340
                    // This child is only checked for presence; it is not passed to the binding.
                    if (ViewBindings.findChildViewById<TextView>(view, 2131364340) != null) {
                        missingId = 2131364582
                        val player = ViewBindings.findChildViewById<StyledPlayerView>(view, 2131364582)
                        if (player != null) {
                            missingId = 2131364587
                            val viewGroup = ViewBindings.findChildViewById<Group>(view, 2131364587)
                            if (viewGroup != null) {
                                return KeyboardFirstStepGuideBinding(
                                    view as ConstraintLayout,
                                    anchorView,
                                    firstButton,
                                    secondButton,
                                    player,
                                    viewGroup
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Detaches the player from the view before the view goes away; the player object itself
        // stays reachable through the view model's live data.
        binding!!.player.player = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        viewModel.playerLiveData.value?.pause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topMargin =
            resources.getDimensionPixelSize(com.faq.messages.R.dimen.home_page_player_margin_top)
        viewModel.playerLiveData.observe(viewLifecycleOwner, CallbackDispatcher(this, 18))
        binding!!.firstButton.setOnClickListener(GuideClickListener(this, 0))
        binding!!.secondButton.setOnClickListener(GuideClickListener(this, 1))
    }
}

/*
 * Shows a guide screen with a video player and one confirm button, using the same activity-scoped
 * view model as its source of the player. createBinding checks the confirm text, one further text
 * view and the player in order, and names the first missing one in the thrown error. On resume it
 * posts a task to the confirm button to run 200 ms later and asks the view model to load. On pause
 * it pauses the player, and before the view is destroyed it detaches the player from the view.
 */
package com.talrovan.input.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.google.android.exoplayer2.ui.StyledPlayerView
import app.ui.BindingFragment
import app.callbacks.CallbackDispatcher
import app.callbacks.SwitchRunnable
import clicks.FragmentClickAction
import app.keyboard.media.KeyboardMediaViewModel
import layouts.KeyboardSecondStepGuideBinding

class KeyboardSecondStepGuideFragment : BindingFragment<KeyboardSecondStepGuideBinding>() {

    private val viewModel: KeyboardMediaViewModel by activityViewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): KeyboardSecondStepGuideBinding {
        val view = inflater.inflate(2131558611, container, false)
        // Id of the child that is looked up next, reported when it is missing
        var missingId = 2131362299
        val confirm = ViewBindings.findChildViewById<TextView>(view, 2131362299)
        if (confirm != null) {
            missingId = 2131364340
            // Checked for presence only; this text view is not kept in the binding.
            if (ViewBindings.findChildViewById<TextView>(view, 2131364340) != null) {
                missingId = 2131364582
                val player = ViewBindings.findChildViewById<StyledPlayerView>(view, 2131364582)
                if (player != null) {
                    return KeyboardSecondStepGuideBinding(view as ConstraintLayout, confirm, player)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        binding!!.player.player = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        viewModel.playerLiveData.value?.pause()
    }

    override fun onResume() {
        super.onResume()
        // The posted task runs on the main thread after a 200 ms delay; it is queued before
        // startLoading is called.
        binding!!.confirm.postDelayed(SwitchRunnable(this, 14), 200L)
        viewModel.startLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.playerLiveData.observe(viewLifecycleOwner, CallbackDispatcher(this, 19))
        binding!!.confirm.setOnClickListener(FragmentClickAction(this, 27))
    }

}

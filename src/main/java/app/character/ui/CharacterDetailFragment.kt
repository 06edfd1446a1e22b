/*
 * Shows a character detail screen whose buttons either dismiss it or push a DetailMode into the
 * view model, then reacts to whatever mode comes back through detailModeLive. Back closes the
 * screen at once, while edit and share only set a mode and leave the effect to the observer.
 */
package app.character.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.CharacterDetailBinding

class CharacterDetailFragment : BindingFragment<CharacterDetailBinding>() {
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = CharacterDetailBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener {
            dismiss()
        }
        binding.editButton.setOnClickListener {
            viewModel.updateMode(DetailMode.EDIT)
        }
        binding.shareButton.setOnClickListener {
            viewModel.updateMode(DetailMode.SHARE)
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, even
        // if the fragment itself lives on.
        viewModel.detailModeLive.observe(viewLifecycleOwner) {
            when (it) {
                DetailMode.CHAT -> {

                }

                DetailMode.EDIT -> {
                }

                // A SHARE mode is answered by setting the mode to CHAT, so SHARE does not remain
                // the mode this screen reacts to; CHAT and EDIT trigger nothing here.
                DetailMode.SHARE -> {
                    viewModel.updateMode(DetailMode.CHAT)
                }

                else -> {}
            }
        }
    }
}

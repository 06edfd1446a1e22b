/*
 * Intimacy setting page: the back icon dismisses it, and the intimacy view loads its values and
 * dismisses the fragment once it reports that setting is finished.
 */
package app.character.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.IntimacySettingBinding2

class IntimacySettingFragment : BindingFragment<IntimacySettingBinding2>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): IntimacySettingBinding2 {
        // Passing false keeps the root detached from container here; container only supplies the
        // layout params.
        val binding = IntimacySettingBinding2.inflate(inflater, container, false)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backIcon.setOnClickListener { dismiss() }
        binding.intimacySettingView.apply {
            // Set before loadIntimacy() so that if the view finishes during load, the fragment still
            // navigates back.
            doOnFinishSetIntimacy = { dismiss() }
            loadIntimacy()
        }   
    }
}

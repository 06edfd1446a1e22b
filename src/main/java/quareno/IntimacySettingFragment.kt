/*
 * Hosts an IntimacySettingView with a back button. createBinding checks that three child views
 * exist, and onViewCreated installs the finish hook and starts loading. onDestroyView stops the
 * view's coroutines and ruler animators before teardown.
 */
package quareno

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import app.callbacks.BackPressCallback
import app.callbacks.DispatchLambda
import app.chat.ui.ClickActionListener
import app.databinding.IntimacySettingBinding
import com.talrovan.input.component.view.IntimacySettingView
import com.talrovan.input.component.view.RulerView
import kotlinx.coroutines.cancel

class IntimacySettingFragment : BaseBindingFragment<IntimacySettingBinding>() {

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): IntimacySettingBinding {
        val view = inflater.inflate(2131558684, group, false)
        // 记录缺失的子控件 ID，用于异常信息
        var id = 2131361999
        val backButton = ViewBindings.findChildViewById<ImageView>(view, 2131361999)
        if (backButton != null) {
            id = 2131362726
            val intimacySettingView = ViewBindings.findChildViewById<IntimacySettingView>(view, 2131362726)
            if (intimacySettingView != null) {
                id = 2131364231
                // This TextView must exist but is not passed into the binding.
                if (ViewBindings.findChildViewById<TextView>(view, 2131364231) != null) {
                    // The cast assumes the inflated root is a ConstraintLayout; any other root
                    // throws ClassCastException.
                    return IntimacySettingBinding(view as ConstraintLayout, backButton, intimacySettingView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as owner ties the callback to its lifecycle, so it is removed when
        // the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, BackPressCallback(this, 4))
    }

    override fun onDestroyView() {
        val intimacySettingView = binding.intimacySettingView
        // Cancels the view's scope and then the RulerView animators before super.onDestroyView
        // runs; the cast requires secondPanel to be a RulerView.
        intimacySettingView.lifecycleScope.cancel()
        (intimacySettingView.binding.secondPanel as RulerView).cancelAnimators()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.intimacySettingView.run {
            // The hook is set before loadIntimacy() is called, so it is in place when loading
            // starts.
            doOnFinishSetIntimacy = { DispatchLambda(this@IntimacySettingFragment, 14)() }
            loadIntimacy()
        }
        binding.backButton.setOnClickListener(ClickActionListener(this, 2))
    }
}

/*
 * A panel that shows and edits an intimacy value. The constructor inflates the panel layout and
 * binds its child views, throwing with the resource name of the first view it cannot find.
 * loadIntimacy must run before the panel is used: it creates the coroutine scope, seeds the value
 * from the current user's chat info, and wires the ruler. After that, every ruler change updates
 * the ruler, the IntimacyView fill level and actionText together. hideLoading removes the loading
 * overlay.
 */
package com.talrovan.input.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.BPB
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.PHC
import com.talrovan.input.R
import app.databinding.LoadingBinding
import app.databinding.OverlayPanelBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlin.math.roundToInt
import garmeren.UserChatInfoManager

class IntimacySettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: OverlayPanelBinding
    /**
     * Set only in loadIntimacy. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lifecycleScope: CoroutineScope
    var updateJob: Job? = null

    var doOnFinishSetIntimacy : (()->Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.panel_title, this, false)
        addView(view)
        binding = run {
            // missingId is moved forward before each lookup. When the nested checks stop early, it
            // therefore names the view that was not found, and the exception below reports that
            // view.
            var missingId = 2131362725
            val leadingView = ViewBindings.findChildViewById<IntimacyView>(view, 2131362725)
            if (leadingView != null) {
                missingId = 2131362728
                val labelText = ViewBindings.findChildViewById<TextView>(view, 2131362728)
                if (labelText != null) {
                    missingId = 2131362730
                    val hintText = ViewBindings.findChildViewById<TextView>(view, 2131362730)
                    if (hintText != null) {
                        missingId = 2131363516
                        val loadingView = ViewBindings.findChildViewById<View>(view, 2131363516)
                        if (loadingView != null) {
                            // The loading child is bound as its own nested binding. That nested
                            // binding supplies the back, loadingView and loadingGroup views used
                            // later in this class.
                            val firstPanel = LoadingBinding.bind(loadingView)
                            missingId = 2131363958
                            val secondPanel = ViewBindings.findChildViewById<RulerView>(view, 2131363958)
                            if (secondPanel != null) {
                                missingId = 2131363965
                                val valueText = ViewBindings.findChildViewById<TextView>(view, 2131363965)
                                if (valueText != null) {
                                    return@run OverlayPanelBinding(
                                        view as ConstraintLayout,
                                        leadingView,
                                        labelText,
                                        hintText,
                                        firstPanel,
                                        secondPanel,
                                        valueText
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null; a complete match returns from run
            // before this line.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    fun loadIntimacy() {
        lifecycleScope = MainScope()
        UserChatInfoManager.userInfo.intimacy?.let {
            // The stored fraction is scaled to a whole number, e.g. 0.374 becomes 37. A null
            // intimacy leaves the views at their defaults.
            setIntimacy((it.toFloat() * 100).roundToInt())
        }
        // Setting any listener makes the view clickable, so taps on it are consumed and do
        // nothing.
        binding.firstPanel.back.setOnClickListener {  }
        binding.secondPanel.onValueChangeListener = {
            setIntimacy(it)
        }
        binding.thirdPanel.setOnClickListener(BPB(this, 23))
    }

    private fun setIntimacy(value: Int) {
        binding.run {
            secondPanel.setValue(value)
            (leadingView as IntimacyView).setIntimacyValue(value.toFloat() / secondPanel.getMaxValue())
            actionText.text = PHC.n(value, true)
        }
    }

    // Stops the loading animation and hides the loading overlay.
    fun hideLoading() {
        binding.firstPanel.loadingView.cancelAnimation()
        binding.firstPanel.loadingGroup.visibility = GONE
    }
}

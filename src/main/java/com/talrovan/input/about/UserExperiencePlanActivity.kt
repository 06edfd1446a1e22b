/*
 * Builds the user-experience-plan screen. onCreate inflates the layout, looks up five required
 * children in order, wraps them in a CategoryTitleBinding and throws naming the first missing
 * view. It then shows the stored plan choice in the switch before it attaches the back-button and
 * switch listeners.
 */
package com.talrovan.input.about

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.BPB
import androidx.viewbinding.ViewBindings
import com.google.android.material.chip.IDA
import app.base.BaseActivity
import app.databinding.CategoryTitleBinding
import app.prefs.PreferenceHelper

class UserExperiencePlanActivity : BaseActivity() {
    lateinit var userExperiencePlanActivityBinding: CategoryTitleBinding

    companion object {
        const val requestCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(this).inflate(2131559050, null, false)
        // Id of the last looked-up view, reported when that view is missing
        var missingId = 2131361999
        // Each lookup runs only if the previous one succeeded. missingId is reassigned first so
        // the throw below names the failing view.
        val backButton: ImageView? = ViewBindings.findChildViewById(view, 2131361999)
        if (backButton != null) {
            missingId = 2131364172
            val planSwitch: SwitchCompat? = ViewBindings.findChildViewById(view, 2131364172)
            if (planSwitch != null) {
                missingId = 2131364234
                val titleBar: ConstraintLayout? = ViewBindings.findChildViewById(view, 2131364234)
                if (titleBar != null) {
                    missingId = 2131364442
                    val titleText: TextView? = ViewBindings.findChildViewById(view, 2131364442)
                    if (titleText != null) {
                        missingId = 2131364450
                        val subtitleText: TextView? = ViewBindings.findChildViewById(view, 2131364450)
                        if (subtitleText != null) {
                            userExperiencePlanActivityBinding = CategoryTitleBinding(
                                view as ConstraintLayout, backButton, planSwitch, titleBar, titleText, subtitleText
                            )
                            setContentView(userExperiencePlanActivityBinding.root)
                            // Reads the experience_plan preference, which falls back to false when
                            // it has never been stored. This runs before the change listener is
                            // attached, so restoring the stored value does not invoke that
                            // listener.
                            userExperiencePlanActivityBinding.switchView.isChecked =
                                PreferenceHelper.getPreferences().getBoolean("experience_plan", false)

                            //返回按钮
                            userExperiencePlanActivityBinding.backButton.setOnClickListener(
                                BPB(this, 15)
                            )

                            // Attached last, so only changes the user makes after the screen is
                            // built reach this listener.
                            userExperiencePlanActivityBinding.switchView
                                .setOnCheckedChangeListener(
                                    IDA(this, 3)
                                )
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}

/*
 * Builds the user-logout screen. onCreate inflates the layout, looks up seven required children in
 * order, wraps them with the root in a VariantRowBinding and throws naming the first missing view.
 * On success it sets the root as content, attaches two click listeners, and adds a checked-change
 * listener on the action view through a cast to AppCompatCheckBox.
 */
package com.talrovan.input.about

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import fenbezo.UserLogoutClickListener
import app.base.BaseActivity
import app.databinding.VariantRowBinding
import com.google.android.material.chip.IDA

class UserLogoutActivity : BaseActivity() {
    /**
     * Set only when all seven lookups succeed.
     */
    lateinit var userLogoutActivityBinding: VariantRowBinding

    companion object {
        const val requestCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(this).inflate(2131559052, null, false)
        // Id of the last looked-up view, reported when that view is missing
        var missingId = 2131361999
        // Each lookup runs only if the one before succeeded, so the first absent view drops
        // through to the throw at the end.
        val backButton: ImageView? = ViewBindings.findChildViewById(view, 2131361999)
        if (backButton != null) {
            missingId = 2131363539
            val actionText: TextView? = ViewBindings.findChildViewById(view, 2131363539)
            if (actionText != null) {
                missingId = 2131363878
                val confirmBox: AppCompatCheckBox? = ViewBindings.findChildViewById(view, 2131363878)
                if (confirmBox != null) {
                    missingId = 2131363881
                    val confirmText: TextView? = ViewBindings.findChildViewById(view, 2131363881)
                    if (confirmText != null) {
                        missingId = 2131364234
                        val titleBar: ConstraintLayout? = ViewBindings.findChildViewById(view, 2131364234)
                        if (titleBar != null) {
                            missingId = 2131364442
                            val titleText: TextView? = ViewBindings.findChildViewById(view, 2131364442)
                            if (titleText != null) {
                                missingId = 2131364450
                                val subtitleText: TextView? = ViewBindings.findChildViewById(view, 2131364450)
                                if (subtitleText != null) {
                                    userLogoutActivityBinding = VariantRowBinding(
                                        view as ConstraintLayout, backButton, actionText, confirmBox, confirmText,
                                        titleBar, titleText, subtitleText
                                    )
                                    setContentView(userLogoutActivityBinding.rootLayout)
                                    // The second argument, 0 or 1, tells the shared listener class
                                    // which view fired. The checkbox listener that follows casts
                                    // actionView to AppCompatCheckBox, so actionView must be that
                                    // type at runtime or the cast throws ClassCastException.
                                    userLogoutActivityBinding.iconView
                                        .setOnClickListener(UserLogoutClickListener(this, 0))
                                    userLogoutActivityBinding.labelView
                                        .setOnClickListener(UserLogoutClickListener(this, 1))
                                    (userLogoutActivityBinding.actionView as AppCompatCheckBox)
                                        .setOnCheckedChangeListener(IDA(this, 2))
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns missingId into a
        // readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}

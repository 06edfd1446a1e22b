/*
 * Builds a screen with a row, a back button and a notification switch. onCreate inflates the
 * layout, looks up each required child in a fixed order, wraps them in a CategoryTitleBinding and
 * attaches listeners, or throws if any child is absent. onResume relies on that binding and works
 * out the switch state again each time the screen returns to the foreground.
 */
package com.talrovan.input.about

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.viewbinding.ViewBindings
import fenbezo.AboutActivityClickListener
import app.base.BaseActivity
import app.databinding.CategoryTitleBinding
import com.base.subscribe.SubPush
import com.google.android.material.chip.IDA

class AboutActivity : BaseActivity() {
    /**
     * Assigned only once every lookup succeeds. onResume reads it, so onCreate must have finished
     * first.
     */
    lateinit var aboutActivityBinding: CategoryTitleBinding

    companion object {
        const val requestCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(this).inflate(2131558428, null, false)
        // Id of the last looked-up view, reported when that view is missing
        var missingId = 2131361809
        // Each lookup runs only if the one before succeeded, so the first absent view skips
        // straight to the throw below.
        val rowLayout: ConstraintLayout? = ViewBindings.findChildViewById(view, 2131361809)
        if (rowLayout != null) {
            missingId = 2131361999
            val backButton: ImageView? = ViewBindings.findChildViewById(view, 2131361999)
            if (backButton != null) {
                missingId = 2131363726
                val notificationLayout: ConstraintLayout? = ViewBindings.findChildViewById(view, 2131363726)
                if (notificationLayout != null) {
                    missingId = 2131363727
                    val notificationSwitch: SwitchCompat? = ViewBindings.findChildViewById(view, 2131363727)
                    if (notificationSwitch != null) {
                        missingId = 2131364234
                        val titleBar: ConstraintLayout? = ViewBindings.findChildViewById(view, 2131364234)
                        if (titleBar != null) {
                            aboutActivityBinding = CategoryTitleBinding(
                                view as ConstraintLayout, rowLayout, backButton, notificationLayout,
                                notificationSwitch, titleBar
                            )
                            setContentView(aboutActivityBinding.root)

                            // The second argument tells the shared listener class which view
                            // fired: 0 for the row and 1 for the back button.
                            aboutActivityBinding.rowLayout.setOnClickListener(AboutActivityClickListener(this, 0))
                            aboutActivityBinding.backButton.setOnClickListener(AboutActivityClickListener(this, 1))
                            aboutActivityBinding.switchView
                                .setOnCheckedChangeListener(IDA(this, 1))
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns missingId into the
        // resource's readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // The switch is on only when both the stored setting and the system permission allow it;
        // for example, stored true with notifications blocked gives false. The change listener is
        // already attached, so assigning a different value here also invokes it.
        aboutActivityBinding.switchView.isChecked =
            SubPush.getNotificationSwitch() && NotificationManagerCompat.from(this)
                .areNotificationsEnabled()
    }
}

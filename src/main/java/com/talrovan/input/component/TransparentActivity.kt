/*
 * Shows the membership-expired dialog over an otherwise empty activity. It inflates and binds the
 * content layout, asks the dialog to fetch its product, and starts a popup launcher in the
 * lifecycle scope. On pause it finishes itself unless the top of the activity stack is still a
 * TransparentActivity, so it does not stay behind another screen.
 */
package com.talrovan.input.component

import android.os.Bundle
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrovan.input.R
import app.callbacks.ProductLambda
import app.course.dialog.MembershipExpiredDialog
import app.base.BaseActivity
import app.databinding.AddItemBinding
import appstate.ActivityStack
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import membership.popup.MembershipPopupLauncher

class TransparentActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a null parent and attachToRoot false, inflate returns the layout's own root. The
        // next line casts that root to ConstraintLayout, so a different root type in the layout
        // throws ClassCastException.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_subscribe_expired, null, false)
            ?: throw NullPointerException("rootView")
        val layout = view as ConstraintLayout
        AddItemBinding(layout, 0)
        setContentView(layout)
        val dialog = MembershipExpiredDialog()
        dialog.fetchProduct(callback = ProductLambda(2, this, dialog))
        // Shown on each return to the foreground until it is added.
        lifecycleScope.launch { MembershipPopupLauncher(this@TransparentActivity, dialog).start() }
    }

    override fun onPause() {
        super.onPause()
        // lastOrNull gives null on an empty stack, and null is not a TransparentActivity, so an
        // empty stack also finishes this activity.
        if (ActivityStack.getInstance().activities.lastOrNull() !is TransparentActivity) {
            finish()
        }
    }
}

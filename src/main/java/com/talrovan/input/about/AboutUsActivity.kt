/*
 * Builds the about-us screen. onCreate inflates the layout, looks up twelve required children in a
 * fixed order, keeps nine of them plus the root in an AboutUsBinding and gives eight of those
 * click listeners, throwing with the missing view's name if any lookup fails. It also writes a
 * fixed version text and shows or hides the user row from the session state. Finally it registers
 * a session listener that onDestroy removes, so those two calls stay paired over the activity's
 * life.
 */
package com.talrovan.input.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import fenbezo.AboutUsClickListener
import app.base.BaseActivity
import app.callbacks.UiCallback
import com.base.subscribe.bean.UserInfo
import app.databinding.AboutUsBinding
import app.session.UserSession

class AboutUsActivity : BaseActivity() {
    /**
     * Holds the nine kept children plus the root. It is set only on the success path of onCreate.
     */
    lateinit var aboutUsActivityBinding: AboutUsBinding

    companion object {
        const val requestCode = 0
    }

    /**
     * Kept as a property so the same function object reaches addListener in onCreate and
     * removeListener in onDestroy. Each call forwards the possibly null UserInfo to a new
     * UiCallback built with this activity and the value 3.
     */
    val clickHelper: (UserInfo?) -> Unit = { user -> UiCallback(this, 3).invoke(user) }
    var currentPage = 1
    var lastClickTime: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(this).inflate(2131558429, null, false)
        // Id of the last looked-up view, reported when that view is missing
        var missingId = 2131361936
        // The lookups nest so each runs only after the previous one succeeded. missingId is
        // updated before each lookup, so it always names the view that failed.
        val firstLayout: ConstraintLayout? = ViewBindings.findChildViewById(view, 2131361936)
        if (firstLayout != null) {
            missingId = 2131361962
            val iconView: ImageView? = ViewBindings.findChildViewById(view, 2131361962)
            if (iconView != null) {
                missingId = 2131361963
                // This is a presence check only; the view is not kept in the binding.
                if (ViewBindings.findChildViewById<TextView>(view, 2131361963) != null) {
                    missingId = 2131361964
                    val versionText: TextView? = ViewBindings.findChildViewById(view, 2131361964)
                    if (versionText != null) {
                        missingId = 2131361999
                        val firstIcon: ImageView? = ViewBindings.findChildViewById(view, 2131361999)
                        if (firstIcon != null) {
                            missingId = 2131362694
                            val titleView: TextView? = ViewBindings.findChildViewById(view, 2131362694)
                            if (titleView != null) {
                                missingId = 2131362695
                                // This is also a presence check only; the view is not kept.
                                if (ViewBindings.findChildViewById<TextView>(view, 2131362695) != null) {
                                    missingId = 2131363825
                                    val thirdLayout: ConstraintLayout? =
                                        ViewBindings.findChildViewById(view, 2131363825)
                                    if (thirdLayout != null) {
                                        missingId = 2131364234
                                        // This is also a presence check only; the view is not
                                        // passed to AboutUsBinding.
                                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364234) != null) {
                                            missingId = 2131364427
                                            val secondLayout: ConstraintLayout? =
                                                ViewBindings.findChildViewById(view, 2131364427)
                                            if (secondLayout != null) {
                                                missingId = 2131364443
                                                val fourthLayout: ConstraintLayout? =
                                                    ViewBindings.findChildViewById(view, 2131364443)
                                                if (fourthLayout != null) {
                                                    missingId = 2131364447
                                                    val userLayout: ConstraintLayout? =
                                                        ViewBindings.findChildViewById(view, 2131364447)
                                                    if (userLayout != null) {
                                                        aboutUsActivityBinding = AboutUsBinding(
                                                            view as ConstraintLayout, firstLayout, iconView,
                                                            versionText, firstIcon, titleView, thirdLayout,
                                                            secondLayout, fourthLayout, userLayout
                                                        )
                                                        setContentView(aboutUsActivityBinding.root)

                                                        // The shown version comes from this literal, so
                                                        // changing what the screen displays means changing
                                                        // this string.
                                                        aboutUsActivityBinding.versionText.text = "1.2.5(251)"
                                                        // GONE, unlike INVISIBLE, takes no layout space, so
                                                        // the row disappears entirely when the session has
                                                        // no third-party user id.
                                                        if (UserSession.hasThirdPartyUserId()) {
                                                            aboutUsActivityBinding.userLayout.visibility = View.VISIBLE
                                                        } else {
                                                            aboutUsActivityBinding.userLayout.visibility = View.GONE
                                                        }

                                                        // Each view passes its own index, from 0 to 7, to
                                                        // the shared listener class. versionText is the only
                                                        // kept child without a listener.
                                                        aboutUsActivityBinding.firstIcon
                                                            .setOnClickListener(AboutUsClickListener(this, 0))
                                                        aboutUsActivityBinding.secondLayout
                                                            .setOnClickListener(AboutUsClickListener(this, 1))
                                                        aboutUsActivityBinding.thirdLayout
                                                            .setOnClickListener(AboutUsClickListener(this, 2))
                                                        aboutUsActivityBinding.firstLayout
                                                            .setOnClickListener(AboutUsClickListener(this, 3))
                                                        aboutUsActivityBinding.fourthLayout
                                                            .setOnClickListener(AboutUsClickListener(this, 4))
                                                        aboutUsActivityBinding.userLayout
                                                            .setOnClickListener(AboutUsClickListener(this, 5))
                                                        aboutUsActivityBinding.iconView.setOnClickListener(AboutUsClickListener(this, 6))
                                                        aboutUsActivityBinding.titleView.setOnClickListener(AboutUsClickListener(this, 7))

                                                        // Registered only on the success path; if a lookup
                                                        // fails, the throw comes first and nothing is added.
                                                        UserSession.addListener(clickHelper)
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns missingId into a
        // readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the function object that onCreate registered, after the base class has run its
        // own teardown.
        UserSession.removeListener(clickHelper);
    }
}

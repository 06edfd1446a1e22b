/*
 * Holds the root ConstraintLayout and nine child views of the about-us screen for direct field
 * access. The public constructor takes every view and marks the binding as variant 0, and getRoot
 * returns the root for ViewBinding callers.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AboutUsBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ConstraintLayout firstLayout;
    public ImageView iconView;
    public TextView versionText;
    public ImageView firstIcon;
    public TextView titleView;
    public ConstraintLayout thirdLayout;
    public ConstraintLayout secondLayout;
    public ConstraintLayout fourthLayout;
    public ConstraintLayout userLayout;

    private AboutUsBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Sets variant 0 through the private constructor, then stores each view as given; nothing here
     * checks any of them for null.
     */
    public AboutUsBinding(ConstraintLayout rootView, ConstraintLayout firstLayout, ImageView iconView, TextView versionText, ImageView firstIcon, TextView titleView, ConstraintLayout thirdLayout, ConstraintLayout secondLayout, ConstraintLayout fourthLayout, ConstraintLayout userLayout) {
        this(rootView, 0);
        this.firstLayout = firstLayout;
        this.iconView = iconView;
        this.versionText = versionText;
        this.firstIcon = firstIcon;
        this.titleView = titleView;
        this.thirdLayout = thirdLayout;
        this.secondLayout = secondLayout;
        this.fourthLayout = fourthLayout;
        this.userLayout = userLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

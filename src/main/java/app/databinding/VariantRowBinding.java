/*
 * Represents one row from several row layouts: seven child slots typed as View plus a root, with
 * variant naming the layout. Apart from the generic constructor, which takes variant as an
 * argument, each constructor stamps its own number and places views so that a slot's class changes
 * with it. iconView, for example, may be an ImageView, a Flow helper or a TextView, so readers
 * check variant before casting. inflate builds the chat's six-chip prompt row as variant 7.
 * getRoot casts the root to ConstraintLayout except in variant 1.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.base.subscribe.widget.FontTextview;
import com.google.android.material.imageview.ShapeableImageView;

import app.R;

public final class VariantRowBinding implements ViewBinding {

    // Layout this binding was created for; variant 1 keeps a root that is not a ConstraintLayout.
    public final int variant;
    public final View rootView;
    /**
     * An ImageView in variants 0, 4, 5 and 6, a Flow in 3, a TextView in 7 and an
     * AppCompatTextView in 8.
     */
    public final View iconView;
    public final View actionView;
    public final View labelView;
    public final View valueView;
    public final View detailView;
    public final View subtitleView;
    /**
     * Null in the variant-7 binding that inflate builds. Otherwise it holds a ShapeableImageView
     * (0, 4), a TextView (3, 7), an AppCompatTextView (6, 8) or a ConstraintLayout (5).
     */
    public final View badgeView;

    /**
     * The caller sets variant and must pass 1 when the root is not a ConstraintLayout, since
     * getRoot casts in every other case.
     */
    public VariantRowBinding(View rootView, ImageView iconView, View actionView, View labelView, View valueView, View detailView, View subtitleView, ImageView badgeView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.iconView = iconView;
        this.actionView = actionView;
        this.labelView = labelView;
        this.valueView = valueView;
        this.detailView = detailView;
        this.subtitleView = subtitleView;
        this.badgeView = badgeView;
    }

    public final ConstraintLayout getRootLayout() {
        // Throws ClassCastException for a root that is not a ConstraintLayout, which is why
        // getRoot returns a variant-1 root directly.
        return (ConstraintLayout) this.rootView;
    }

    /**
     * Same value as getRootLayout.
     */
    public final ConstraintLayout rootLayout() {
        return getRootLayout();
    }

    /** The chat's row of six prompt chips, inflated against parent. */
    public static VariantRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params, and the view is attached if requested before any lookup
        // runs. parent must be non-null in that case.
        View root = inflater.inflate(R.layout.item_chat_ask_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // Each step sets id first, and a null result breaks out to the throw with id still naming
        // that chip. For example, if chip 2 is absent, chips 3 to 5 are never looked up and
        // ask_prompt_chip_2's resource name is reported.
        missingId: {
            id = R.id.ask_prompt_chip_0;
            TextView labelView = ViewBindings.findChildViewById(root, id);
            if (labelView == null) {
                break missingId;
            }
            id = R.id.ask_prompt_chip_1;
            TextView valueView = ViewBindings.findChildViewById(root, id);
            if (valueView == null) {
                break missingId;
            }
            id = R.id.ask_prompt_chip_2;
            TextView detailView = ViewBindings.findChildViewById(root, id);
            if (detailView == null) {
                break missingId;
            }
            id = R.id.ask_prompt_chip_3;
            TextView actionView = ViewBindings.findChildViewById(root, id);
            if (actionView == null) {
                break missingId;
            }
            id = R.id.ask_prompt_chip_4;
            TextView iconView = ViewBindings.findChildViewById(root, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.ask_prompt_chip_5;
            TextView subtitleView = ViewBindings.findChildViewById(root, id);
            if (subtitleView == null) {
                break missingId;
            }
            // Calls the variant-7 constructor. Chips 0, 1 and 2 go to labelView, valueView and
            // detailView, chip 5 to subtitleView, chip 4 to iconView and chip 3 to actionView, and
            // badgeView is null.
            return new VariantRowBinding((ConstraintLayout) root, labelView, valueView, detailView, subtitleView, iconView, actionView, (TextView) null);
        }
        // Reached only through a break, so id holds the first missing chip's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Only variant 1 skips the cast. Every other value, including any from the generic
     * constructor, goes through getRootLayout.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        switch (this.variant) {
            case 1:
                return this.rootView;
            default:
                return getRootLayout();
        }
    }

    /**
     * Variant 0: an ImageView icon and action with a ShapeableImageView badge.
     */
    public VariantRowBinding(ConstraintLayout rootView, ImageView iconView, TextView labelView, ShapeableImageView badgeView, TextView valueView, TextView detailView, ImageView actionView, TextView subtitleView) {
        this.variant = 0;
        this.rootView = rootView;
        this.iconView = iconView;
        this.labelView = labelView;
        this.badgeView = badgeView;
        this.valueView = valueView;
        this.detailView = detailView;
        this.actionView = actionView;
        this.subtitleView = subtitleView;
    }

    /**
     * Variant 7: every slot is a TextView, the layout inflate fills.
     */
    public VariantRowBinding(ConstraintLayout rootView, TextView labelView, TextView valueView, TextView detailView, TextView subtitleView, TextView iconView, TextView actionView, TextView badgeView) {
        this.variant = 7;
        this.rootView = rootView;
        this.labelView = labelView;
        this.valueView = valueView;
        this.detailView = detailView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.actionView = actionView;
        this.badgeView = badgeView;
    }

    /**
     * Variant 3: iconView is a ConstraintLayout Flow helper, which positions the views it
     * references rather than drawing content of its own.
     */
    public VariantRowBinding(ConstraintLayout rootView, TextView labelView, Flow iconView, TextView valueView, TextView detailView, TextView subtitleView, TextView actionView, TextView badgeView) {
        this.variant = 3;
        this.rootView = rootView;
        this.labelView = labelView;
        this.iconView = iconView;
        this.valueView = valueView;
        this.detailView = detailView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.badgeView = badgeView;
    }

    /**
     * Variant 4: actionView and subtitleView are ConstraintLayouts, and badgeView is a
     * ShapeableImageView.
     */
    public VariantRowBinding(ConstraintLayout rootView, TextView labelView, ConstraintLayout actionView, ImageView iconView, ConstraintLayout subtitleView, TextView valueView, TextView detailView, ShapeableImageView badgeView) {
        this.variant = 4;
        this.rootView = rootView;
        this.labelView = labelView;
        this.actionView = actionView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.detailView = detailView;
        this.badgeView = badgeView;
    }

    /**
     * Variant 6: detailView and subtitleView are containers, and badgeView is an
     * AppCompatTextView.
     */
    public VariantRowBinding(ConstraintLayout rootView, ConstraintLayout detailView, TextView labelView, ConstraintLayout subtitleView, ImageView iconView, AppCompatTextView badgeView, TextView valueView, ImageView actionView) {
        this.variant = 6;
        this.rootView = rootView;
        this.detailView = detailView;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.valueView = valueView;
        this.actionView = actionView;
    }

    /**
     * Variant 5: actionView is a checkbox and badgeView a ConstraintLayout.
     */
    public VariantRowBinding(ConstraintLayout rootView, ImageView iconView, TextView labelView, AppCompatCheckBox actionView, TextView valueView, ConstraintLayout badgeView, TextView detailView, TextView subtitleView) {
        this.variant = 5;
        this.rootView = rootView;
        this.iconView = iconView;
        this.labelView = labelView;
        this.actionView = actionView;
        this.valueView = valueView;
        this.badgeView = badgeView;
        this.detailView = detailView;
        this.subtitleView = subtitleView;
    }

    /**
     * Variant 8: valueView is a FontTextview, detailView a plain View, and most other slots
     * AppCompatTextViews.
     */
    public VariantRowBinding(ConstraintLayout rootView, AppCompatTextView iconView, AppCompatTextView actionView, FontTextview valueView, View detailView, AppCompatTextView subtitleView, TextView labelView, AppCompatTextView badgeView) {
        this.variant = 8;
        this.rootView = rootView;
        this.iconView = iconView;
        this.actionView = actionView;
        this.valueView = valueView;
        this.detailView = detailView;
        this.subtitleView = subtitleView;
        this.labelView = labelView;
        this.badgeView = badgeView;
    }
}

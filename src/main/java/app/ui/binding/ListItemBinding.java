/*
 * Gives field access to the child views of four list row layouts that share one binding class,
 * each built by a constructor that fixes its variant index. All four variants root at a
 * ConstraintLayout, so getRoot and getContainer return the same view and need no switch on
 * variant. Slots such as badgeView or leftSpace hold different widget classes per variant, hence
 * their View type; callers must know the variant before casting one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound
    public final int variant;

    public final ConstraintLayout rootView;

    /**
     * An ImageView in variant 1 and a ConstraintLayout in variants 0, 2 and 3.
     */
    public final View actionView;

    /**
     * Ranges from an ImageView in variant 1 and a RecyclerView in variant 2 to a ConstraintLayout
     * in variants 0 and 3.
     */
    public final View badgeView;

    // Not set by every layout variant
    public View bottomLine;

    public final View dividerView;

    public final View footerView;

    public final ImageView iconView;

    /**
     * A plain View in variant 1, a TextView in variants 0 and 2, and a Group in variant 3.
     */
    public final View leftSpace;

    public final TextView priceText;

    public final View rightSpace;

    public final View shadowView;

    public final TextView statusText;

    public final TextView subtitleText;

    public final TextView timeText;

    public final TextView titleText;

    /**
     * Variant 1; with variant 2 it is one of only two constructors that assign bottomLine, which
     * is why that field cannot be final under Java's rule that each constructor must assign every
     * final field.
     */
    public ListItemBinding(ConstraintLayout rootView, TextView titleText, ImageView iconView, ImageView actionView,
            ImageView badgeView, TextView subtitleText, TextView statusText, TextView timeText, View bottomLine,
            View dividerView, View footerView, View leftSpace, View rightSpace, View shadowView,
            TextView priceText) {
        variant = 1;
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.actionView = actionView;
        this.badgeView = badgeView;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.bottomLine = bottomLine;
        this.dividerView = dividerView;
        this.footerView = footerView;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.shadowView = shadowView;
        this.priceText = priceText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public final ConstraintLayout getContainer() {
        return rootView;
    }

    /**
     * Variant 2 puts a RecyclerView in badgeView and an ImageView in rightSpace, slots that other
     * variants fill with layouts or text.
     */
    public ListItemBinding(ConstraintLayout rootView, TextView titleText, TextView subtitleText,
            ConstraintLayout actionView, TextView statusText, TextView timeText, TextView priceText,
            RecyclerView badgeView, TextView dividerView, ImageView iconView, View bottomLine, ImageView rightSpace,
            TextView footerView, TextView leftSpace, View shadowView) {
        variant = 2;
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionView = actionView;
        this.statusText = statusText;
        this.timeText = timeText;
        this.priceText = priceText;
        this.badgeView = badgeView;
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.bottomLine = bottomLine;
        this.rightSpace = rightSpace;
        this.footerView = footerView;
        this.leftSpace = leftSpace;
        this.shadowView = shadowView;
    }

    /**
     * Variant 3 omits bottomLine, so the field stays null here; leftSpace receives a
     * ConstraintLayout Group, which groups other views for visibility rather than drawing content
     * of its own.
     */
    public ListItemBinding(ConstraintLayout rootView, Group leftSpace, TextView titleText, ImageView iconView,
            ConstraintLayout actionView, ImageView rightSpace, ConstraintLayout badgeView, TextView subtitleText,
            TextView statusText, ImageView shadowView, TextView timeText, TextView priceText, TextView dividerView,
            TextView footerView) {
        variant = 3;
        this.rootView = rootView;
        this.leftSpace = leftSpace;
        this.titleText = titleText;
        this.iconView = iconView;
        this.actionView = actionView;
        this.rightSpace = rightSpace;
        this.badgeView = badgeView;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.shadowView = shadowView;
        this.timeText = timeText;
        this.priceText = priceText;
        this.dividerView = dividerView;
        this.footerView = footerView;
    }

    /**
     * Variant 0 also omits bottomLine, leaving it null; callers reading that field must check for
     * null or know the variant is 1 or 2.
     */
    public ListItemBinding(ConstraintLayout rootView, TextView titleText, TextView subtitleText, ImageView iconView,
            ConstraintLayout actionView, TextView statusText, TextView timeText, ConstraintLayout badgeView,
            TextView priceText, TextView dividerView, TextView footerView, TextView leftSpace, TextView rightSpace,
            TextView shadowView) {
        variant = 0;
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.actionView = actionView;
        this.statusText = statusText;
        this.timeText = timeText;
        this.badgeView = badgeView;
        this.priceText = priceText;
        this.dividerView = dividerView;
        this.footerView = footerView;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.shadowView = shadowView;
    }
}

/*
 * Holds the views of two list-panel layouts in one type, with variant telling them apart. Several
 * slots change class between the two. leadingView and trailingView are ImageViews in variant 0 and
 * TextViews in variant 1, and bottomView is a RecyclerView in variant 0. Both constructors only
 * store what they are given, and getRoot always returns rootLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListPanelBinding implements ViewBinding {

    // Layout this binding was created for.
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final ImageView iconView;
    public final RecyclerView recyclerView;
    public final ConstraintLayout contentLayout;
    public final View leadingView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View trailingView;
    public final TextView descriptionView;
    public final TextView hintView;
    /**
     * A ConstraintLayout in variant 0 and a TextView in variant 1.
     */
    public final View footerView;
    public final View bottomView;
    /**
     * Not final and set only by the variant-1 constructor, so it is null in variant 0 and can be
     * reassigned later.
     */
    public View extraView;

    // The names the retain popup reads the variant-1 text slots under: the incentive title and
    // its tip.
    public final TextView getOverlayView() {
        // leadingView is an ImageView in variant 0, so calling this on a variant-0 binding throws
        // ClassCastException.
        return (TextView) this.leadingView;
    }

    /**
     * trailingView follows the same rule: it is an ImageView in variant 0, where this cast throws.
     */
    public final TextView getShadowView() {
        return (TextView) this.trailingView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * Variant 1, the only constructor that sets extraView.
     */
    public ListPanelBinding(ConstraintLayout rootLayout, TextView titleView, TextView subtitleView, ConstraintLayout contentLayout, TextView descriptionView, TextView hintView, RecyclerView recyclerView, TextView footerView, ImageView iconView, View extraView, TextView leadingView, TextView trailingView, View bottomView) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.contentLayout = contentLayout;
        this.descriptionView = descriptionView;
        this.hintView = hintView;
        this.recyclerView = recyclerView;
        this.footerView = footerView;
        this.iconView = iconView;
        this.extraView = extraView;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
        this.bottomView = bottomView;
    }

    /**
     * Variant 0; extraView keeps its default null.
     */
    public ListPanelBinding(ConstraintLayout rootLayout, ImageView iconView, RecyclerView recyclerView, ConstraintLayout contentLayout, ImageView leadingView, TextView titleView, TextView subtitleView, ImageView trailingView, TextView descriptionView, TextView hintView, ConstraintLayout footerView, RecyclerView bottomView) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.leadingView = leadingView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.trailingView = trailingView;
        this.descriptionView = descriptionView;
        this.hintView = hintView;
        this.footerView = footerView;
        this.bottomView = bottomView;
    }
}

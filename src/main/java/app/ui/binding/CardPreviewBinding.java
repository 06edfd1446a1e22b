/*
 * Holds direct references to the views of one of three layouts that share this binding, so callers
 * read child views as fields instead of looking them up. Each constructor fixes the variant value
 * through its parameter types alone, and getRoot switches on that value to pick which stored view
 * is the root. Fields are typed View where the variants put different widget classes in the same
 * slot, so callers cast to the class their variant holds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class CardPreviewBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound
    public final int variant;

    /**
     * Holds an ImageView in variant 0, a TextView in variant 1 and the root CardView in variant 2.
     */
    public final View cardView;

    public final ConstraintLayout rootView;

    public final View badgeView;

    public final View headerView;

    public final TextView titleText;

    public final ImageView iconView;

    public final TextView subtitleText;

    /**
     * An ImageView in variants 0 and 2 but a ViewPager2 in variant 1.
     */
    public final View footerView;

    public CardPreviewBinding(ConstraintLayout rootView, ImageView iconView, TextView titleText,
            TextView subtitleText, ImageView footerView, ImageView cardView, View badgeView, ImageView headerView) {
        variant = 0;
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerView = footerView;
        this.cardView = cardView;
        this.badgeView = badgeView;
        this.headerView = headerView;
    }

    /**
     * Example: the constructor taking a CardView first sets variant 2, so this falls to the
     * default branch and returns cardView rather than the ConstraintLayout.
     */
    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
            case 1:
                return rootView;
            default:
                // The card variant is rooted at the card itself
                return (CardView) cardView;
        }
    }

    public CardPreviewBinding(CardView cardView, ConstraintLayout rootView, View badgeView, View headerView,
            TextView titleText, ImageView iconView, TextView subtitleText, ImageView footerView) {
        variant = 2;
        this.cardView = cardView;
        this.rootView = rootView;
        this.badgeView = badgeView;
        this.headerView = headerView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.footerView = footerView;
    }

    public CardPreviewBinding(ConstraintLayout rootView, TextView titleText, ViewPager2 footerView,
            TextView subtitleText, ImageView iconView, TextView cardView, ConstraintLayout headerView,
            TextView badgeView) {
        variant = 1;
        this.rootView = rootView;
        this.titleText = titleText;
        this.footerView = footerView;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.cardView = cardView;
        this.headerView = headerView;
        this.badgeView = badgeView;
    }
}

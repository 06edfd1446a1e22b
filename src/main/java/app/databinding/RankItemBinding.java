/*
 * Holds typed references to the views of a ranking item. The only public way to build it is a
 * constructor that takes every view, so the caller inflates the layout and finds the views itself,
 * and variant is fixed at 0. Several views are stored under two fields each: firstTextView also as
 * detailView, firstImageView as avatarView, secondImageView as frameView, and secondTextView as
 * characterPopularity.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

public final class RankItemBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ImageView iconView;
    public ImageView avatarView;
    public ImageView frameView;
    public TextView detailView;
    public TextView characterPopularity;
    public ShapeableImageView firstImageView;
    public ShapeableImageView secondImageView;
    public TextView secondTextView;
    public TextView thirdTextView;
    public TextView firstTextView;
    public ImageView rankBottomIcon;
    public ImageView rankIcon;
    public TextView rankNumber;
    public ImageView topRightIcon;

    private RankItemBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Each aliased pair is assigned from one argument, so a change made through either field
     * reaches the same view. iconView, thirdTextView and the rank and corner views have no alias.
     */
    public RankItemBinding(ConstraintLayout rootView, ImageView iconView, TextView firstTextView, ShapeableImageView firstImageView, ShapeableImageView secondImageView, TextView secondTextView, TextView thirdTextView, ImageView rankBottomIcon, ImageView rankIcon, TextView rankNumber, ImageView topRightIcon) {
        this(rootView, 0);
        this.iconView = iconView;
        this.firstTextView = firstTextView;
        this.detailView = firstTextView;
        this.firstImageView = firstImageView;
        this.avatarView = firstImageView;
        this.secondImageView = secondImageView;
        this.frameView = secondImageView;
        this.secondTextView = secondTextView;
        this.characterPopularity = secondTextView;
        this.thirdTextView = thirdTextView;
        this.rankBottomIcon = rankBottomIcon;
        this.rankIcon = rankIcon;
        this.rankNumber = rankNumber;
        this.topRightIcon = topRightIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

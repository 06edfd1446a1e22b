/*
 * Holds typed references to the fifteen views of a reward dialog layout. The only public way to
 * build it is a constructor that takes all of them, so the layout is inflated and its views are
 * found elsewhere. Each argument goes to the field of the same name, with variant 0.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RewardAdDialogBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    /**
     * The root is final and set once, while the view fields are public and mutable, so any holder
     * can replace them after construction.
     */
    public final ConstraintLayout rootView;

    public TextView actionText;
    public AppCompatTextView subtitleView;
    public ImageView closeButton;
    public TextView currentPrice;
    public ConstraintLayout featureContainer;
    public TextView originalPrice;
    public TextView limitTipView;
    public View watchAdButton;
    public TextView payButton;
    public AppCompatTextView tvProtocol;
    public AppCompatCheckBox agreeCheckBox;
    public AppCompatTextView renewalTip;
    public AppCompatTextView titleView;
    public AppCompatTextView tipView;
    public RecyclerView featureList;

    private RewardAdDialogBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Arguments are stored as given with no null checks, so a null argument leaves that field null
     * for later readers.
     */
    public RewardAdDialogBinding(ConstraintLayout rootView, TextView actionText, AppCompatTextView subtitleView, ImageView closeButton, TextView currentPrice, ConstraintLayout featureContainer, TextView originalPrice, TextView limitTipView, View watchAdButton, TextView payButton, AppCompatTextView tvProtocol, AppCompatCheckBox agreeCheckBox, AppCompatTextView renewalTip, AppCompatTextView titleView, AppCompatTextView tipView, RecyclerView featureList) {
        this(rootView, 0);
        this.actionText = actionText;
        this.subtitleView = subtitleView;
        this.closeButton = closeButton;
        this.currentPrice = currentPrice;
        this.featureContainer = featureContainer;
        this.originalPrice = originalPrice;
        this.limitTipView = limitTipView;
        this.watchAdButton = watchAdButton;
        this.payButton = payButton;
        this.tvProtocol = tvProtocol;
        this.agreeCheckBox = agreeCheckBox;
        this.renewalTip = renewalTip;
        this.titleView = titleView;
        this.tipView = tipView;
        this.featureList = featureList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

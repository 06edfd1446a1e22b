/*
 * Holds a welcome chat item: the avatar plus a nested banner binding, whose three cards are
 * exposed again under several flat field names. Unlike the other constructors here, the public one
 * takes the variant from the caller rather than fixing it at 0. It stores the avatar and banner,
 * then copies the banner's views into the flat fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of the guide chat's welcome item: an avatar and the banner of three action cards. The
 * card, title, icon and step fields name the banner's views.
 */
public final class ChatItemBindings implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ShapeableImageView avatarView;
    public BannerViewBinding banner;
    public View chatCardView1;
    public View chatCardView2;
    public View chatCardView3;
    public TextView firstTitle;
    public TextView secondTitle;
    public TextView thirdTitle;
    public ImageView firstIcon;
    public ImageView secondIcon;
    public ImageView thirdIcon;
    public View firstStepAnchor;
    public View secondStepAnchor;
    public View thirdStepAnchor;
    public View firstStepTarget;
    public View secondStepTarget;
    public View thirdStepTarget;
    public TextView primaryText;
    public TextView secondaryText;
    public TextView tertiaryText;

    private ChatItemBindings(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * banner must be non-null, because fillFromBanner dereferences it right after it is assigned.
     * Swapping the last two statements would make fillFromBanner read a null banner.
     */
    public ChatItemBindings(ConstraintLayout rootView, ShapeableImageView avatarView, BannerViewBinding banner, int variant) {
        this(rootView, variant);
        this.avatarView = avatarView;
        this.banner = banner;
        fillFromBanner();
    }

    /**
     * Each chained assignment sets two fields to one banner view; for example, chatCardView1 and
     * firstStepTarget both become banner.item1. The icons and area anchors get one name each. The
     * copy happens once, so later changes to banner or its fields do not reach these fields.
     */
    private void fillFromBanner() {
        chatCardView1 = firstStepTarget = banner.item1;
        chatCardView2 = secondStepTarget = banner.item2;
        chatCardView3 = thirdStepTarget = banner.item3;
        firstTitle = primaryText = banner.label1;
        secondTitle = secondaryText = banner.label2;
        thirdTitle = tertiaryText = banner.label3;
        firstIcon = banner.icon1;
        secondIcon = banner.icon2;
        thirdIcon = banner.icon3;
        firstStepAnchor = banner.area1;
        secondStepAnchor = banner.area2;
        thirdStepAnchor = banner.area3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

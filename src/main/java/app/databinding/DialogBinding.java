/*
 * Holds the views of a dialog with pay and close buttons, several text views, dividers and a
 * countdown section. The public constructor receives every view ready-made from its caller and
 * sets variant 0; nothing here checks them. The three countdown text getters work differently:
 * they search the root with findViewById on each call instead of caching, so each returns null
 * when the root has no view with that id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talrovan.input.R;

public final class DialogBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public TextView payButton;
    public ImageView closeButton;
    public TextView titleView;
    public TextView subtitleView;
    public TextView descriptionView;
    public TextView actionText;
    public TextView tipView;
    public View topDivider;
    public View middleDivider;
    public TextView offerText;
    public View bottomDivider;
    public ConstraintLayout countdownLayout;
    public View footerDivider;

    private DialogBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Arguments are stored in the order given; several parameters share TextView or View types, so
     * swapping two of them still compiles but binds the wrong view.
     */
    public DialogBinding(ConstraintLayout rootView, TextView payButton, ImageView closeButton, TextView titleView, TextView subtitleView, TextView descriptionView, TextView actionText, TextView tipView, View topDivider, View middleDivider, TextView offerText, View bottomDivider, ConstraintLayout countdownLayout, View footerDivider) {
        this(rootView, 0);
        this.payButton = payButton;
        this.closeButton = closeButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.descriptionView = descriptionView;
        this.actionText = actionText;
        this.tipView = tipView;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.offerText = offerText;
        this.bottomDivider = bottomDivider;
        this.countdownLayout = countdownLayout;
        this.footerDivider = footerDivider;
    }

    // The countdown's title and its three two-digit fields (minutes, seconds, hundredths), which
    // the dialog only checks for.
    public TextView getTitleText() {
        // Returns the view passed as titleView to the constructor rather than looking one up.
        return titleView;
    }

    public TextView getMinutesText() {
        // Looks up by id on demand, so the result reflects the view tree as it is at the time of
        // the call.
        return rootView.findViewById(R.id.countdown_hour_text);
    }

    public TextView getSecondsText() {
        return rootView.findViewById(R.id.countdown_minute_text);
    }

    public TextView getMillisText() {
        return rootView.findViewById(R.id.countdown_second_text);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

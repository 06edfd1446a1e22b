/*
 * Holds the views of a hobby picker: a flexbox of choices, a horizontal scroll strip with a linear
 * layout inside it for picked items, and several text views. The public constructor stores each
 * view with variant 0 and gives the scroll strip and its inner layout a second field name each.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.flexbox.FlexboxLayout;

public final class HobbyPickerBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public FlexboxLayout hobbyLayout;
    public TextView nextButton;
    public TextView titleText;
    public TextView emptyHint;
    public HorizontalScrollView selectedScroll;
    public HorizontalScrollView selectedHs;
    public LinearLayout selectedLayout;
    public LinearLayout selectedContainer;
    public TextView skipButton;

    private HobbyPickerBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * selectedHs is the same object as selectedScroll and selectedContainer the same as
     * selectedLayout, so scrolling or adding children through either name acts on one view.
     */
    public HobbyPickerBinding(ConstraintLayout rootView, FlexboxLayout hobbyLayout, TextView nextButton, TextView titleText, TextView emptyHint, HorizontalScrollView selectedScroll, LinearLayout selectedLayout, TextView skipButton) {
        this(rootView, 0);
        this.hobbyLayout = hobbyLayout;
        this.nextButton = nextButton;
        this.titleText = titleText;
        this.emptyHint = emptyHint;
        this.selectedScroll = selectedScroll;
        this.selectedHs = selectedScroll;
        this.selectedLayout = selectedLayout;
        this.selectedContainer = selectedLayout;
        this.skipButton = skipButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

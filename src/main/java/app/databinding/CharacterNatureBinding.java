/*
 * Holds the views of a trait picker: a flexbox of choices, a horizontal strip of selected items, a
 * title, an empty text and a confirm button. All of them are passed in through the public
 * constructor with variant 0, and getRoot returns the ConstraintLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.flexbox.FlexboxLayout;

public final class CharacterNatureBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public FlexboxLayout flexbox;
    public TextView confirmButton;
    public TextView titleView;
    public TextView emptyView;
    public HorizontalScrollView scrollView;
    public HorizontalScrollView selectedHs;
    public LinearLayout selectedContainer;

    private CharacterNatureBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public CharacterNatureBinding(ConstraintLayout rootView, FlexboxLayout flexbox, TextView confirmButton, TextView titleView, TextView emptyView, HorizontalScrollView scrollView, LinearLayout selectedContainer) {
        this(rootView, 0);
        this.flexbox = flexbox;
        this.confirmButton = confirmButton;
        this.titleView = titleView;
        this.emptyView = emptyView;
        this.scrollView = scrollView;
        // selectedHs and scrollView are two names for the one HorizontalScrollView passed in.
        // selectedContainer is a separate LinearLayout argument, not part of that alias.
        this.selectedHs = scrollView;
        this.selectedContainer = selectedContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

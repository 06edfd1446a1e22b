/*
 * Pairs a check-in pay screen's root with a container view for a dialog and a nested
 * ListSectionBinding for its list. The public constructor stores both as given with variant 0, so
 * the nested binding must be built before this one or passed as null.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentCheckInPayBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public View dialogContainer;
    public ListSectionBinding listLayout;

    private FragmentCheckInPayBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public FragmentCheckInPayBinding(ConstraintLayout rootView, View dialogContainer, ListSectionBinding listLayout) {
        this(rootView, 0);
        this.dialogContainer = dialogContainer;
        this.listLayout = listLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

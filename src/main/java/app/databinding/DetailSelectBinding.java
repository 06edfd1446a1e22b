/*
 * Wraps a ConstraintLayout root together with its horizontal scroll view of selected items. The
 * public constructor takes both views from the caller, sets variant to 0, and performs no lookup
 * or null check, so either field holds whatever the caller passed.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DetailSelectBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public HorizontalScrollView selectedHs;

    private DetailSelectBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public DetailSelectBinding(ConstraintLayout rootView, HorizontalScrollView selectedHs) {
        this(rootView, 0);
        this.selectedHs = selectedHs;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

/*
 * Pairs a ConstraintLayout root with a single list view passed in by the caller; variant is set to
 * 0.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class CheckInFragmentBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public RecyclerView recyclerView;

    private CheckInFragmentBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * The list view is stored as given, with no lookup by id and no null check.
     */
    public CheckInFragmentBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this(rootView, 0);
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

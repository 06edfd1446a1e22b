/*
 * Holds a ConstraintLayout root and the RecyclerView inside it; with no variant field stored,
 * getRoot returns that same root object on every call.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecentListBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final RecyclerView layoutItem;

    // The variant index is accepted but not stored
    public RecentListBinding(ConstraintLayout rootView, RecyclerView layoutItem, int variant) {
        this.rootView = rootView;
        this.layoutItem = layoutItem;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}

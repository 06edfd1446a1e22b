/*
 * Wraps a ConstraintLayout root holding a RecyclerView and an image view, under a variant the
 * caller chooses. The constructor stores the same RecyclerView twice: in recyclerView, typed as
 * View, and in list, typed as RecyclerView. Callers that need RecyclerView methods should read
 * list, since recyclerView would need a cast.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListSectionBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public View recyclerView;
    public RecyclerView list;
    public ImageView iconView;

    private ListSectionBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public ListSectionBinding(ConstraintLayout rootView, RecyclerView recyclerView, ImageView iconView, int variant) {
        this(rootView, variant);
        this.recyclerView = recyclerView;
        // Right after construction, list and recyclerView refer to the same object; both fields
        // are public and non-final, so either one can be reassigned later.
        this.list = recyclerView;
        this.iconView = iconView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

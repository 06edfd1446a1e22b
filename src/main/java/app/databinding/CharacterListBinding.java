/*
 * Bundles a list screen under a ConstraintLayout root: a loading sub-binding, a category title
 * sub-binding and a touch-sensitive RecyclerView. All of them are set through the public
 * constructor with variant 0.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lanvovio.chat.recyclerview.TouchSensitiveRecyclerView;

public final class CharacterListBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public LoadingBinding loadingLayout;
    public LoadingBinding content;
    public CategoryTitleBinding titleLayout;
    public RecyclerView recyclerView;

    private CharacterListBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public CharacterListBinding(ConstraintLayout rootView, LoadingBinding loadingLayout, CategoryTitleBinding titleLayout, TouchSensitiveRecyclerView recyclerView) {
        this(rootView, 0);
        this.loadingLayout = loadingLayout;
        // content is a second reference to the same LoadingBinding as loadingLayout.
        this.content = loadingLayout;
        this.titleLayout = titleLayout;
        // This is stored under its RecyclerView supertype, so callers that need the
        // touch-sensitive type must cast back.
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

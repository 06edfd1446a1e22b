/*
 * Binds the prologue grid item, which has one required GridView child under a constraint-layout
 * root, and always records variant 0. inflate inflates the item, attaches it if asked, and binds
 * it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

public final class CharacterChatPrologueGridBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    /**
     * The inflated root is cast to ConstraintLayout in the binder, so another root type fails with
     * ClassCastException.
     */
    public final ConstraintLayout rootView;

    public GridView gridView;

    private CharacterChatPrologueGridBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Uses the same labeled-block pattern as the other binders, so a missing grid ends in one
     * NullPointerException naming the ID.
     */
    private static CharacterChatPrologueGridBinding bindItemPrologueGrid(View rootView) {
        int id;
        missingId: {
            id = R.id.prologue_grid;
            GridView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }
            // Variant 0, since this class binds only this one layout.
            CharacterChatPrologueGridBinding binding = new CharacterChatPrologueGridBinding((ConstraintLayout) rootView, 0);
            binding.gridView = gridView;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Inflates detached, then adds to the parent when attachToParent is true; parent must be
     * non-null in that case.
     */
    public static CharacterChatPrologueGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_prologue_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindItemPrologueGrid(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

/*
 * Stores the back button, detail list and confirm view that the caller passes in; the only public
 * constructor fixes the variant at 0. confirmButton is typed as View, so any widget is accepted,
 * and using it as a TextView or Button needs a cast.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class OffsiteBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ImageView backButton;
    public RecyclerView detailList;
    public View confirmButton;

    private OffsiteBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Nothing here checks for null, and the view fields stay public and non-final, so they can be
     * replaced after construction.
     */
    public OffsiteBinding(ConstraintLayout rootView, ImageView backButton, RecyclerView detailList, View confirmButton) {
        this(rootView, 0);
        this.backButton = backButton;
        this.detailList = detailList;
        this.confirmButton = confirmButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

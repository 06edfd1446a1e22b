/*
 * Pairs a ConstraintLayout root with one image view and a variant passed in by the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageItemBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ImageView comment;
    public ImageView image;

    private ImageItemBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * comment and image refer to the same view, so reading or setting through either name affects
     * the same image.
     */
    public ImageItemBinding(ConstraintLayout rootView, ImageView comment, int variant) {
        this(rootView, variant);
        this.comment = comment;
        this.image = comment;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

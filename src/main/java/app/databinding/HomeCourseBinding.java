/*
 * Holds a course screen's image view and list. Unlike most bindings here, the public constructor
 * takes the variant from its caller instead of fixing it to 0.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class HomeCourseBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ImageView imageView;
    public ImageView backButton;
    public RecyclerView recyclerView;

    private HomeCourseBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * imageView and backButton end up as the same ImageView; variant is stored without checks, so
     * any int is accepted.
     */
    public HomeCourseBinding(ConstraintLayout rootView, ImageView imageView, RecyclerView recyclerView, int variant) {
        this(rootView, variant);
        this.imageView = imageView;
        this.backButton = imageView;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

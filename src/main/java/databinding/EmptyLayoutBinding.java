/*
 * Binds the empty view by requiring both child views to exist: bind finds each by id inside a
 * labeled block, builds the binding only when both are present and otherwise reports which id was
 * missing.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Binding of the empty view: its image and text.
 */
public final class EmptyLayoutBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final View rootView;

    public ImageView emptyImage;
    public TextView emptyText;

    private EmptyLayoutBinding(View rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public static EmptyLayoutBinding bind(View rootView) {
        // id always holds the id last looked up, so after a break it names the missing view; if
        // the image is absent, the text is never searched for.
        int id;
        missingId: {
            id = R.id.empty_image;
            ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
            if (emptyImage == null) {
                break missingId;
            }
            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            // variant is fixed at 0 on this path, and the child fields are set after construction
            // because the constructor takes only the root.
            EmptyLayoutBinding binding = new EmptyLayoutBinding(rootView, 0);
            binding.emptyImage = emptyImage;
            binding.emptyText = emptyText;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

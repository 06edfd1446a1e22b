/*
 * Binds an included header by confirming that its title view exists under the given root. The
 * title itself is not kept, so the binding carries only the root and variant 0.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

public final class FlavorIncludeBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final View rootView;

    private FlavorIncludeBinding(View rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public static FlavorIncludeBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.flavor_header_title;
            // If the title is missing, bind throws NullPointerException naming the title's
            // resource id rather than returning a partial binding; the root is kept as a plain
            // View, so no cast can fail here.
            TextView flavorHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (flavorHeaderTitle == null) {
                break missingId;
            }
            FlavorIncludeBinding binding = new FlavorIncludeBinding(rootView, 0);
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

/*
 * Binds the product section of the quota top-up page by finding its header and divider under a
 * given root.
 */
package app.productbinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.input.R;

/** Binding of the product section of the quota top-up page: its header and divider. */
public final class ProductLayoutBinding implements ViewBinding {
    private final View rootView;
    public final View header;
    public final View divider;

    private ProductLayoutBinding(View rootView, View header, View divider) {
        this.rootView = rootView;
        this.header = header;
        this.divider = divider;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ProductLayoutBinding bind(View rootView) {
        // id always holds the lookup being tried, so the exception below names whichever view is
        // missing; the divider is looked for only after the header is found.
        int id = R.id.product_header;
        // findChildViewById searches rootView's children, not rootView itself.
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                return new ProductLayoutBinding(rootView, header, divider);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Wraps the inflated permission-request layout, whose root must be a FrameLayout, behind
 * ViewBinding; the constructor is private, so inflate is the only way to get one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import com.talrovan.input.R;

/**
 * Binding of the see-through screen that asks for a permission: an empty root.
 */
public final class PermissionRequestTransparencyBinding implements ViewBinding {

    public final FrameLayout rootView;

    private PermissionRequestTransparencyBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes take effect only once a caller
     * attaches it.
     */
    public static PermissionRequestTransparencyBinding inflate(LayoutInflater inflater) {
        return new PermissionRequestTransparencyBinding(
                (FrameLayout) inflater.inflate(R.layout.permission_request_transparency, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

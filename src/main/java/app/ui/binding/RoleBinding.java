/*
 * Binds the role setting screen. inflate inflates fragment_role_setting, adds it to the parent if
 * asked, and bindFragmentRoleSetting looks up the back button, list, two text views and loading
 * area in turn. The first lookup that returns null leaves its ID in id and exits the labeled
 * block, after which a NullPointerException naming that resource is thrown. A binding is built
 * only when all five views are found; it gets variant 0, and the loading area is wrapped by
 * LoadingBinding.bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import app.databinding.LoadingBinding;

public final class RoleBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public LoadingBinding loadingLayout;
    public View backButton;
    public RecyclerView roleList;
    public TextView actionText;
    public TextView confirmText;

    private RoleBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    private static RoleBinding bindFragmentRoleSetting(View rootView) {
        int id;
        missingId: {
            id = R.id.role_setting_back;
            // The back button must be an ImageView, but it is kept in a View field, so callers
            // reach only View methods through it.
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.role_setting_list;
            RecyclerView roleList = ViewBindings.findChildViewById(rootView, id);
            if (roleList == null) {
                break missingId;
            }
            id = R.id.role_setting_action;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }
            id = R.id.role_setting_confirm;
            TextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }
            id = R.id.role_setting_loading;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            LoadingBinding loadingLayout = LoadingBinding.bind(loadingLayoutView);
            // Requires the layout root to be a ConstraintLayout; any other root type throws
            // ClassCastException.
            RoleBinding binding = new RoleBinding((ConstraintLayout) rootView, 0);
            binding.backButton = backButton;
            binding.roleList = roleList;
            binding.actionText = actionText;
            binding.confirmText = confirmText;
            binding.loadingLayout = loadingLayout;
            return binding;
        }
        // Reached only by a break, when id holds the first missing view. For example, it holds
        // role_setting_confirm if actionText was found but confirmText was not.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public static RoleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies the root's layout params. addView
        // attaches it when asked.
        View root = inflater.inflate(R.layout.fragment_role_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindFragmentRoleSetting(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

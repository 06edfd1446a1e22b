/*
 * Binds the loading view of the quota charge page from an already inflated root. bind finds the
 * progress bar and the network error area by ID and wraps the latter in NetworkErrorBinding. The
 * root is kept as a plain View, so any root type is accepted, and getRoot returns it as given.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import databinding.NetworkErrorBinding;

/**
 * Binding of the loading view of the quota charge page: a progress bar and the network error view.
 */
public final class LoadingViewBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final View rootView;

    public ProgressBar progressBar;
    public NetworkErrorBinding netErrorLayout;

    private LoadingViewBinding(View rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public static LoadingViewBinding bind(View rootView) {
        int id;
        // The first child that findChildViewById cannot find leaves its ID in id and breaks out.
        // The code after the block then throws NullPointerException naming that resource, so a
        // binding exists only when both children were found.
        missingId: {
            id = R.id.loading_view_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.loading_view_net_error;
            View netErrorLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (netErrorLayoutView == null) {
                break missingId;
            }
            NetworkErrorBinding netErrorLayout = NetworkErrorBinding.bind(netErrorLayoutView);
            LoadingViewBinding binding = new LoadingViewBinding(rootView, 0);
            binding.progressBar = progressBar;
            binding.netErrorLayout = netErrorLayout;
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

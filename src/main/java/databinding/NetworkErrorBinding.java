/*
 * Binds the network error view by requiring its retry text to exist: bind looks it up, builds the
 * binding only when it is found, and otherwise throws with the missing id's resource name.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Binding of the network error view: its retry button.
 */
public final class NetworkErrorBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final View rootView;

    public TextView netRetry;
    public TextView netRetryView;

    private NetworkErrorBinding(View rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public static NetworkErrorBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.net_error_retry;
            TextView netRetry = ViewBindings.findChildViewById(rootView, id);
            if (netRetry == null) {
                break missingId;
            }
            // variant is fixed at 0 here, and netRetry and netRetryView are both set to the same
            // TextView, so callers may use either field for the one retry view.
            NetworkErrorBinding binding = new NetworkErrorBinding(rootView, 0);
            binding.netRetry = netRetry;
            binding.netRetryView = netRetry;
            return binding;
        }
        // The id the labeled block stopped at can only be net_error_retry here, so the message
        // always names that view.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

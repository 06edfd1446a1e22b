/*
 * Holds the views of several layouts in one class, and variant records which layout was bound. The
 * public constructors take views the caller already has, with variant 0 or one the caller gives.
 * bindItemLoadState finds the load-state footer's views by id as variant 3, and bind wraps the
 * network error view as variant 4. Each lookup throws NullPointerException naming the first
 * required id it cannot find. inflate builds the load-state footer and binds it, and getRootLayout
 * gives the root as a ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.google.android.material.imageview.ShapeableImageView;
import databinding.NetworkErrorBinding;

/**
 * Binding shared by banners, tips, the load state footer and the guide's action card, told apart
 * by variant. Fields a layout does not have stay null.
 */
public final class BannerViewBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final View rootView;

    public View waveView;
    public View label;
    public TextView message;
    public TextView messageView;
    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;
    public TextView label1;
    public TextView label2;
    public TextView label3;
    public View item1;
    public View item2;
    public View item3;
    public View area1;
    public View area2;
    public View area3;
    public TextView tailLabel;
    public View price;
    public View title;
    public View container;
    public View close;
    public View appImageView;
    public View imageView;
    public View loading;
    public NetworkErrorBinding netRetry;
    public Object chatItem;

    /**
     * Every constructor passes through here, so rootView and variant are always set, while the
     * other fields depend on which constructor ran.
     */
    private BannerViewBinding(View rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Only this constructor takes a FrameLayout root.
     */
    public BannerViewBinding(FrameLayout rootView, View waveView, TextView label, int variant) {
        this(rootView, variant);
        this.waveView = waveView;
        this.label = label;
    }

    /**
     * Always variant 0; message and messageView point to the same TextView.
     */
    public BannerViewBinding(ConstraintLayout rootView, TextView message, ImageView icon1, ImageView icon2, ImageView icon3, TextView label1, TextView label2, TextView label3, View item1, View item2, View item3, View area1, View area2, View area3, TextView tailLabel) {
        this(rootView, 0);
        this.message = message;
        this.messageView = message;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.area1 = area1;
        this.area2 = area2;
        this.area3 = area3;
        this.tailLabel = tailLabel;
    }

    public BannerViewBinding(ConstraintLayout rootView, TextView price, TextView title, int variant) {
        this(rootView, variant);
        this.price = price;
        this.title = title;
    }

    public BannerViewBinding(ConstraintLayout rootView, FrameLayout container, ImageView close, int variant) {
        this(rootView, variant);
        this.container = container;
        this.close = close;
    }

    public BannerViewBinding(ConstraintLayout rootView, ImageView appImageView, ShapeableImageView imageView, int variant) {
        this(rootView, variant);
        this.appImageView = appImageView;
        this.imageView = imageView;
    }

    /**
     * Each missing view breaks out of the labeled block with id still holding the one just tried,
     * so the exception names exactly that id; the found views fill loading and message as variant
     * 3.
     */
    private static BannerViewBinding bindItemLoadState(View rootView) {
        int id;
        missingId: {
            id = R.id.load_state_progress;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            id = R.id.load_state_message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            BannerViewBinding binding = new BannerViewBinding(rootView, 3);
            binding.loading = loading;
            binding.message = message;
            binding.messageView = message;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Only member_banner_error is required; its view is wrapped through NetworkErrorBinding.bind,
     * the binding is variant 4, and every other field stays null.
     */
    public static BannerViewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.member_banner_error;
            View netRetryView = ViewBindings.findChildViewById(rootView, id);
            if (netRetryView == null) {
                break missingId;
            }
            NetworkErrorBinding netRetry = NetworkErrorBinding.bind(netRetryView);
            BannerViewBinding binding = new BannerViewBinding(rootView, 4);
            binding.netRetry = netRetry;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Always builds the variant 3 load-state footer. It inflates without attaching and adds the
     * root afterwards, so a null parent with attachToParent true throws NullPointerException.
     */
    public static BannerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_load_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindItemLoadState(root);
    }

    /**
     * Throws ClassCastException when the root is not a ConstraintLayout, for example one built by
     * the FrameLayout constructor.
     */
    public ConstraintLayout getRootLayout() {
        return (ConstraintLayout) rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

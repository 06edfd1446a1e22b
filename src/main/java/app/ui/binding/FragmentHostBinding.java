/*
 * Binds layouts that host a fragment container, keeping a root view and one child, with variant
 * deciding which of the two getRoot returns and what class it is cast to. inflate builds variant 4
 * from a layout resource, and the two-argument constructor builds variant 3.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentHostBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound
    public final int variant;

    public final View rootView;

    public final View fragmentContainer;

    public FragmentHostBinding(View rootView, View fragmentContainer, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    public static FragmentHostBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add getRoot to a view tree
        // itself.
        View root = inflater.inflate(2131558431, null, false);
        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(root, 2131362305);
        if (fragmentContainer == null) {
            // The resource name of the ID makes the exception show which view the layout lacks.
            String missingId = root.getResources().getResourceName(2131362305);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FragmentHostBinding((ConstraintLayout) root, fragmentContainer, 4);
    }

    /**
     * Casts rootView, so it holds only for variants whose root is a ConstraintLayout; getRoot
     * bypasses it for variants 1, 2 and 3.
     */
    public final ConstraintLayout getContainer() {
        return (ConstraintLayout) rootView;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 1:
                return (CardView) rootView;
            case 2:
                return (TextView) rootView;
            case 3:
                return (LottieAnimationView) fragmentContainer;
            default:
                return getContainer();
        }
    }

    public FragmentHostBinding(LottieAnimationView fragmentContainer, LottieAnimationView rootView) {
        variant = 3;
        this.fragmentContainer = fragmentContainer;
        this.rootView = rootView;
    }
}

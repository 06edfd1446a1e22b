/*
 * Wraps a layout made of a root and one content view, where variant decides how getRoot types the
 * root. The root can come back as a ConstraintLayout, CardView or TextView, or in variant 3 the
 * content LottieAnimationView is returned instead. inflate produces variant 4 around a fragment
 * container, and the other constructors take views found elsewhere.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentHostBinding implements ViewBinding {

    // Layout this binding was created for; selects the root's type.
    public final int variant;
    public final View rootView;
    public final View contentView;

    /**
     * Each case casts to the type expected for that variant, and a mismatched root throws
     * ClassCastException. Variant 3 returns contentView, the first Lottie argument, not rootView.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return getRootLayout();
            case 1:
                return (CardView) this.rootView;
            case 2:
                return (TextView) this.rootView;
            case 3:
                return (LottieAnimationView) this.contentView;
            default:
                return getRootLayout();
        }
    }

    // The names the banner items and the host activities read contentView under.
    public final View getFragmentContainer() {
        return this.contentView;
    }

    /**
     * Same field as getFragmentContainer.
     */
    public final View getSecondaryView() {
        return this.contentView;
    }

    /**
     * The caller chooses variant and must make it match the root's real type, because getRoot and
     * getRootLayout cast according to it.
     */
    public FragmentHostBinding(View view, View view2, int variant) {
        this.variant = variant;
        this.rootView = view;
        this.contentView = view2;
    }

    /**
     * Casts rootView in every branch, so it works only when the root is a ConstraintLayout, as in
     * variants 0 and 4.
     */
    public final ConstraintLayout getRootLayout() {
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.rootView;
            case 4:
                return (ConstraintLayout) this.rootView;
            default:
                return (ConstraintLayout) this.rootView;
        }
    }

    /**
     * Variant 3: the first animation view becomes contentView and the second becomes rootView.
     */
    public FragmentHostBinding(LottieAnimationView lottieAnimationView, LottieAnimationView lottieAnimationView2) {
        this.variant = 3;
        this.contentView = lottieAnimationView;
        this.rootView = lottieAnimationView2;
    }

    public static FragmentHostBinding inflate(LayoutInflater layoutInflater) {
        // Inflated without a parent and not attached, so the caller adds getRoot() itself.
        View inflate = layoutInflater.inflate(2131558431, (ViewGroup) null, false);
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(inflate, 2131362299);
        if (fragmentContainerView != null) {
            // Variant 4 has no case of its own in getRoot, so it falls to the default branch and
            // getRootLayout.
            return new FragmentHostBinding((ConstraintLayout) inflate, fragmentContainerView, 4);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(2131362299)));
    }
}

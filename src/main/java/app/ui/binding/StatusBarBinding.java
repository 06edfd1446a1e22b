/*
 * Binds several status bar layouts that share one class, keeping a root plus three child slots
 * whose classes differ by layout, and a variant index that getRoot and getFrame switch on. Views
 * come in through two bind methods that search an existing view and two inflate methods that
 * create the layout first; each looks up three required IDs in order and throws on the first one
 * missing. extraView and labelView are typed Object because the same slot holds a Group from one
 * method and a View or TextView from another.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class StatusBarBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound
    public final int variant;

    public final View rootView;

    public final Object extraView;

    public final View iconView;

    public final Object labelView;

    public StatusBarBinding(View rootView, View extraView, ImageView iconView, TextView labelView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.extraView = extraView;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    public static StatusBarBinding bind(View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path, and id always
        // holds the ID last tried, so the message names exactly the missing view.
        missingId: {
            id = 2131362456;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = 2131362457;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }
            id = 2131362460;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }
            // Resolves to the constructor with Object slots, since a Group is not an ImageView:
            // the group lands in extraView and the TextView in labelView, and variant 15 reaches
            // getRoot's default ConstraintLayout branch.
            return new StatusBarBinding((ConstraintLayout) rootView, iconView, group, labelView, 15);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static StatusBarBinding bindAnimation(View rootView) {
        int id;
        missingId: {
            id = 2131363625;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }
            id = 2131363627;
            View extraView = ViewBindings.findChildViewById(rootView, id);
            if (extraView == null) {
                break missingId;
            }
            id = 2131363628;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }
            // Here the animation view is stored as iconView and the Group as labelView, the
            // reverse of bind's placement; variant 6 also roots at the ConstraintLayout.
            return new StatusBarBinding((ConstraintLayout) rootView, animationView, extraView, group, 6);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Inflates the layout directly into the given parent, which then serves as the root
    public static StatusBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the new views to a non-null parent, which is why the
        // children are found by searching parent and why parent becomes the root.
        inflater.inflate(2131558713, parent);
        int id;
        missingId: {
            id = 2131362001;
            View extraView = ViewBindings.findChildViewById(parent, id);
            if (extraView == null) {
                break missingId;
            }
            id = 2131362711;
            ImageView iconView = ViewBindings.findChildViewById(parent, id);
            if (iconView == null) {
                break missingId;
            }
            id = 2131364298;
            TextView labelView = ViewBindings.findChildViewById(parent, id);
            if (labelView == null) {
                break missingId;
            }
            // Variant 11 makes getRoot return rootView without a cast, so parent may be any
            // ViewGroup, not only a ConstraintLayout.
            return new StatusBarBinding(parent, extraView, iconView, labelView, 11);
        }
        String missingId = parent.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static StatusBarBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(2131558486, null, false);
        int id;
        missingId: {
            id = 2131362371;
            ImageView iconView = ViewBindings.findChildViewById(root, id);
            if (iconView == null) {
                break missingId;
            }
            id = 2131362762;
            ConstraintLayout layout = ViewBindings.findChildViewById(root, id);
            if (layout == null) {
                break missingId;
            }
            id = 2131363742;
            TextView labelView = ViewBindings.findChildViewById(root, id);
            if (labelView == null) {
                break missingId;
            }
            // The four-argument constructor stores the FrameLayout root as extraView and the inner
            // ConstraintLayout as rootView with variant 2; getRoot then goes through getFrame, so
            // the inflated FrameLayout still comes back as the root.
            return new StatusBarBinding((FrameLayout) root, iconView, layout, labelView);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Variant 2 keeps its FrameLayout in extraView; any other variant, such as 12, must hold a
     * FrameLayout in rootView or the cast fails.
     */
    public final FrameLayout getFrame() {
        switch (variant) {
            case 2:
                return (FrameLayout) extraView;
            default:
                return (FrameLayout) rootView;
        }
    }

    public final ConstraintLayout getContainer() {
        return (ConstraintLayout) rootView;
    }

    public final ConstraintLayout getConstraintRoot() {
        return getContainer();
    }

    // The names the item views read the icon and the label under.
    public final View getSecondView() {
        return iconView;
    }

    /**
     * Returned as Object because labelView may be a TextView or a Group depending on the method
     * that built the binding.
     */
    public final Object getThirdView() {
        return labelView;
    }

    @Override
    public final View getRoot() {
        // Example: inflate without a parent yields variant 2 and returns the FrameLayout; inflate
        // with a parent yields 11 and returns that parent; bind yields 15 and falls to the
        // ConstraintLayout default.
        switch (variant) {
            case 2:
            case 12:
                return getFrame();
            case 10:
            case 11:
                return rootView;
            default:
                return getContainer();
        }
    }

    /**
     * Same fields as the other variant-taking constructor but with Object slots, so Java picks it
     * when an argument such as a Group fits neither ImageView nor TextView.
     */
    public StatusBarBinding(View rootView, View iconView, Object extraView, Object labelView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.iconView = iconView;
        this.extraView = extraView;
        this.labelView = labelView;
    }

    public StatusBarBinding(FrameLayout extraView, ImageView iconView, ConstraintLayout rootView,
            TextView labelView) {
        variant = 2;
        this.extraView = extraView;
        this.iconView = iconView;
        this.rootView = rootView;
        this.labelView = labelView;
    }
}

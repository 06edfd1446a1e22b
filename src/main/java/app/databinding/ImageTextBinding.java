/*
 * Binds a small layout with one image and one text under a ConstraintLayout root, for either of
 * two layouts recorded in variant (0 primary, 1 secondary). The factories inflate the layout, look
 * up the image and then the text, and throw a NullPointerException naming the first missing child.
 * iconView and titleView are second references to the same two views, kept for the item screens.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {

    // Layout this binding was inflated from.
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final ImageView imageView;
    public final TextView textView;
    // The names the item screens read the same views under.
    public final ImageView iconView;
    public final TextView titleView;

    /**
     * Stores imageView and textView twice, under their own names and as iconView and titleView.
     * Because all four fields are final, each pair always points at the same objects.
     */
    public ImageTextBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, int variant) {
        this.variant = variant;
        this.rootLayout = constraintLayout;
        this.imageView = imageView;
        this.textView = textView;
        this.iconView = imageView;
        this.titleView = textView;
    }

    /**
     * Inflated without a parent, so the root's layout_* attributes are not applied and the caller
     * must attach getRoot() itself.
     */
    public static ImageTextBinding inflatePrimary(LayoutInflater layoutInflater) {
        int i;
        View inflate = layoutInflater.inflate(2131558484, (ViewGroup) null, false);
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131362742);
        if (imageView != null) {
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131364293);
            if (textView != null) {
                return new ImageTextBinding((ConstraintLayout) inflate, imageView, textView, 0);
            }
            // The image was found but the text was not, so the text's ID is reported.
            i = 2131364293;
        } else {
            i = 2131362742;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public static ImageTextBinding inflateDefault(LayoutInflater layoutInflater) {
        // Gives the same result as inflatePrimary, a variant-0 binding.
        return inflatePrimary(layoutInflater);
    }

    /** The primary layout inflated against a parent, added to it when attachToParent is set. */
    public static ImageTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only. The view is added afterwards, before the lookups
        // run, and viewGroup must be non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(2131558484, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131362742);
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131364293);
        if (imageView == null || textView == null) {
            // Both lookups run before this check. When both children are missing, the image's ID
            // is reported first, the same order inflatePrimary uses.
            int i = imageView == null ? 2131362742 : 2131364293;
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        return new ImageTextBinding((ConstraintLayout) inflate, imageView, textView, 0);
    }

    public static ImageTextBinding inflateSecondary(LayoutInflater layoutInflater) {
        int i;
        // A second layout with the same two child IDs; the binding is marked variant 1.
        View inflate = layoutInflater.inflate(2131558486, (ViewGroup) null, false);
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131362742);
        if (imageView != null) {
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131364293);
            if (textView != null) {
                return new ImageTextBinding((ConstraintLayout) inflate, imageView, textView, 1);
            }
            i = 2131364293;
        } else {
            i = 2131362742;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public final ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Both branches return rootLayout, so variant does not change the root.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    /**
     * Same as the first constructor with the two view arguments swapped. Overloading chooses by
     * argument type, so either order builds an identical binding.
     */
    public ImageTextBinding(ConstraintLayout constraintLayout, TextView textView, ImageView imageView, int variant) {
        this.variant = variant;
        this.rootLayout = constraintLayout;
        this.textView = textView;
        this.imageView = imageView;
        this.iconView = imageView;
        this.titleView = textView;
    }
}

/*
 * Binds the toolbar row layouts that share one class, holding a root ViewGroup, an icon and four
 * slots whose widget classes change from layout to layout. Constructors either take the variant as
 * an argument or fix it themselves at 0, 7 or 8, and bind builds variant 11 after finding five
 * required children. getRoot switches on variant only to choose the cast of rootView, which is the
 * same object in every case.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovio.input.infra.component.RoundCornerShadowLayout;

public final class ToolbarBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound
    public final int variant;

    public final ViewGroup rootView;

    public final View iconView;

    /**
     * Object because it holds a TextView from bind and a ConstraintLayout in variants 0, 7 and 8.
     */
    public final Object extraView;

    public final View separatorView;

    public final Object actionView;

    /**
     * Holds a Group when built by bind, a SwitchCompat in variants 0 and 7, and a TextView from
     * the other constructors.
     */
    public final Object titleText;

    public ToolbarBinding(ViewGroup rootView, ImageView iconView, Object extraView, View separatorView,
            Object actionView, Object titleText, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.iconView = iconView;
        this.extraView = extraView;
        this.separatorView = separatorView;
        this.actionView = actionView;
        this.titleText = titleText;
    }

    public static ToolbarBinding bind(View rootView) {
        int id;
        // id always carries the ID last looked up, so breaking out of the labeled block reports
        // exactly the missing one; the lookups stop at the first failure.
        missingId: {
            id = 2131363780;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = 2131363785;
            TextView extraView = ViewBindings.findChildViewById(rootView, id);
            if (extraView == null) {
                break missingId;
            }
            id = 2131363786;
            TextView separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }
            id = 2131363787;
            TextView actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }
            id = 2131363791;
            Group titleGroup = ViewBindings.findChildViewById(rootView, id);
            if (titleGroup == null) {
                break missingId;
            }
            // Only the Object-slot constructor fits, because the other variant-taking constructors
            // need a TextView titleText and this passes a Group; variant 11 then makes getRoot use
            // the ConstraintLayout cast.
            return new ToolbarBinding((ConstraintLayout) rootView, iconView, extraView, separatorView, actionView,
                    titleGroup, 11);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Casts rootView, so callers need a variant whose root is a ConstraintLayout; getRoot avoids
     * it for variant 2.
     */
    public final ConstraintLayout getContainer() {
        return (ConstraintLayout) rootView;
    }

    @Override
    public final View getRoot() {
        // Variant 2 is the only case whose root is a RoundCornerShadowLayout; the switch changes
        // only the declared type, as both branches return rootView.
        switch (variant) {
            case 2:
                return (RoundCornerShadowLayout) rootView;
            default:
                return getContainer();
        }
    }

    /**
     * Takes the variant from the caller and, unlike bind, keeps a TextView in titleText; its
     * parameter order differs from the next constructor's, so check which one a call resolves to.
     */
    public ToolbarBinding(ConstraintLayout rootView, View extraView, ImageView iconView, View separatorView,
            View actionView, TextView titleText, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.extraView = extraView;
        this.iconView = iconView;
        this.separatorView = separatorView;
        this.actionView = actionView;
        this.titleText = titleText;
    }

    public ToolbarBinding(ConstraintLayout rootView, TextView extraView, View separatorView, TextView actionView,
            View iconView, TextView titleText, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.extraView = extraView;
        this.separatorView = separatorView;
        this.actionView = actionView;
        this.iconView = iconView;
        this.titleText = titleText;
    }

    /**
     * Variant 8: extraView is a ConstraintLayout and separatorView a TextView.
     */
    public ToolbarBinding(ConstraintLayout rootView, ConstraintLayout extraView, TextView separatorView,
            ImageView iconView, TextView actionView, TextView titleText) {
        variant = 8;
        this.rootView = rootView;
        this.extraView = extraView;
        this.separatorView = separatorView;
        this.iconView = iconView;
        this.actionView = actionView;
        this.titleText = titleText;
    }

    public ToolbarBinding(ConstraintLayout rootView, ImageView iconView, SwitchCompat titleText,
            ConstraintLayout extraView, TextView separatorView, TextView actionView) {
        variant = 7;
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.extraView = extraView;
        this.separatorView = separatorView;
        this.actionView = actionView;
    }

    /**
     * Variant 0 passes ConstraintLayout containers for extraView, separatorView and actionView and
     * a SwitchCompat as titleText.
     */
    public ToolbarBinding(ConstraintLayout rootView, ConstraintLayout extraView, ImageView iconView,
            ConstraintLayout separatorView, SwitchCompat titleText, ConstraintLayout actionView) {
        variant = 0;
        this.rootView = rootView;
        this.extraView = extraView;
        this.iconView = iconView;
        this.separatorView = separatorView;
        this.titleText = titleText;
        this.actionView = actionView;
    }
}

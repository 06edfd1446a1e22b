/*
 * Binds the career selection screen, looking up seven required children under a constraint-layout
 * root and storing them in public fields with variant 0. inflate inflates the layout, attaches it
 * to the parent if asked, and then calls bindFragmentCareerSelect. If any lookup fails, the binder
 * stops at once and throws with the name of the missing ID, so a caller never gets a partly filled
 * binding. The same horizontal scroll view is exposed under two field names.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.google.android.flexbox.FlexboxLayout;

public final class CareerSelectBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    /**
     * Returned by getRoot; the binder casts the inflated root to ConstraintLayout, so any other
     * root type fails with ClassCastException.
     */
    public final ConstraintLayout rootView;

    /**
     * The binder sets every field below only after all seven lookups have succeeded.
     */
    public TextView titleView;
    public View tipView;
    public TextView confirmButton;
    public FlexboxLayout flexbox;
    public TextView emptyHint;
    public HorizontalScrollView scrollView;
    public HorizontalScrollView selectedCareerHs;
    public LinearLayout selectedContainer;

    private CareerSelectBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Lookups run in a fixed order: title, tip, flexbox, empty hint, scroll view, selected
     * container, confirm. The first null breaks out with id still set to that view, so later views
     * are not searched.
     */
    private static CareerSelectBinding bindFragmentCareerSelect(View rootView) {
        int id;
        missingId: {
            id = R.id.career_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.career_tip;
            TextView tipView = ViewBindings.findChildViewById(rootView, id);
            if (tipView == null) {
                break missingId;
            }
            id = R.id.career_flexbox;
            FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
            if (flexbox == null) {
                break missingId;
            }
            id = R.id.career_empty_hint;
            TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
            if (emptyHint == null) {
                break missingId;
            }
            id = R.id.career_selected_scroll;
            HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.career_selected_container;
            LinearLayout selectedContainer = ViewBindings.findChildViewById(rootView, id);
            if (selectedContainer == null) {
                break missingId;
            }
            id = R.id.career_confirm;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            CareerSelectBinding binding = new CareerSelectBinding((ConstraintLayout) rootView, 0);
            binding.titleView = titleView;
            binding.tipView = tipView;
            binding.flexbox = flexbox;
            binding.emptyHint = emptyHint;
            binding.scrollView = scrollView;
            // selectedCareerHs and scrollView point at the same view, so changing one changes what
            // both fields show.
            binding.selectedCareerHs = scrollView;
            binding.selectedContainer = selectedContainer;
            binding.confirmButton = confirmButton;
            return binding;
        }
        // Reached only through a break, and id still names the view that was missing.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Inflates without attaching so the view can be bound first; parent must be non-null when
     * attachToParent is true.
     */
    public static CareerSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_career_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindFragmentCareerSelect(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

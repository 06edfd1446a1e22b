/*
 * Serves two layouts with one class, told apart by variant. The public constructor, with variant
 * 0, stores caller-supplied title, label, description, back and content views. bind, with variant
 * 1, looks up a chat text, an expressions text, an indicator and a ViewPager2 under the root and
 * fills only those. Whichever path built an instance, the fields belonging to the other path stay
 * null, so callers check variant before using them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.R;

public final class HomeMultipleContentFragmentBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public View indicator;
    public ViewPager2 pager;
    public TextView chat;
    public TextView usefulExpressions;
    public TextView labelText;
    public TextView descriptionText;
    public ImageView backButton;
    public View actionLayout;
    public ConstraintLayout contentLayout;
    public TextView titleView;
    public TextView titleText;
    public TextView subtitleText;
    public ConstraintLayout titleBar;

    private HomeMultipleContentFragmentBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * contentLayout doubles as actionLayout and subtitleText doubles as titleView, so titleView
     * does not hold the titleText argument.
     */
    public HomeMultipleContentFragmentBinding(ConstraintLayout rootView, TextView labelText, TextView descriptionText, ImageView backButton, ConstraintLayout contentLayout, TextView titleText, TextView subtitleText, ConstraintLayout titleBar) {
        this(rootView, 0);
        this.labelText = labelText;
        this.descriptionText = descriptionText;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.actionLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.titleView = subtitleText;
        this.titleBar = titleBar;
    }

    public static HomeMultipleContentFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            // Lookups run in a fixed order and the first missing view ends the search, so if both
            // chat and expressions are missing, the exception names only the chat id.
            id = R.id.home_content_chat;
            TextView chat = ViewBindings.findChildViewById(rootView, id);
            if (chat == null) {
                break missingId;
            }
            id = R.id.home_content_expressions;
            TextView usefulExpressions = ViewBindings.findChildViewById(rootView, id);
            if (usefulExpressions == null) {
                break missingId;
            }
            id = R.id.home_content_indicator;
            View indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }
            id = R.id.home_content_pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout or this cast throws ClassCastException before
            // any field is set.
            HomeMultipleContentFragmentBinding binding = new HomeMultipleContentFragmentBinding((ConstraintLayout) rootView, 1);
            binding.chat = chat;
            binding.usefulExpressions = usefulExpressions;
            binding.indicator = indicator;
            binding.pager = pager;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

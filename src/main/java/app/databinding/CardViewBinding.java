/*
 * Ties one constraint-layout root to named child views for several small layouts, and the int
 * variant records which layout was bound. The public constructors let callers fill one field group
 * each; the variant-taking ones pass the number through, while the search-bar constructor always
 * stores 0. inflate is the only factory here: it inflates the waiting chat item, attaches it to
 * the parent if asked, then runs bindItemChatWaiting, which looks up two required children or
 * throws. Fields that the chosen constructor or binder does not set stay null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Binding shared by tip cards, a search bar, an image dialog and the waiting reply item of the
 * chat, told apart by variant. Fields a layout does not have stay null.
 */
public final class CardViewBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    /**
     * Returned by getRoot; every constructor path sets it, so it is never left unset the way the
     * view fields can be.
     */
    public final ConstraintLayout rootView;

    /**
     * These fields are not final because each constructor or binder fills only its own subset
     * after the private constructor runs.
     */
    public View actionButton;
    public View contentLayout;
    public View messageView;
    public View title;
    public TextView status;
    public View icon;
    public View msg;
    public View desc;
    public View card;
    public View input;
    public View toggle;
    public View clear;
    public View firstText;
    public View container;
    public View secondText;
    public View closeButton;
    public ImageView iconView;
    public TextView textView;

    /**
     * Shared base for all paths, so rootView and variant are set before any field group is
     * assigned.
     */
    private CardViewBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public CardViewBinding(ConstraintLayout rootView, TextView actionButton, ConstraintLayout contentLayout, TextView messageView, TextView title, int variant) {
        this(rootView, variant);
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.messageView = messageView;
        this.title = title;
    }

    /**
     * Variant 1 keeps the fourth text view in desc, and any other variant stores it in title with
     * desc left null; for example, variant 2 gives binding.title == desc argument and binding.desc
     * == null.
     */
    public CardViewBinding(ConstraintLayout rootView, TextView status, ImageView icon, TextView msg, TextView desc, int variant) {
        this(rootView, variant);
        switch (variant) {
            case 1:
                this.status = status;
                this.icon = icon;
                this.msg = msg;
                this.desc = desc;
                break;
            default:
                this.status = status;
                this.icon = icon;
                this.msg = msg;
                this.title = desc;
                break;
        }
    }

    /**
     * Has no variant parameter, so it always records 0, and callers cannot tell it apart by
     * variant from any other layout that also uses 0.
     */
    public CardViewBinding(ConstraintLayout rootView, ImageView card, EditText input, TextView toggle, ImageView clear) {
        this(rootView, 0);
        this.card = card;
        this.input = input;
        this.toggle = toggle;
        this.clear = clear;
    }

    public CardViewBinding(ConstraintLayout rootView, TextView firstText, FrameLayout container, TextView secondText, ImageView closeButton, int variant) {
        this(rootView, variant);
        this.firstText = firstText;
        this.container = container;
        this.secondText = secondText;
        this.closeButton = closeButton;
    }

    /**
     * The labeled block lets each failed lookup jump to one shared throw; id always holds the last
     * ID tried, so the message names the exact child that was missing. The cast throws
     * ClassCastException if the root is not a ConstraintLayout.
     */
    private static CardViewBinding bindItemChatWaiting(View rootView) {
        int id;
        missingId: {
            id = R.id.waiting_avatar;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.waiting_text;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            // Fixed variant 4 marks a binding built from the waiting chat item.
            CardViewBinding binding = new CardViewBinding((ConstraintLayout) rootView, 4);
            binding.iconView = iconView;
            binding.textView = textView;
            return binding;
        }
        // Converts the numeric ID into its resource name so the exception text shows which view
        // the layout lacks.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Inflates with attach false and then adds the view by hand, so binding runs on the detached
     * root either way; parent must be non-null when attachToParent is true.
     */
    public static CardViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_chat_waiting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindItemChatWaiting(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

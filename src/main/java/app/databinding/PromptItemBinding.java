/*
 * Holds typed references to the views of a chat prompt item, built either by inflating
 * item_chat_prompt or by passing views to the public constructor. inflate creates the view tree
 * detached, adds it to the parent if asked, and then bindItemChatPrompt looks up each required
 * child by id and fails fast if one is absent. The two paths fill different fields. Inflation sets
 * containerView and textView with variant 1. The constructor points nameView and textView at the
 * same TextView and leaves containerView null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

public final class PromptItemBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public TextView textView;
    public View containerView;
    public TextView nameView;

    private PromptItemBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public PromptItemBinding(ConstraintLayout rootView, TextView nameView, int variant) {
        this(rootView, variant);
        this.nameView = nameView;
        this.textView = nameView;
    }

    /**
     * Children are looked up in order, prompt_container then prompt_text. id always holds the id
     * last tried, so after a break the exception names the first missing view. Casting rootView to
     * ConstraintLayout throws ClassCastException if the layout root is another type.
     */
    private static PromptItemBinding bindItemChatPrompt(View rootView) {
        int id;
        missingId: {
            id = R.id.prompt_container;
            View containerView = ViewBindings.findChildViewById(rootView, id);
            if (containerView == null) {
                break missingId;
            }
            id = R.id.prompt_text;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            PromptItemBinding binding = new PromptItemBinding((ConstraintLayout) rootView, 1);
            binding.containerView = containerView;
            binding.textView = textView;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public static PromptItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView keeps the return value the inflated
        // root itself rather than the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_chat_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindItemChatPrompt(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

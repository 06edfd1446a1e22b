/*
 * Binds the chat badge layout, which has a single required text child. inflate creates the view
 * tree, optionally adds it to the parent, and passes the root to a binder that throws naming the
 * badge text's id when that child is absent.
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

public final class ConversationBadge implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public TextView badgeText;

    private ConversationBadge(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    private static ConversationBadge bindItemChatBadge(View rootView) {
        int id;
        missingId: {
            id = R.id.chat_badge_text;
            // findChildViewById searches the root's descendants; a null here means the layout
            // lacks the badge text, and the break sends control to the throw with id still set to
            // it.
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }
            ConversationBadge binding = new ConversationBadge((ConstraintLayout) rootView, 0);
            binding.badgeText = badgeText;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public static ConversationBadge inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only contributes layout parameters here; attaching is done
        // separately, so the returned binding is the same either way.
        View root = inflater.inflate(R.layout.item_chat_badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindItemChatBadge(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

/*
 * View binding for a chat reply row: a ConstraintLayout root holding an icon, a text view and an
 * inner container. inflate looks up the three children by id and throws if any is missing. The two
 * constructors differ only in argument order and the variant they record.
 */
package norlero;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.input.R;

public final class ConstraintLayoutBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout rootView;
    public final ImageView iconView;
    public final TextView textView;
    public final ConstraintLayout containerView;

    public ConstraintLayoutBinding(ConstraintLayout rootView, ImageView iconView, TextView textView, ConstraintLayout containerView) {
        this.variant = 0;
        this.rootView = rootView;
        this.iconView = iconView;
        this.textView = textView;
        this.containerView = containerView;
    }

    @Override
    public final View getRoot() {
        // Both variants return the same root view.
        switch (this.variant) {
            case 1:
                return this.rootView;
            default:
                return this.rootView;
        }
    }

    /** The AI reply row of the chat list (item_chat_ai_message). */
    public static ConstraintLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated with attachToParent false and added by hand. The root still gets
        // layout params from the parent, but it is attached before the child lookup, so a missing
        // view throws after the root is already in the parent.
        View root = inflater.inflate(R.layout.item_chat_ai_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int[] ids = {R.id.reply_avatar, R.id.reply_text, R.id.reply_container};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // getResourceName turns the missing id into its resource name for the exception
                // message.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new ConstraintLayoutBinding((ConstraintLayout) root, (ImageView) views[0], (TextView) views[1], (ConstraintLayout) views[2]);
    }

    /**
     * Records variant 1, and takes the text view first, then the container and the icon last,
     * unlike the variant 0 constructor.
     */
    public ConstraintLayoutBinding(ConstraintLayout rootView, TextView textView, ConstraintLayout containerView, ImageView iconView) {
        this.variant = 1;
        this.rootView = rootView;
        this.textView = textView;
        this.containerView = containerView;
        this.iconView = iconView;
    }
}

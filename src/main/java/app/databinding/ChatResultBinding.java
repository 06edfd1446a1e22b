/*
 * Holds a result list screen: an inner layout, a RecyclerView, and a generate control made of a
 * text, an image button and a second text. All of them are handed in through the public
 * constructor with variant 0.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ChatResultBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ConstraintLayout layout;
    public RecyclerView recyclerView;
    public TextView generateTextView;
    public ImageView generateButton;
    public TextView generateTextViewText;

    private ChatResultBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * No field here aliases another; each is set from its own argument.
     */
    public ChatResultBinding(ConstraintLayout rootView, ConstraintLayout layout, RecyclerView recyclerView, TextView generateTextView, ImageView generateButton, TextView generateTextViewText) {
        this(rootView, 0);
        this.layout = layout;
        this.recyclerView = recyclerView;
        this.generateTextView = generateTextView;
        this.generateButton = generateButton;
        this.generateTextViewText = generateTextViewText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

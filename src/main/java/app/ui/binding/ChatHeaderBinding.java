/*
 * Wraps a root and a single text view that is reachable under two names, with the variant chosen
 * by the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ChatHeaderBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public TextView searchWordTv;
    public TextView textView;

    private ChatHeaderBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * searchWordTv and textView are the same object, so code written against either name sees the
     * same text.
     */
    public ChatHeaderBinding(ConstraintLayout rootView, TextView searchWordTv, int variant) {
        this(rootView, variant);
        this.searchWordTv = searchWordTv;
        this.textView = searchWordTv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

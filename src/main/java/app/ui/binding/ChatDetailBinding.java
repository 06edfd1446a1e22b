/*
 * Holds a ConstraintLayout root and seven text views supplied by the caller. Nothing here looks up
 * or inflates views, so the caller must pass views already found, and the public constructor fixes
 * variant at 0.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ChatDetailBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public TextView text1;
    public TextView text2;
    public TextView text3;
    public TextView text4;
    public TextView text5;
    public TextView text6;
    public TextView text7;

    private ChatDetailBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Each argument lands in the field of the same position, text1 through text7, without null
     * checks; a null argument stays null in its field.
     */
    public ChatDetailBinding(ConstraintLayout rootView, TextView text1, TextView text2, TextView text3, TextView text4, TextView text5, TextView text6, TextView text7) {
        this(rootView, 0);
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

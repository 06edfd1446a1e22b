package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for two list items of two texts and an image: the reply item (variant 0) and the
 * intimacy item (variant 2).
 */
public final class ItemIntimacyBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public TextView replyText;
    public ImageView copyButton;
    public TextView toneLabel;
    public TextView extra;
    public ImageView intimacyIcon;
    public TextView intimacyText;

    private ItemIntimacyBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public ItemIntimacyBinding(ConstraintLayout rootView, TextView replyText, ImageView copyButton, TextView toneLabel, int variant) {
        this(rootView, variant);
        switch (variant) {
            case 0:
                this.replyText = replyText;
                this.copyButton = copyButton;
                this.toneLabel = toneLabel;
                break;
            default:
                this.extra = replyText;
                this.intimacyIcon = copyButton;
                this.intimacyText = toneLabel;
                break;
        }
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

/*
 * Groups views of a photo picker screen that the caller has already found, including an ad section
 * wrapped in its own AdBinding, behind the ViewBinding interface. Nothing here looks views up. The
 * public constructor stores what it is given and always records variant 0, and getRoot returns the
 * ConstraintLayout passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PhotoPickerBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public TextView textButton;
    public AdBinding adLayout;
    public View actionArea;
    public ImageView iconButton;
    public TextView labelButton;

    private PhotoPickerBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public PhotoPickerBinding(ConstraintLayout rootView, TextView textButton, AdBinding adLayout, View actionArea, ImageView iconButton, TextView labelButton) {
        this(rootView, 0);
        this.textButton = textButton;
        this.adLayout = adLayout;
        this.actionArea = actionArea;
        this.iconButton = iconButton;
        this.labelButton = labelButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

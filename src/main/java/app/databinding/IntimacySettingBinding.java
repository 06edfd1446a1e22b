/*
 * Holds the views of an intimacy-setting screen that the caller has already found and passes in,
 * with the ConstraintLayout root returned by getRoot. The public constructor fixes the variant at
 * 0 and only stores the back button and the setting view; nothing here inflates a layout or looks
 * up views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.talrovan.input.component.view.IntimacySettingView;

public final class IntimacySettingBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ImageView backButton;
    public IntimacySettingView intimacySettingView;

    private IntimacySettingBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public IntimacySettingBinding(ConstraintLayout rootView, ImageView backButton, View intimacySettingView) {
        this(rootView, 0);
        this.backButton = backButton;
        // The parameter is a plain View, so the compiler does not check its type; a View that is
        // not an IntimacySettingView throws ClassCastException here.
        this.intimacySettingView = (IntimacySettingView) intimacySettingView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

/*
 * Holds the views of a handwriting settings page whose root is a ScrollView rather than a
 * ConstraintLayout, so getRoot returns ScrollView. The public constructor stores each
 * caller-supplied view with variant 0. These include three seek bars, two of the FixedSeekbar type
 * and one AppCompatSeekBar, and a nested OverlayPanelBinding whose views are reached through
 * overlayPanel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import com.talrovan.input.component.view.FixedSeekbar;

public final class HandwritingSettingsBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ScrollView rootView;

    public ImageView backButton;
    public View divider1;
    public View divider2;
    public View divider3;
    public OverlayPanelBinding overlayPanel;
    public FixedSeekbar candidatesSeekbar;
    public AppCompatSeekBar speedSeekbar;
    public ImageView strokeIcon;
    public FixedSeekbar strokeSeekbar;

    private HandwritingSettingsBinding(ScrollView rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * The three divider views share a type, so the argument order alone decides which becomes
     * divider1, divider2 and divider3.
     */
    public HandwritingSettingsBinding(ScrollView rootView, ImageView backButton, View divider1, View divider2, View divider3, OverlayPanelBinding overlayPanel, FixedSeekbar candidatesSeekbar, AppCompatSeekBar speedSeekbar, ImageView strokeIcon, FixedSeekbar strokeSeekbar) {
        this(rootView, 0);
        this.backButton = backButton;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.overlayPanel = overlayPanel;
        this.candidatesSeekbar = candidatesSeekbar;
        this.speedSeekbar = speedSeekbar;
        this.strokeIcon = strokeIcon;
        this.strokeSeekbar = strokeSeekbar;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}

/*
 * Gathers the views of a scrolling settings page under a ScrollView root: switches, toggle groups,
 * a gradient progress bar, labels and dividers. Its single constructor only stores the 41 views it
 * is given, with no lookups or null checks, and getRoot returns the ScrollView. Whoever builds it
 * is responsible for finding each view and passing it in the right position.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lanvovio.input.infra.component.GradientProgressBar;

public final class SettingsScrollBinding implements ViewBinding {
    public final ScrollView rootView;
    /**
     * A FrameLayout slot inside the page; this class never adds to it or reads from it.
     */
    public final FrameLayout contentFrame;
    public final TextView subtitleAiTags;
    public final TextView textView10;
    /**
     * subtitleToggle, detailTrack, draftModeTrack and labelHeader are ConstraintLayout Groups.
     * Changing a Group's visibility also changes every view it references, so show or hide those
     * sections through the Group rather than view by view, or the Group may override the change.
     */
    public final Group subtitleToggle;
    public final TextView settingsStatus;
    /**
     * A GradientProgressBar, the page's only progress view; it is stored as given, like every
     * other field.
     */
    public final GradientProgressBar progressBar;
    public final ConstraintLayout draftModeLayout;
    public final ConstraintLayout detailGroup;
    public final ConstraintLayout undoInputLayout;
    public final View divider1;
    public final ConstraintLayout legacyImeSwitchSettings;
    /**
     * primarySwitch and secondarySwitch are SwitchCompat toggles. Their state is read with
     * isChecked() and set with setChecked(), which also fires any checked-change listener attached
     * to them.
     */
    public final SwitchCompat primarySwitch;
    public final ConstraintLayout imageViewContainer;
    public final ConstraintLayout scLayout;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final View dividerV2;
    public final Group detailTrack;
    public final TextView detailTitle;
    /**
     * imageView, headerIcon, statusIcon and endIcon are the page's ImageViews.
     */
    public final ImageView imageView;
    public final TextView dividerTitle;
    public final View separatorView;
    public final ConstraintLayout middleSection;
    public final SwitchCompat secondarySwitch;
    public final ImageView headerIcon;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout optionsLayout;
    public final ConstraintLayout switchLayout;
    public final TextView dividerRightLabel;
    public final TextView seniorLabel;
    public final Group draftModeTrack;
    public final TextView draftMode;
    /**
     * The page's TextView labels are stored as passed in. textView10 and textView11 are two more
     * TextViews kept under those names.
     */
    public final TextView legacyKeyboardLabel;
    public final Group labelHeader;
    /**
     * bottomDivider, separatorView, divider1 to divider4 and dividerV2 are typed as plain View.
     */
    public final View bottomDivider;
    public final ImageView statusIcon;
    public final TextView textView11;
    public final ImageView endIcon;
    public final ConstraintLayout bottomLayout;

    /**
     * The parameters are positional and many share a type. Swapping two TextView or
     * ConstraintLayout arguments still compiles but binds the wrong views, so keep the argument
     * order in step with this parameter list.
     */
    public SettingsScrollBinding(ScrollView rootView, FrameLayout contentFrame, TextView subtitleAiTags, TextView textView10, Group subtitleToggle, TextView settingsStatus, GradientProgressBar progressBar, ConstraintLayout draftModeLayout, ConstraintLayout detailGroup, ConstraintLayout undoInputLayout, View divider1, ConstraintLayout legacyImeSwitchSettings, SwitchCompat primarySwitch, ConstraintLayout imageViewContainer, ConstraintLayout scLayout, View divider2, View divider3, View divider4, View dividerV2, Group detailTrack, TextView detailTitle, ImageView imageView, TextView dividerTitle, View separatorView, ConstraintLayout middleSection, SwitchCompat secondarySwitch, ImageView headerIcon, ConstraintLayout headerLayout, ConstraintLayout optionsLayout, ConstraintLayout switchLayout, TextView dividerRightLabel, TextView seniorLabel, Group draftModeTrack, TextView draftMode, TextView legacyKeyboardLabel, Group labelHeader, View bottomDivider, ImageView statusIcon, TextView textView11, ImageView endIcon, ConstraintLayout bottomLayout) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.subtitleAiTags = subtitleAiTags;
        this.textView10 = textView10;
        this.subtitleToggle = subtitleToggle;
        this.settingsStatus = settingsStatus;
        this.progressBar = progressBar;
        this.draftModeLayout = draftModeLayout;
        this.detailGroup = detailGroup;
        this.undoInputLayout = undoInputLayout;
        this.divider1 = divider1;
        this.legacyImeSwitchSettings = legacyImeSwitchSettings;
        this.primarySwitch = primarySwitch;
        this.imageViewContainer = imageViewContainer;
        this.scLayout = scLayout;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.dividerV2 = dividerV2;
        this.detailTrack = detailTrack;
        this.detailTitle = detailTitle;
        this.imageView = imageView;
        this.dividerTitle = dividerTitle;
        this.separatorView = separatorView;
        this.middleSection = middleSection;
        this.secondarySwitch = secondarySwitch;
        this.headerIcon = headerIcon;
        this.headerLayout = headerLayout;
        this.optionsLayout = optionsLayout;
        this.switchLayout = switchLayout;
        this.dividerRightLabel = dividerRightLabel;
        this.seniorLabel = seniorLabel;
        this.draftModeTrack = draftModeTrack;
        this.draftMode = draftMode;
        this.legacyKeyboardLabel = legacyKeyboardLabel;
        this.labelHeader = labelHeader;
        this.bottomDivider = bottomDivider;
        this.statusIcon = statusIcon;
        this.textView11 = textView11;
        this.endIcon = endIcon;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Returns the ScrollView, not an inner layout, so attaching the root attaches the whole
     * scrolling page.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}

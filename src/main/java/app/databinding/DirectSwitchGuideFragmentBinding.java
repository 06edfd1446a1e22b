/*
 * Holds the views of a two-step guide screen: a back button, step texts, buttons and icons, a
 * title and a video view. The public constructor stores each caller-supplied view and sets variant
 * 0. Two views get a second field name: stepHint is the first step's text, and playerView is the
 * same object as videoView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.talrovan.input.component.view.VideoView;

public final class DirectSwitchGuideFragmentBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ImageView backButton;
    public TextView firstStepText;
    public View firstStepButton;
    public ImageView firstStepIcon;
    public TextView secondStepText;
    public View secondStepButton;
    public ImageView secondStepIcon;
    public TextView titleText;
    public VideoView videoView;
    public VideoView playerView;
    public TextView stepHint;

    private DirectSwitchGuideFragmentBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * videoView is typed as a plain View here and cast to VideoView twice; any other view type
     * makes construction throw ClassCastException, while null passes through and leaves both
     * fields null.
     */
    public DirectSwitchGuideFragmentBinding(ConstraintLayout rootView, ImageView backButton, TextView firstStepText, View firstStepButton, ImageView firstStepIcon, TextView secondStepText, View secondStepButton, ImageView secondStepIcon, TextView titleText, View videoView) {
        this(rootView, 0);
        this.backButton = backButton;
        this.firstStepText = firstStepText;
        this.stepHint = firstStepText;
        this.firstStepButton = firstStepButton;
        this.firstStepIcon = firstStepIcon;
        this.secondStepText = secondStepText;
        this.secondStepButton = secondStepButton;
        this.secondStepIcon = secondStepIcon;
        this.titleText = titleText;
        this.videoView = (VideoView) videoView;
        this.playerView = (VideoView) videoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

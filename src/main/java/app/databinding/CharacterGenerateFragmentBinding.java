/*
 * Holds the views of a generation progress screen under a ConstraintLayout root. The public
 * constructor takes views the caller has already found, stores them and tags the binding with
 * variant 0, and getRoot returns the root so the fragment can display it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.talrovan.input.component.view.CircleProgress;

public final class CharacterGenerateFragmentBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public CircleProgress progress;
    public CircleProgress circleProgress;
    public TextView textProgress1;
    public TextView textProgress2;
    public TextView progressText;
    public LottieAnimationView keyboardAnim;

    private CharacterGenerateFragmentBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public CharacterGenerateFragmentBinding(ConstraintLayout rootView, CircleProgress progress, TextView textProgress1, TextView textProgress2, TextView progressText, LottieAnimationView keyboardAnim) {
        this(rootView, 0);
        this.progress = progress;
        // circleProgress is a second name for the same progress view. The two are separate fields,
        // so reassigning one later leaves the other pointing at the old view.
        this.circleProgress = progress;
        this.textProgress1 = textProgress1;
        this.textProgress2 = textProgress2;
        this.progressText = progressText;
        this.keyboardAnim = keyboardAnim;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

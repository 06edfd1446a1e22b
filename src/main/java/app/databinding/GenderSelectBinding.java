/*
 * Holds the views of a gender selection screen, including a Lottie animation view, an image view
 * for each choice and a header layout. The public constructor stores each caller-supplied view
 * with variant 0 and performs no checks.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

public final class GenderSelectBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ConstraintLayout headerLayout;
    public ImageView femaleImage;
    public ImageView maleImage;
    public LottieAnimationView animationView;
    public TextView loginText;
    public ImageView nextButton;
    public TextView bottomText;

    private GenderSelectBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * femaleImage and maleImage share a type, as do several other parameters, so only the order of
     * the call decides which field gets which view.
     */
    public GenderSelectBinding(ConstraintLayout rootView, ConstraintLayout headerLayout, ImageView femaleImage, ImageView maleImage, LottieAnimationView animationView, TextView loginText, ImageView nextButton, TextView bottomText) {
        this(rootView, 0);
        this.headerLayout = headerLayout;
        this.femaleImage = femaleImage;
        this.maleImage = maleImage;
        this.animationView = animationView;
        this.loginText = loginText;
        this.nextButton = nextButton;
        this.bottomText = bottomText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

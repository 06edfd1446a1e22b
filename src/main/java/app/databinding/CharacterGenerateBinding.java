/*
 * Binds the character generation progress screen under a constraint-layout root with variant 0.
 * inflate inflates the layout, attaches it if asked, and calls bindFragmentCharacterGenerate,
 * which requires five children and throws a NullPointerException naming the first missing ID. The
 * progress view is stored under two field names.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.airbnb.lottie.LottieAnimationView;
import com.talrovan.input.component.view.CircleProgress;

public final class CharacterGenerateBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    /**
     * progress and progressView always refer to the same CircleProgress.
     */
    public CircleProgress progress;
    public CircleProgress progressView;
    public TextView descText;
    public TextView numberText;
    public LottieAnimationView animationView;
    /**
     * Holds the view found under the pay renewal tip ID; there is no field with that name.
     */
    public TextView statusText;

    private CharacterGenerateBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * The required order is progress, progress text, percent text, renewal tip, lottie. A missing
     * renewal tip throws just as a missing progress view does.
     */
    private static CharacterGenerateBinding bindFragmentCharacterGenerate(View rootView) {
        int id;
        missingId: {
            id = R.id.generate_progress;
            CircleProgress progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.generate_progress_text;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }
            id = R.id.generate_percent_text;
            TextView numberText = ViewBindings.findChildViewById(rootView, id);
            if (numberText == null) {
                break missingId;
            }
            // Even though it is stored under another name, this view is required, so a layout
            // without it cannot be bound.
            id = R.id.pay_renewal_tip;
            TextView payRenewalTip = ViewBindings.findChildViewById(rootView, id);
            if (payRenewalTip == null) {
                break missingId;
            }
            id = R.id.generate_lottie;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            CharacterGenerateBinding binding = new CharacterGenerateBinding((ConstraintLayout) rootView, 0);
            binding.progress = progress;
            binding.progressView = progress;
            binding.descText = descText;
            binding.numberText = numberText;
            binding.animationView = animationView;
            binding.statusText = payRenewalTip;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Inflates detached and then adds to the parent when asked; parent must be non-null when
     * attachToParent is true.
     */
    public static CharacterGenerateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_character_generate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindFragmentCharacterGenerate(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

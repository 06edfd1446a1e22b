/*
 * Holds the step guide's views as public final fields filled from its public constructor, which
 * looks nothing up; each of the two steps contributes a layout view, a title and a description,
 * plus a guide title and a VideoView.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.talrovan.input.component.view.VideoView;

/** Binding of fragment_keyboard_step_guide (the guide's enable-keyboard and overlay steps). */
public final class KeyboardStepGuideBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView viewBack;
    public final TextView viewStepOneDesc;
    public final View viewStepOneLayout;
    public final TextView viewStepOneTitle;
    public final TextView viewStepTwoDesc;
    public final View viewStepTwoLayout;
    public final TextView viewStepTwoTitle;
    public final TextView viewStepGuideTitle;
    public final VideoView viewStepGuideVideo;

    /**
     * Nine views follow the root in the same order as the fields, and seven of them share the
     * TextView or View types, so swapped arguments of one type compile but bind the wrong views;
     * no argument is null-checked.
     */
    public KeyboardStepGuideBinding(ConstraintLayout rootView, ImageView viewBack, TextView viewStepOneDesc,
            View viewStepOneLayout, TextView viewStepOneTitle, TextView viewStepTwoDesc, View viewStepTwoLayout,
            TextView viewStepTwoTitle, TextView viewStepGuideTitle, VideoView viewStepGuideVideo) {
        this.rootView = rootView;
        this.viewBack = viewBack;
        this.viewStepOneDesc = viewStepOneDesc;
        this.viewStepOneLayout = viewStepOneLayout;
        this.viewStepOneTitle = viewStepOneTitle;
        this.viewStepTwoDesc = viewStepTwoDesc;
        this.viewStepTwoLayout = viewStepTwoLayout;
        this.viewStepTwoTitle = viewStepTwoTitle;
        this.viewStepGuideTitle = viewStepGuideTitle;
        this.viewStepGuideVideo = viewStepGuideVideo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

/*
 * Holds the chat guide screen's back button, guide view, input box, input group and video view.
 * The constructor takes two of these as plain View and narrows them to their own types.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.talrovan.input.component.view.VideoView;
import com.talrovan.input.guide.ChatGuideView;

public final class ChatGuideBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ImageView backButton;
    public ChatGuideView chatGuideView;
    public EditText inputEdit;
    public Group inputGroup;
    public VideoView videoView;

    private ChatGuideBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public ChatGuideBinding(ConstraintLayout rootView, ImageView backButton, View chatGuideView, EditText inputEdit, Group inputGroup, View videoView) {
        this(rootView, 0);
        this.backButton = backButton;
        // These casts, and the one for videoView, run in the constructor. Passing a view of
        // another type therefore throws ClassCastException when the binding is built rather than
        // at first use.
        this.chatGuideView = (ChatGuideView) chatGuideView;
        this.inputEdit = inputEdit;
        this.inputGroup = inputGroup;
        this.videoView = (VideoView) videoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

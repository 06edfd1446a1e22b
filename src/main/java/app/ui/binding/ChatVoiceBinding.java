/*
 * Filled in one of two ways. The public constructor takes the image, content layout, animation and
 * text views with a caller-chosen variant. inflate builds the image chat permission layout and
 * binds it as variant 0, setting only the text, allow and settings views. A caller that passes 0
 * to the constructor gets the same variant number with a different set of fields, so variant alone
 * does not show which fields are set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.airbnb.lottie.LottieAnimationView;

public final class ChatVoiceBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ImageView imageView;
    public ConstraintLayout contentLayout;
    public LottieAnimationView animationView;
    public TextView textView;
    /**
     * Set only by the permission-layout bind; typed View although a TextView is found for it.
     */
    public View allowButton;
    public View settingsButton;

    private ChatVoiceBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public ChatVoiceBinding(ConstraintLayout rootView, ImageView imageView, ConstraintLayout contentLayout, LottieAnimationView animationView, TextView textView, int variant) {
        this(rootView, variant);
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.animationView = animationView;
        this.textView = textView;
    }

    /**
     * Looks up the permission text, allow button and settings button in that order; the first one
     * missing ends the bind with a NullPointerException naming its id.
     */
    private static ChatVoiceBinding bindActivityImageChatPermission(View rootView) {
        int id;
        missingId: {
            id = R.id.image_permission_text;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.image_permission_allow;
            TextView allowButton = ViewBindings.findChildViewById(rootView, id);
            if (allowButton == null) {
                break missingId;
            }
            id = R.id.image_permission_settings;
            TextView settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }
            // Requires the permission layout's root to be a ConstraintLayout; otherwise the cast
            // throws ClassCastException after all three children were found.
            ChatVoiceBinding binding = new ChatVoiceBinding((ConstraintLayout) rootView, 0);
            binding.textView = textView;
            binding.allowButton = allowButton;
            binding.settingsButton = settingsButton;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent here. The caller
     * has to attach the root, for example through setContentView.
     */
    public static ChatVoiceBinding inflate(LayoutInflater inflater) {
        return bindActivityImageChatPermission(inflater.inflate(R.layout.activity_image_chat_permission, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

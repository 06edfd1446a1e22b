/*
 * Binds the chat screen's fifteen views by id. bind looks up each id in array order and stops at
 * the first one missing. It hands the found array to the constructor, which casts each slot by
 * index. inflate builds the layout without a parent. The order of the ids array and the
 * constructor's indexes must stay in step.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.input.R;

/**
 * Binding of the AI chat screen (activity_character_chat). input is messageInput under the name
 * the keyboard-hiding callback reads.
 */
public final class ActivityCharacterChatBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final ImageView closeButton;
    public final TextView titleText;
    public final ImageView raiseHandButton;
    public final ImageView recordButton;
    public final ImageView styleIcon;
    public final ImageView characterIcon;
    public final TextView promptTitle;
    public final TextView favoriteButton;
    public final TextView progressText;
    public final TextView skipButton;
    public final Group topSettingGroup;
    public final RecyclerView chatList;
    public final TextView inputHint;
    public final EditText messageInput;
    public final EditText input;
    public final ImageView voiceButton;

    private ActivityCharacterChatBinding(ConstraintLayout rootView, View[] v) {
        this.rootView = rootView;
        // Slot 0 is close_button and slot 14 is voice_button, following the ids array. A view of
        // another type in a slot throws ClassCastException.
        this.closeButton = (ImageView) v[0];
        this.titleText = (TextView) v[1];
        this.raiseHandButton = (ImageView) v[2];
        this.recordButton = (ImageView) v[3];
        this.styleIcon = (ImageView) v[4];
        this.characterIcon = (ImageView) v[5];
        this.promptTitle = (TextView) v[6];
        this.favoriteButton = (TextView) v[7];
        this.progressText = (TextView) v[8];
        this.skipButton = (TextView) v[9];
        // A ConstraintLayout Group passes its visibility to the views it references, so one call
        // shows or hides the whole top settings area.
        this.topSettingGroup = (Group) v[10];
        this.chatList = (RecyclerView) v[11];
        this.inputHint = (TextView) v[12];
        this.messageInput = (EditText) v[13];
        // Both fields point to one EditText, so text, focus or listeners set through either one
        // apply to the other.
        this.input = this.messageInput;
        this.voiceButton = (ImageView) v[14];
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityCharacterChatBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not resolved against a container;
        // the caller attaches the root, for example with setContentView.
        return bind(inflater.inflate(R.layout.activity_character_chat, null, false));
    }

    public static ActivityCharacterChatBinding bind(View rootView) {
        int[] ids = {R.id.close_button, R.id.title_text, R.id.raise_hand_button, R.id.record_button,
                R.id.style_icon, R.id.character_icon, R.id.prompt_title, R.id.favorite_button,
                R.id.progress_text, R.id.skip_button, R.id.top_setting_group, R.id.chat_list,
                R.id.input_hint, R.id.message_input, R.id.voice_button};
        View[] views = new View[ids.length];
        // Every id is required. The first missing view stops binding with a NullPointerException
        // that carries that id's resource name, for example the message_input entry.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The root itself must be a ConstraintLayout, or this cast throws.
        return new ActivityCharacterChatBinding((ConstraintLayout) rootView, views);
    }
}

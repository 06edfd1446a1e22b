/*
 * Inflates the speech-script search layout and gathers its search box, character row, quota and
 * subscribe rows, hot-word bar, AI-reply panel, content text and result states into one binding.
 * inflate builds the view tree and passes its root to bindFragmentSpeechScriptSearch. That method
 * looks up all nineteen required ids in a fixed order and stops at the first one that is absent. A
 * binding is created and filled only when every lookup succeeds, so this path never hands back a
 * partly filled instance, though the fields stay public and non-final afterwards.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.lanvovio.chat.speechscript.ui.ChatSearchView;
import com.lanvovio.chat.speechscript.ui.DialogueSearchListView;

public final class CharacterHeaderBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public View searchResultsView;
    public View emptyView;
    public View quotaView;
    public View loadingView;
    public TextView tvContent;
    public View subscribeLayout;
    public DialogueSearchListView dialogueSearchListView;
    public ChatSearchView searchInput;
    public TextView quotaText;
    public View hotWordClose;
    public View hotWordTitle;
    public View hotWordLayout;
    public View changeCharacter;
    public View aiReplyButton;
    public View characterLayout;
    public TextView characterName;
    public View aiReplyLayout;
    public TextView aiReplyHint;
    public TextView aiReplyText;
    public View aiReplyLoading;

    /**
     * Only the binder calls this. The view fields start null and are assigned together in one
     * block once every lookup has passed.
     */
    private CharacterHeaderBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * The lookups run inside a labelled block, and id is written just before each lookup, so a
     * failed lookup breaks out with id still holding the id that failed. The code after the block
     * turns that id into an error. For example, if speech_character_name is absent, the first two
     * lookups pass and the third breaks. The exception then names speech_character_name, even when
     * later ids are missing too.
     */
    private static CharacterHeaderBinding bindFragmentSpeechScriptSearch(View rootView) {
        int id;
        missingId: {
            id = R.id.speech_search_input;
            // This is found as a plain View and cast to ChatSearchView only when it is stored. A
            // layout holding another view type here therefore fails with ClassCastException after
            // all lookups pass, not with the missing-id error.
            View searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }
            id = R.id.speech_character_layout;
            LinearLayout characterLayout = ViewBindings.findChildViewById(rootView, id);
            if (characterLayout == null) {
                break missingId;
            }
            id = R.id.speech_character_name;
            TextView characterName = ViewBindings.findChildViewById(rootView, id);
            if (characterName == null) {
                break missingId;
            }
            id = R.id.speech_change_character;
            TextView changeCharacter = ViewBindings.findChildViewById(rootView, id);
            if (changeCharacter == null) {
                break missingId;
            }
            id = R.id.speech_quota_layout;
            LinearLayout quotaView = ViewBindings.findChildViewById(rootView, id);
            if (quotaView == null) {
                break missingId;
            }
            id = R.id.speech_quota_text;
            TextView quotaText = ViewBindings.findChildViewById(rootView, id);
            if (quotaText == null) {
                break missingId;
            }
            id = R.id.speech_subscribe_layout;
            LinearLayout subscribeLayout = ViewBindings.findChildViewById(rootView, id);
            if (subscribeLayout == null) {
                break missingId;
            }
            id = R.id.speech_hot_word_layout;
            LinearLayout hotWordLayout = ViewBindings.findChildViewById(rootView, id);
            if (hotWordLayout == null) {
                break missingId;
            }
            id = R.id.speech_hot_word_title;
            TextView hotWordTitle = ViewBindings.findChildViewById(rootView, id);
            if (hotWordTitle == null) {
                break missingId;
            }
            id = R.id.speech_hot_word_close;
            ImageView hotWordClose = ViewBindings.findChildViewById(rootView, id);
            if (hotWordClose == null) {
                break missingId;
            }
            id = R.id.speech_ai_reply_layout;
            LinearLayout aiReplyLayout = ViewBindings.findChildViewById(rootView, id);
            if (aiReplyLayout == null) {
                break missingId;
            }
            id = R.id.speech_ai_reply_hint;
            TextView aiReplyHint = ViewBindings.findChildViewById(rootView, id);
            if (aiReplyHint == null) {
                break missingId;
            }
            id = R.id.speech_ai_reply_text;
            TextView aiReplyText = ViewBindings.findChildViewById(rootView, id);
            if (aiReplyText == null) {
                break missingId;
            }
            id = R.id.speech_ai_reply_loading;
            ProgressBar aiReplyLoading = ViewBindings.findChildViewById(rootView, id);
            if (aiReplyLoading == null) {
                break missingId;
            }
            id = R.id.speech_ai_reply_button;
            TextView aiReplyButton = ViewBindings.findChildViewById(rootView, id);
            if (aiReplyButton == null) {
                break missingId;
            }
            id = R.id.speech_content_text;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            id = R.id.speech_result_list;
            // The result list is kept twice: as a plain View in searchResultsView and, cast to
            // DialogueSearchListView, in dialogueSearchListView. Both fields refer to the same
            // object.
            View searchResultsView = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsView == null) {
                break missingId;
            }
            id = R.id.speech_empty;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.speech_loading;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so the inflated layout's top view must be one.
            // Variant 0 marks the layout this binder reads.
            CharacterHeaderBinding binding = new CharacterHeaderBinding((ConstraintLayout) rootView, 0);
            binding.searchInput = (ChatSearchView) searchInput;
            binding.characterLayout = characterLayout;
            binding.characterName = characterName;
            binding.changeCharacter = changeCharacter;
            binding.quotaView = quotaView;
            binding.quotaText = quotaText;
            binding.subscribeLayout = subscribeLayout;
            binding.hotWordLayout = hotWordLayout;
            binding.hotWordTitle = hotWordTitle;
            binding.hotWordClose = hotWordClose;
            binding.aiReplyLayout = aiReplyLayout;
            binding.aiReplyHint = aiReplyHint;
            binding.aiReplyText = aiReplyText;
            binding.aiReplyLoading = aiReplyLoading;
            binding.aiReplyButton = aiReplyButton;
            binding.tvContent = tvContent;
            binding.searchResultsView = searchResultsView;
            binding.dialogueSearchListView = (DialogueSearchListView) searchResultsView;
            binding.emptyView = emptyView;
            binding.loadingView = loadingView;
            return binding;
        }
        // This is reached only through a break. getResourceName turns the failing numeric id into
        // its full resource name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * The layout is inflated with attach set to false, and the root is added afterwards by
     * addView. Passing true to inflate would return the parent instead of the layout's root, and
     * the binder needs the root. The parent is still passed so that the root's layout attributes
     * become LayoutParams. parent must be non-null when attachToParent is true, and the view stays
     * attached even if binding then throws.
     */
    public static CharacterHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_speech_script_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindFragmentSpeechScriptSearch(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}

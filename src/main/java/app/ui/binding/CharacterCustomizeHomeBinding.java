/*
 * Holds the views of two layouts behind one class, told apart by variant: 0 for the image chat
 * panel, 1 for the character reply item. Each private bind method looks up its required children
 * by id in a fixed order. It returns a filled binding when all are found and otherwise throws,
 * naming the first id that was not found. inflate builds the reply item only, so a binding it
 * returns has variant 1. Fields that belong to the other layout stay null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import app.databinding.CategoryTitleBinding;

public final class CharacterCustomizeHomeBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ImageView close;
    public RecyclerView characterList;
    public RecyclerView replyList;
    public RecyclerView characterList2;
    public View uploadImageView;
    public ImageView previewImage;
    public CategoryTitleBinding toolbar;
    /**
     * Filled only for variant 1; contentView refers to the same view, so either name reaches the
     * reply text.
     */
    public TextView replyText;
    public TextView contentView;

    private CharacterCustomizeHomeBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Variant 0 needs seven children, checked in this order: toolbar, close, vertical character
     * list, horizontal character list, preview, upload and reply list. The first one missing
     * aborts the bind.
     */
    private static CharacterCustomizeHomeBinding bindLayoutImageChatPanel(View rootView) {
        int id;
        // id is reassigned before every lookup, so a break out of this block leaves id holding
        // exactly the lookup that failed, and the code after the block reports that one.
        missingId: {
            id = R.id.image_chat_toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar child gets its own nested binding before the later lookups run, so a
            // missing close button is reported only after this step has succeeded.
            CategoryTitleBinding toolbar = CategoryTitleBinding.bind(toolbarView);
            id = R.id.image_chat_close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.image_chat_character_list;
            RecyclerView characterList = ViewBindings.findChildViewById(rootView, id);
            if (characterList == null) {
                break missingId;
            }
            id = R.id.image_chat_character_list_horizontal;
            RecyclerView characterList2 = ViewBindings.findChildViewById(rootView, id);
            if (characterList2 == null) {
                break missingId;
            }
            id = R.id.image_chat_preview;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }
            id = R.id.image_chat_upload;
            // Found as a TextView but stored in a field typed View, so callers need a cast to use
            // text methods on it.
            TextView uploadImageView = ViewBindings.findChildViewById(rootView, id);
            if (uploadImageView == null) {
                break missingId;
            }
            id = R.id.image_chat_reply_list;
            RecyclerView replyList = ViewBindings.findChildViewById(rootView, id);
            if (replyList == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here, after every child was found.
            CharacterCustomizeHomeBinding binding = new CharacterCustomizeHomeBinding((ConstraintLayout) rootView, 0);
            binding.toolbar = toolbar;
            binding.close = close;
            binding.characterList = characterList;
            binding.characterList2 = characterList2;
            binding.previewImage = previewImage;
            binding.uploadImageView = uploadImageView;
            binding.replyList = replyList;
            return binding;
        }
        // Reached only through a break, with id set to the failed lookup; getResourceName turns
        // the int into a readable resource name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Variant 1 needs only the reply text child.
     */
    private static CharacterCustomizeHomeBinding bindItemCharacterReply(View rootView) {
        int id;
        missingId: {
            id = R.id.character_reply_text;
            TextView replyText = ViewBindings.findChildViewById(rootView, id);
            if (replyText == null) {
                break missingId;
            }
            CharacterCustomizeHomeBinding binding = new CharacterCustomizeHomeBinding((ConstraintLayout) rootView, 1);
            binding.replyText = replyText;
            binding.contentView = replyText;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * The layout is inflated unattached and added by hand afterwards, so it is attached at most
     * once. With attachToParent true, parent must be non-null or addView fails. Binding runs after
     * attaching, so a missing child throws while the view is already in the parent.
     */
    public static CharacterCustomizeHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_character_reply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindItemCharacterReply(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
